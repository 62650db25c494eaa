package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Affine map storing its matrix, precomputed inverse matrix and translation.
 */
public class BiAffineMap extends BiMap2D {

    protected double ma, mb, mc, md;
    protected double ia, ib, ic, id;
    protected double sx, sy;

    /**
     * construct identity affine map
     */
    public BiAffineMap() {
        ma = 1.0;
        mb = 0.0;
        mc = 0.0;
        md = 1.0;
        ia = 1.0;
        ib = 0.0;
        ic = 0.0;
        id = 1.0;
        sx = 0.0;
        sy = 0.0;
    }

    /**
     * construct biaffine map: f(x,y) = (ax+by+e, cx+dy+f),
     *
     * @param a parameter a
     * @param b parameter b
     * @param c parameter c
     * @param d parameter d
     * @param e parameter e
     * @param f parameter f
     */
    public BiAffineMap(double a, double b, double c, double d, double e, double f) {
        // nudge the diagonal when the matrix is (nearly) singular, so it can be inverted
        double I = 0.0;
        // When |det| is at most FitMap.nearby, a and d are both raised by I, with sign following
        // a+b, to move det away from zero. A nonsingular matrix is kept unchanged.
        if (Math.abs(a * d - b * c) > FitMap.nearby) {
            I = 0.0;
        } else if (Math.abs(a + b) < FitMap.nearby) {
            I = FitMap.nearby;
        } else {
            I = Math.signum(a + b) * FitMap.nearby;
        }
        a += I;
        d += I;
        // For a zero matrix, I = 0.001 makes det = 1e-6, so the inverse entries become very large.
        double det = a * d - b * c;
        ma = a;
        mb = b;
        mc = c;
        md = d;
        // Inverse of a 2x2 matrix: (1/det) [d -b; -c a].
        ia = d / det;
        ib = -b / det;
        ic = -c / det;
        id = a / det;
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
        return new Vector2D(x * ma + y * mb + sx, x * mc + y * md + sy);
    }

    /**
     * map given point by inverse map
     *
     * @param point fixed point
     * @return modified point
     */
    @Override
    public Vector2D invMap(Vector2D point) {
        // Undoes the shift before applying the inverse matrix, the reverse order of map.
        double x = point.getX() - sx;
        double y = point.getY() - sy;
        return new Vector2D(x * ia + y * ib, x * ic + y * id);
    }
}
