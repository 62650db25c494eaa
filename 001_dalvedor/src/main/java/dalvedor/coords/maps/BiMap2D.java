/*
 * Base for maps that also supply an inverse, invMap, which composite maps use to run a map
 * backwards.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

public abstract class BiMap2D extends Map2D {

    public abstract Vector2D invMap(Vector2D point);
}
