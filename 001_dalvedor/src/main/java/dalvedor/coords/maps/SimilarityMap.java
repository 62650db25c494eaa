/*
 * Scales x by a and y by b, and invMap divides by them; for example, a = 2 and b = 3 send (1, 1)
 * to (2, 3).
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Homothety map: f(x,y) = (ax,by).
 */
public class SimilarityMap extends BiMap2D {

    private double a, b;

    public SimilarityMap(double a, double b) {
        // Zero scales are rejected because invMap divides by them.
        if (a == 0 || b == 0) {
            throw new IllegalArgumentException("Jedna ze skal jest 0.");
        }
        this.a = a;
        this.b = b;
    }

    public SimilarityMap(double a) {
        if (a == 0) {
            throw new IllegalArgumentException("Podana skala jest 0.");
        }
        this.a = a;
        this.b = a;
    }

    @Override
    public Vector2D map(Vector2D point) {
        return new Vector2D(point.getX() * a, point.getY() * b);
    }

    @Override
    public Vector2D invMap(Vector2D point) {
        return new Vector2D(point.getX() / a, point.getY() / b);
    }
}
