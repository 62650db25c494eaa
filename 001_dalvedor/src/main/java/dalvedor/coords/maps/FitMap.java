/*
 * Warps the plane so that each source point a[i] moves to its target b[i], and every other point
 * moves by a weighted average of the shifts b[i] - a[i]. The constructor copies the first length
 * pairs into coordinate arrays. map then weights each pair by the inverse sixth power of its
 * distance, or snaps to the target when the point lies close to a source.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Moves points by the shifts of given point pairs, weighted by inverse sixth power of distance.
 */
public class FitMap extends Map2D {

    /**
     * Compared against the squared distance, so a point within about 0.0316 of a source counts as
     * lying on it; it is package-visible, and BiAffineMap uses the same tolerance.
     */
    static final double nearby = 0.001f;
    private final double[] a_x, a_y;
    private final double[] b_x, b_y;
    private final double[] s_x, s_y;
    private final int length;
    /**
     * Scratch weights overwritten on every map call, so calls from several threads on one instance
     * share this array.
     */
    private final double[] codistances;

    public FitMap(Vector2D a[], Vector2D b[], int length) {
        // Only the first length entries are used, so longer arrays are accepted.
        if (a.length < length || b.length < length) {
            throw new IllegalArgumentException("wrong sequence lengths");
        }
        this.length = length;
        a_x = new double[length];
        a_y = new double[length];
        b_x = new double[length];
        b_y = new double[length];
        s_x = new double[length];
        s_y = new double[length];
        for (int i = 0; i < length; ++i) {
            a_x[i] = a[i].getX();
            a_y[i] = a[i].getY();
            b_x[i] = b[i].getX();
            b_y[i] = b[i].getY();
            s_x[i] = b_x[i] - a_x[i];
            s_y[i] = b_y[i] - a_y[i];
        }
        codistances = new double[length];
    }

    @Override
    public Vector2D map(Vector2D point) {
        if (length == 0) {
            return point;
        }

        double x = point.getX();
        double y = point.getY();

        int i;
        for (i = 0; i < length; ++i) {
            double dist_x = a_x[i] - x;
            double dist_y = a_y[i] - y;

            double distance = dist_x * dist_x + dist_y * dist_y;
            if (distance <= nearby) {
                return new Vector2D(b_x[i], b_y[i]);
            }

            // Cubing the squared distance gives the sixth power: a source at distance 1 gets
            // weight 1, and one at distance 2 gets 1/64.
            distance = distance * distance * distance;
            codistances[i] = 1. / distance;
        }

        double weight = 0.;
        double dist_x = 0.;
        double dist_y = 0.;

        for (i = 0; i < length; ++i) {
            weight += codistances[i];
            dist_x += s_x[i] * codistances[i];
            dist_y += s_y[i] * codistances[i];
        }

        // Dividing by the weight sum turns the shift into an average; with the two sources above,
        // the shift is (s0 + s1/64) / (65/64).
        dist_x /= weight;
        dist_y /= weight;

        return new Vector2D(x + dist_x, y + dist_y);
    }
}
