/*
 * Sends x to a radius (x + 156) / 3 and y to an angle y / 15 radians, measured from the positive y
 * axis; (0, 0) maps to (0, 52).
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Exp map.
 */
public class ExpMap extends Map2D {

    @Override
    public Vector2D map(Vector2D point) {
        double x = point.getX();
        double y = point.getY();
        double r = (x + 156.0) / 3.0;
        double a = y / 15.0;
        return new Vector2D(Math.sin(a) * r, Math.cos(a) * r);
    }
}
