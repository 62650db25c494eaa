/*
 * Chains two maps, feeding the output of map1 into map2; for example, a MoveMap followed by a
 * SimilarityMap first shifts a point and then scales it.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

/**
 * Maps composition; diagrammatic order.
 */
public class ComposeMap extends Map2D {

    private Map2D map1;
    private Map2D map2;

    public ComposeMap(Map2D map1, Map2D map2) {
        this.map1 = map1;
        this.map2 = map2;
    }

    @Override
    public Vector2D map(Vector2D point) {
        Vector2D mid = map1.map(point);
        return map2.map(mid);
    }
}
