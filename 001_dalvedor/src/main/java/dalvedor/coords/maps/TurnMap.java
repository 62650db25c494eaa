package dalvedor.coords.maps;

/**
 * Turn map: f(x,y) = (ax-by, bx+ay), a = cos(alpha), b = sin(alpha)
 */
public class TurnMap extends BiAffineMap {

    /**
     * Creates turn map by given angle.
     *
     * @param alpha angle in radians
     */
    public TurnMap(double alpha) {
        // A rotation is orthogonal, so its inverse is its transpose; no determinant adjustment is
        // needed.
        double a = Math.cos(alpha);
        double b = Math.sin(alpha);
        ma = a;
        mb = -b;
        mc = b;
        md = a;
        ia = a;
        ib = b;
        ic = -b;
        id = a;
        sx = 0.0;
        sy = 0.0;
    }
}
