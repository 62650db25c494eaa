/*
 * Callbacks fired on mouse release for selections, point drags and double clicks, with positions
 * in model coordinates.
 */
package dalvedor.gui.imageModel;

import dalvedor.coords.Vector2D;

public interface ImageModelListener<E,F> {
    void noObjectSelected();
    void punctualObjectSelected(E object);
    void punctualObjectMoved(E object, Vector2D newPosition);
    void complexObjectSelected(F object);
    void doubleClicked(Vector2D position);
}
