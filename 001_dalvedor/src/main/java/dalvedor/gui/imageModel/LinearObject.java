/*
 * Base for complex objects drawn as a segment between two positions supplied by subclasses. The
 * segment is rebuilt on each call, so hit testing, the name anchor at its midpoint and drawing
 * follow the current ends.
 */
package dalvedor.gui.imageModel;

import java.awt.Color;

import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

public abstract class LinearObject<E> extends ComplexObject<E> {

    public LinearObject(ImageModelPresenter<?,E> presenter, E object) {
        super(presenter,object);
    }

    public abstract Vector2D getStartPosition();
    public abstract Vector2D getEndPosition();

    public abstract Color getColor();

    public Segment getSegment() {
        return new Segment(getStartPosition(),getEndPosition());
    }

    @Override
    public final Vector2D getNameAnchor() {
        return getSegment().getCenter();
    }

    public double getLength() {return getSegment().getLength();}

    @Override
    public final double distance(Vector2D point) {
        return getSegment().getDistance(point);
    }

    /**
     * The segment is drawn first so the hover hint from the base class lands on top of it.
     */
    @Override
    public void render(GraphicsDrawer drawer,boolean isSelected,boolean isHover) {
        getSegment().render(drawer,isSelected,isHover,getColor());
        super.render(drawer,isSelected,isHover);
    }
}
