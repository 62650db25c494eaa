/*
 * Returns the same point object in both directions, without a copy, and acts as a neutral element
 * in compositions.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Identity map.
 */
public class IdentMap extends BiMap2D {

    @Override
    public Vector2D map(Vector2D p) {
        return p;
    }

    @Override
    public Vector2D invMap(Vector2D p) {
        return p;
    }
}
