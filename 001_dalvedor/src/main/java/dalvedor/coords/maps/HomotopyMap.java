/*
 * Blends each point linearly between itself and f's image, weighted by t.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Homotopy between identity and given map in given time moment [0,1].
 */
public class HomotopyMap extends Map2D {

    private Map2D f;
    private float t;

    public HomotopyMap(Map2D f, float t) {
        // A t outside [0, 1] is rejected; t = 0 gives the identity and t = 1 gives f.
        if (t < 0.0f || t > 1.0f) {
            throw new IllegalArgumentException("Bledny moment czasu.");
        }
        this.f = f;
        this.t = t;
    }

    @Override
    public Vector2D map(Vector2D point) {
        double bef_x = point.getX();
        double bef_y = point.getY();
        point = f.map(point);
        double aft_x = point.getX();
        double aft_y = point.getY();
        // With t = 0.25, a point at x = 0 whose image has x = 8 lands at x = 2.
        return new Vector2D(bef_x * (1.0f - t) + aft_x * t, bef_y * (1.0f - t) + aft_y * t);
    }
}
