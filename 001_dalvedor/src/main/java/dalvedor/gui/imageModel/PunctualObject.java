/*
 * Base for point objects. During a drag the presenter sets a temporary position that overrides the
 * model position for distance, name anchor and drawing until it is cleared with null.
 */
package dalvedor.gui.imageModel;

import javax.swing.ImageIcon;

import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

public abstract class PunctualObject<E> extends PositionedObject<E> {
    /**
     * Null outside a drag of this point.
     */
    private Vector2D tmpPosition = null;

    public PunctualObject(ImageModelPresenter<E,?> presenter, E object) {
        super(presenter,object);
    }

    public abstract ImageIcon getIcon();

    public abstract Vector2D getMathPosition();

    @Override
    public final double distance(Vector2D point) {
        return getPosition().distance(point);
    }

    @Override
    public final Vector2D getNameAnchor() {
        return getPosition();
    }

    @Override
    public final boolean isPunctual() {
        return true;
    }

    /**
     * SegmentObject reads this as well, so a segment ending at this point follows it during a
     * drag.
     */
    protected final Vector2D getPosition() {
        if(tmpPosition!=null) {
            return tmpPosition;
        }
        return getMathPosition();
    }

    protected void setTmpPosition(Vector2D tmpPosition) {
        this.tmpPosition = tmpPosition;
    }

    protected Vector2D getTmpPosition() {
        return tmpPosition;
    }

    @Override
    public void render(GraphicsDrawer drawer,boolean isSelected,boolean isHover) {
        // The icon is drawn before the base class adds the hover hint over it.
        drawer.drawIcon(getIcon(),getPosition(),isSelected,isHover);
        super.render(drawer,isSelected,isHover);
    }
}
