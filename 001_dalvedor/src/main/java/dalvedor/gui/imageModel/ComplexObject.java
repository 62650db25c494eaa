/*
 * Base for positioned objects that are not points; the final isPunctual always reports false.
 */
package dalvedor.gui.imageModel;

public abstract class ComplexObject<E> extends PositionedObject<E> {

    public ComplexObject(ImageModelPresenter<?,E> presenter, E object) {
        super(presenter,object);
    }

    @Override
    public final boolean isPunctual() {
        return false;
    }
}
