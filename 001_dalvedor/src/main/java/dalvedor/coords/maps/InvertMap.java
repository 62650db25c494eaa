/*
 * Swaps map and invMap of the wrapped invertible map, so it behaves as the inverse and can be
 * composed or powered like any other map.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Invert map.
 */
public class InvertMap extends BiMap2D {

    private BiMap2D f;

    public InvertMap(BiMap2D f) {
        this.f = f;
    }

    @Override
    public Vector2D map(Vector2D x) {
        return f.invMap(x);
    }

    @Override
    public Vector2D invMap(Vector2D x) {
        return f.map(x);
    }
}
