/*
 * Linear object whose ends are two point objects. It reads their current positions, including any
 * temporary drag position, so it redraws along with a dragged end.
 */
package dalvedor.gui.imageModel;

import dalvedor.coords.Vector2D;

public abstract class SegmentObject<E> extends LinearObject<E> {
    private final PunctualObject<?> startPoint;
    private final PunctualObject<?> endPoint;

    public SegmentObject(ImageModelPresenter<?,E> presenter, E object,
                         PunctualObject<?> startPoint, PunctualObject<?> endPoint) {
        super(presenter,object);
        // Both ends must be non-null, and they stay fixed for the life of the object.
        if(startPoint==null || endPoint==null) {
            throw new NullPointerException("null end of segment");
        }
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public final Vector2D getStartPosition() {
        return startPoint.getPosition();
    }

    @Override
    public final Vector2D getEndPosition() {
        return endPoint.getPosition();
    }
}
