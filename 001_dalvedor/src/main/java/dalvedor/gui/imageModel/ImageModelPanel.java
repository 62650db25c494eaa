/*
 * Swing panel that paints its background normally and then hands the Graphics to its presenter,
 * which draws the image and the objects.
 */
package dalvedor.gui.imageModel;

import java.awt.Graphics;

import javax.swing.JPanel;

public class ImageModelPanel extends JPanel {
    private final ImageModelPresenter<?,?> presenter;
    protected ImageModelPanel(ImageModelPresenter<?,?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
        presenter.paint(graphics);
    }
}
