/*
 * Modal dialog that yields a value: getResult shows it, blocks until it is hidden, then returns
 * what was stored through setValue, or null if nothing was.
 */
package dalvedor.gui.dialog;

import dalvedor.gui.GeneralDialog;
import dalvedor.gui.GeneralFrame;

public class ResultDialog<E> extends GeneralDialog {
    private E value;

    protected ResultDialog(GeneralFrame parent, String name) {
        super(parent, name);
    }

    protected synchronized E getValue() {
        return value;
    }

    protected synchronized void setValue(E value) {
        this.value = value;
    }

    public E getResult() {
        runDialog();
        return value;
    }
}
