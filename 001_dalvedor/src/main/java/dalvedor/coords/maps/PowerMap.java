/*
 * Applies a map n times in a row, feeding each result into the next call. A negative n is rejected
 * because a plain map has no inverse, and n = 0 returns the input point.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Map applied n times in a row.
 */
public class PowerMap extends Map2D {

    private Map2D f;
    private int n;

    public PowerMap(Map2D f, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Ujemna liczba iteracji.");
        }
        this.f = f;
        this.n = n;
    }

    @Override
    public Vector2D map(Vector2D point) {
        Vector2D result = point;
        for (int ind = 0; ind < n; ind++) {
            result = f.map(result);
        }
        return result;
    }
}
