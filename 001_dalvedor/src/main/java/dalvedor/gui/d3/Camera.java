package dalvedor.gui.d3;

import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.simulation.sim3D.Object3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

/**
 * Camera that orbits its base object at distance dist, with yaw alpha and pitch tau.
 */
public class Camera extends Object3D {
    protected Object3D base;
    protected Vector3D position;
    protected double alpha, tau, focal, dist;

    public Camera(Object3D base, double alpha, double tau, double focal, double dist) {
        this.base = base;
        this.alpha = alpha;
        this.tau = tau;
        this.focal = focal;
        this.dist = dist;
    }

    @Override
    public Vector3D getPositionRel() {
        // Placed dist units behind the base along the camera's forward axis, so it always looks at
        // the base.
        return base.getPositionObj().add(getFDirRel().scalarMultiply(-dist));
    }

    @Override
    public Rotation getOrientationRel() {
        Rotation rot = VectorUtils.orientation3DFRU();
        rot = VectorUtils.rotateFR(rot, alpha);
        rot = VectorUtils.rotateUF(rot, -tau);
        return rot;
    }

    @Override
    public Object3D getBase() {
        return null;
    }

    /**
     * Perspective projection: the relative x is depth, and y and z are scaled by focal/x. Points
     * closer than the focal plane give null.
     */
    public Vector2D getPointPosition(Vector3D p) {
        p = posToRel(p);
        if (p.getX() < focal) return null;
        Vector2D r = new Vector2D(p.getY(), p.getZ());
        return r.scalarMultiply(focal / p.getX());
    }

    // Point where the segment p1-p2 crosses the focal plane, or null if it doesn't
    public Vector2D getIntersection(Vector3D p1, Vector3D p2) {
        p1 = posToRel(p1);
        p2 = posToRel(p2);
        // d1 and d2 are signed depths measured from the focal plane; a product of zero or less
        // means the segment touches or crosses it.
        double d1 = p1.getX() - focal, d2 = p2.getX() - focal;
        if (d1 * d2 > 0) return null;
        d1 = Math.abs(d1);
        d2 = Math.abs(d2);
        double d = d1 + d2;
        // Linear interpolation: with d1 = 1 and d2 = 3, the result has weight 3/4 on p1, i.e. it
        // lies a quarter of the way along. If both points lie on the plane, d is 0 and the result
        // is NaN.
        double y = (p1.getY() * d2 + p2.getY() * d1) / d;
        double z = (p1.getZ() * d2 + p2.getZ() * d1) / d;
        return new Vector2D(y, z);
    }

    public void rotate(Vector2D diff) {
        alpha += diff.getX();
        tau += diff.getY();
    }
}
