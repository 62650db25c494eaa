/*
 * Projects points of the plane z = 0 from the center (0, 0, -cdist) onto a plane through the
 * origin perpendicular to (dx, dy, cdist), and expresses the result in an orthonormal basis ox, oy
 * of that plane. invMap casts points back from the center onto z = 0.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Graphic projection (from 3D to 2D) map.
 */
public class ProjectionMap extends BiMap2D {

    private float ox_x, ox_y, ox_z;
    private float oy_x, oy_y, oy_z;
    private float oz_x, oz_y, oz_z;
    private float inf_x, inf_y;

    /**
     * ox and oy are normalized and orthogonal to each other and to oz, which stays unnormalized
     * with oz_z = cdist. With dx = dy = 0 the basis is the standard one and map is the identity.
     */
    public ProjectionMap(float cdist, float dx, float dy) {
        if (cdist <= Math.abs(dx) + Math.abs(dy)) {
            throw new IllegalArgumentException("Zbyt mala ogniskowa.");
        }
        ox_x = cdist;
        ox_y = 0;
        ox_z = -dx;
        float s_ox_ox = (float) Math.sqrt(ox_x * ox_x + ox_y * ox_y + ox_z * ox_z);
        ox_x /= s_ox_ox;
        ox_y /= s_ox_ox;
        ox_z /= s_ox_ox;
        oy_x = -dx * dy;
        oy_y = cdist * cdist + dx * dx;
        oy_z = -dy * cdist;
        float s_oy_oy = (float) Math.sqrt(oy_x * oy_x + oy_y * oy_y + oy_z * oy_z);
        oy_x /= s_oy_oy;
        oy_y /= s_oy_oy;
        oy_z /= s_oy_oy;
        oz_x = dx;
        oz_y = dy;
        oz_z = cdist;
        inf_x = 3.0f * cdist;
        inf_y = 3.0f * cdist;
    }

    @Override
    public Vector2D map(Vector2D point) {
        double x = point.getX();
        double y = point.getY();
        // The result is an affine combination of (x, y, 0) and the center, with weights cdist^2 /
        // scale_s and scale_p / scale_s, which keeps it on the line through both points.
        double scale_p = oz_x * x + oz_y * y;
        double scale_c = oz_z * oz_z;
        double scale_s = scale_c + scale_p;
        double ox = x * scale_c / scale_s;
        double oy = y * scale_c / scale_s;
        double oz = -oz_z * scale_p / scale_s;
        double fx = ox * ox_x + oy * ox_y + oz * ox_z;
        double fy = ox * oy_x + oy * oy_y + oz * oy_z;
        return new Vector2D(fx, fy);
    }

    @Override
    public Vector2D invMap(Vector2D point) {
        double x = point.getX();
        double y = point.getY();
        double ox = x * ox_x + y * oy_x;
        double oy = x * ox_y + y * oy_y;
        double oz = x * ox_z + y * oy_z;
        // When oz <= -cdist, the line from the center through the point does not meet z = 0 beyond
        // the center, so the fixed point (3 cdist, 3 cdist) is returned.
        if (oz <= -oz_z) {
            return new Vector2D(inf_x, inf_y);
        }
        double fx = ox * oz_z / (oz_z + oz);
        double fy = oy * oz_z / (oz_z + oz);
        return new Vector2D(fx, fy);
    }
}
