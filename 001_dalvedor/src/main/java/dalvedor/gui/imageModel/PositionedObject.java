/*
 * Common base for objects shown on the image. It holds the wrapped object and its presenter, and
 * lets the presenter hit-test through distance and draw through render.
 */
package dalvedor.gui.imageModel;

import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

public abstract class PositionedObject<E> {
    protected ImageModelPresenter presenter;
    private final E object;

    public PositionedObject(ImageModelPresenter<?,?> presenter, E object) {
        if(object==null) {
            throw new NullPointerException("null object");
        }
        this.presenter = presenter;
        this.object = object;
    }

    protected ImageModelPresenter getPresenter() {
        return presenter;
    }

    public abstract String getName();

    public abstract Vector2D getNameAnchor();

    public abstract double distance(Vector2D point);

    protected abstract boolean isPunctual();

    public E getObject() {return object;}

    protected CoordinatesSystem getCoordinates() {
        return presenter.getCoordinates();
    }

    /**
     * Only the hovered object shows its name, as a hint at its name anchor; subclasses draw their
     * shape first and then call this.
     */
    public void render(GraphicsDrawer drawer,boolean isSelected,boolean isHover) {
        Vector2D position = getNameAnchor();
        if(!isHover) return;
        drawer.drawHint(getName(),position);
    }
}
