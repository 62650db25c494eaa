package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Non-invertible affine map; the matrix may be singular.
 */
public class AffineMap extends Map2D {

    /**
     * Row-major 2x2 matrix [ma mb; mc md] plus translation (sx, sy).
     */
    protected double ma, mb, mc, md, sx, sy;

    /**
     * construct identity affine map
     */
    public AffineMap() {
        ma = 1.0;
        mb = 0.0;
        mc = 0.0;
        md = 1.0;
        sx = 0.0;
        sy = 0.0;
    }

    /**
     * construct affine map: f(x,y) = (ax+by+e, cx+dy+f),
     *
     * @param a parameter a
     * @param b parameter b
     * @param c parameter c
     * @param d parameter d
     * @param e parameter e
     * @param f parameter f
     */
    public AffineMap(double a, double b, double c, double d, double e, double f) {
        ma = a;
        mb = b;
        mc = c;
        md = d;
        sx = e;
        sy = f;
    }

    /**
     * map given point
     *
     * @param point fixed point
     * @return modified point
     */
    @Override
    public Vector2D map(Vector2D point) {
        double x = point.getX();
        double y = point.getY();
        // Linear part is applied first, then the shift.
        return new Vector2D(x * ma + y * mb + sx, x * mc + y * md + sy);
    }
}
