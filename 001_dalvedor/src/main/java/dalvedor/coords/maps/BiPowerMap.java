/*
 * Applies an invertible map |n| times, using its inverse when n is negative; n = 0 leaves points
 * unchanged.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Integer power (n-fold iteration) of an invertible map.
 */
public class BiPowerMap extends BiMap2D {

    private BiMap2D f;
    private int n;

    public BiPowerMap(BiMap2D f, int n) {
        this.f = f;
        this.n = n;
    }

    @Override
    public Vector2D map(Vector2D point) {
        Vector2D result = point;
        if (n > 0) {
            for (int ind = 0; ind < n; ind++) {
                result = f.map(result);
            }
        }
        // For n = -2 this applies f.invMap twice, because the loop counts down from 0 to n+1.
        if (n < 0) {
            for (int ind = 0; ind > n; ind--) {
                result = f.invMap(result);
            }
        }
        return result;
    }

    /**
     * Mirrors map with the roles of f.map and f.invMap swapped, so invMap of map returns the
     * starting point when f's inverse is exact.
     */
    @Override
    public Vector2D invMap(Vector2D point) {
        Vector2D result = point;
        if (n > 0) {
            for (int ind = 0; ind < n; ind++) {
                result = f.invMap(result);
            }
        }
        if (n < 0) {
            for (int ind = 0; ind > n; ind--) {
                result = f.map(result);
            }
        }
        return result;
    }
}
