/*
 * Base application window that quits the program when closed and maps the mouse pointer to
 * coordinates centred on the screen. runFrame registers the onRun hook, then shows the frame on
 * the event thread. The mouse methods share mouseScale: one unit is that many pixels and y points
 * up. Readings are clamped to -1..1, and setMouse does the inverse mapping through a Robot.
 * Screenshots and message dialogs go through this frame.
 */
package dalvedor.gui;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import dalvedor.coords.Vector2D;

public class GeneralFrame extends JFrame {
    protected final GuiUtils utils;
    /**
     * Pixels per mouse unit: a reading of 1 is 350 pixels right of, or above, the screen centre.
     */
    protected final int mouseScale = 350;

    protected GeneralFrame(final String title) {
        super(title);
        utils = new GuiUtils();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JFrame.setDefaultLookAndFeelDecorated(false);
        setSize(600, 500);
        setLocation(100, 50);
    }

    protected void onRun() {

    }
    public void stopFrame() {
        setVisible(false);
        dispose();
    }

    /**
     * The listener is added before the frame is shown on the event thread, so onRun fires.
     */
    public void runFrame() {
        final JFrame frame = this;
        frame.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                onRun();
            }
        });
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }

    public void screenShot() {
        utils.screenShot(this, this.getContentPane());
    }

    public final void hideCursor() {
        // A new ARGB image has zero alpha everywhere, so the 16x16 cursor built from it is
        // invisible.
        BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

        Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor
                (cursorImg, new Point(0, 0), "blank cursor");

        setCursor(blankCursor);
    }

    public final void showCursor() {
        setCursor(Cursor.getDefaultCursor());
    }

    public final void setMouse(double x, double y) {
        try {
            // Example on a 1920x1080 screen: x = 0.5 and y = 0.5 give pixel (1135, 365). y is
            // flipped because screen rows grow downwards.
            int xPos = (int) (x * mouseScale + getScreenWidth() / 2);
            int yPos = (int) (getScreenHeight() / 2 - y * mouseScale);
            Robot robot = new Robot();
            robot.mouseMove(xPos, yPos);
        } catch (AWTException ex) {

        }
    }

    public double getMouseX() {
        double mouseX = MouseInfo.getPointerInfo().getLocation().getX();
        mouseX = (mouseX - getScreenWidth() / 2) / mouseScale;
        // Values beyond the range are clamped to their sign: on a 1920-wide screen, pixel 1500
        // gives 540/350, about 1.54, which is returned as 1.
        if (Math.abs(mouseX) > 1)
            mouseX = Math.signum(mouseX);
        return mouseX;
    }

    public double getMouseY() {
        double mouseY = MouseInfo.getPointerInfo().getLocation().getY();
        mouseY = (getScreenHeight() / 2 - mouseY) / mouseScale;
        if (Math.abs(mouseY) > 1)
            mouseY = Math.signum(mouseY);
        return mouseY;
    }

    public Vector2D getMousePos() {
        return new Vector2D(getMouseX(), getMouseY());
    }

    public final void setPosition() {
        // Centres by the preferred size, not the current size, so the result depends on the
        // content already laid out.
        setLocation((getScreenWidth() - getPreferredSize().width) / 2, (getScreenHeight() - getPreferredSize().height) / 2);
    }

    public int getScreenWidth() {
        return Toolkit.getDefaultToolkit().getScreenSize().width;
    }

    public int getScreenHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height;
    }

    public void showErrorDialog(String title, String message) {
        // Shown with the information icon, not the error one.
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public boolean showBooleanDialog(String title, String message) {
        int decision = JOptionPane.showConfirmDialog(this,
                message, title, JOptionPane.YES_NO_OPTION);
        // Closing the confirm box without choosing counts as no.
        return (decision == JOptionPane.YES_OPTION);
    }
}
