/*
 * Root type of all point transformations here: a single method that sends a point to a new point.
 */
package dalvedor.coords.maps;

import dalvedor.coords.Vector2D;

public abstract class Map2D {

    public abstract Vector2D map(Vector2D point);
}
