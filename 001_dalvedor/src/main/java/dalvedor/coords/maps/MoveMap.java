/*
 * Translates points by a fixed offset (sx, sy), and invMap subtracts the same offset; with offset
 * (3, -1), the point (1, 2) maps to (4, 1) and back.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Delta (moving) map: f(p) = p + s.
 */
public class MoveMap extends BiMap2D {

    private double sx, sy;

    public MoveMap(double x, double y) {
        sx = x;
        sy = y;
    }

    public MoveMap(Vector2D point) {
        sx = point.getX();
        sy = point.getY();
    }

    @Override
    public Vector2D map(Vector2D point) {
        return new Vector2D(point.getX() + sx, point.getY() + sy);
    }

    @Override
    public Vector2D invMap(Vector2D point) {
        return new Vector2D(point.getX() - sx, point.getY() - sy);
    }
}
