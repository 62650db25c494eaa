/*
 * Helpers shared by frames and dialogs. configButton loads a PNG from the classpath icons folder
 * and fixes the button at 24 pixels square. screenShot renders a container into an image and asks
 * for a PNG target with a chooser that is created on first use and then reused. It saves the image
 * and reports write failures through the frame.
 */
package dalvedor.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import dalvedor.gui.dialog.FileDialog;
import dalvedor.gui.graphics.ImageDrawer;

public class GuiUtils {
    public static final Color whiteCol = new Color(255, 255, 255);
    public static final Color selectedCol = new Color(235, 235, 235);
    public static final Color endSelectedCol = new Color(182, 182, 182);

    public void configButton(JButton button, String iconName, String hint) {
        String PACKAGE = "/dalvedor/gui/icons/";
        ImageIcon icon = new ImageIcon(getClass().getResource(PACKAGE + iconName + ".png"));
        // Scaled to 20x20 so that, with the one-pixel margin, the icon fits inside the fixed 24x24
        // button.
        icon = new ImageIcon(icon.getImage().getScaledInstance(20, 20, Image.SCALE_SMOOTH));
        button.setText("");
        Dimension size = new Dimension(24, 24);
        button.setMaximumSize(size);
        button.setMinimumSize(size);
        button.setSize(size);
        button.setPreferredSize(size);
        button.setMargin(new Insets(1, 1, 1, 1));
        button.setIcon(icon);
        button.setToolTipText(hint);
    }


    /**
     * Kept across calls, so the chooser stays in its last folder between screenshots.
     */
    private FileDialog saveScreenShot = null;

    private FileDialog createChooser() {
        return new FileDialog() {
            @Override
            protected List<String> getExts() {
                List<String> result = new ArrayList<>();
                result.add("png");
                return result;
            }

            @Override
            protected String getDescr() {
                return "Screenshot files";
            }
        };
    }

    public void screenShot(GeneralFrame frame, Container container) {
        if (saveScreenShot == null)
            saveScreenShot = createChooser();


        ImageDrawer drawer = new ImageDrawer(container.getWidth(), container.getHeight());

        container.paintComponents(drawer.getGraphics());
        File file = saveScreenShot.askForSave(frame);
        // A cancelled chooser gives null, and nothing is written.
        if (file == null)
            return;
        try {
            drawer.save(file);
        } catch (IOException e) {
            frame.showErrorDialog("Screenshot save error.", e.getMessage());
        }
    }
}
