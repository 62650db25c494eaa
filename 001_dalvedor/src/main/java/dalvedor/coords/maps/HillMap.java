/*
 * Bends horizontal lines into a sine wave: y rises by 30 sin(x / 25), so a point with x = 0 stays
 * unchanged.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Hill map.
 */
public class HillMap extends Map2D {

    @Override
    public Vector2D map(Vector2D point) {
        double x = point.getX();
        double y = point.getY();
        y = y + 30 * Math.sin(x / 25.0);
        return new Vector2D(x, y);
    }
}
