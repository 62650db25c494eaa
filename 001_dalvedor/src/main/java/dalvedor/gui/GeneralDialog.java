/*
 * Base for modal dialogs owned by a GeneralFrame. Content is added first, then runDialog packs the
 * dialog, shows it and blocks until it is hidden. onRun is the hook run each time the dialog
 * appears. Closing the window only hides it through stopDialog. The owner frame is kept for
 * screenshots, which go through this dialog's own GuiUtils.
 */
package dalvedor.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class GeneralDialog extends JDialog {
    private final GeneralFrame parent;
    protected final GuiUtils utils;

    protected GeneralDialog(GeneralFrame parent, String title) {
        // The true flag makes the dialog modal, so setVisible(true) in runDialog blocks until
        // stopDialog hides it.
        super(parent, title, true);
        setLocationRelativeTo(parent);
        if (parent == null) System.out.printf("Null parent.");
        if (parent != null && !parent.isVisible())
            System.out.printf("Not visible parent.");
        this.parent = parent;
        utils = new GuiUtils();
        // Without an owner, the dialog is placed at a fixed screen point instead of being centred
        // on the frame.
        if (parent != null)
            setLocationRelativeTo(parent);
        else
            setLocation(300, 250);
    }

    public void screenShot() {
        utils.screenShot(getFrame(), rootPane);
    }

    public final GeneralFrame getFrame() {
        return parent;
    }

    public GeneralDialog(GeneralFrame parent, JPanel panel, String title) {
        this(parent, title);
        getContentPane().add(panel);
    }

    protected final void stopDialog() {
        setVisible(false);
    }

    protected void onRun() {

    }

    public void runDialog() {
        pack();
        WindowAdapter closer = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                stopDialog();
            }
        };
        addWindowListener(closer);
        // The listeners of this showing are removed once it ends, so onRun fires once each time.
        ComponentAdapter runner = new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                onRun();
            }
        };
        addComponentListener(runner);
        setVisible(true);
        removeWindowListener(closer);
        removeComponentListener(runner);
    }
}
