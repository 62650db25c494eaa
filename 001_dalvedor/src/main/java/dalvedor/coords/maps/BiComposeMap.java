/*
 * Composes two invertible maps so that map applies map1 and then map2, while invMap undoes them in
 * reverse order.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Invertible maps composition; diagrammatic order.
 */
public class BiComposeMap extends BiMap2D {

    private BiMap2D map1;
    private BiMap2D map2;

    public BiComposeMap(BiMap2D map1, BiMap2D map2) {
        this.map1 = map1;
        this.map2 = map2;
    }

    @Override
    public Vector2D map(Vector2D point) {
        Vector2D mid = map1.map(point);
        return map2.map(mid);
    }

    /**
     * The reverse order, map2's inverse first, is what makes invMap(map(p)) return p.
     */
    @Override
    public Vector2D invMap(Vector2D point) {
        Vector2D mid = map2.invMap(point);
        return map1.invMap(mid);
    }
}
