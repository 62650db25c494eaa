/*
 * Turns the pointer's screen position into coordinates from -1 to 1 across the screen the pointer
 * is on; position changes only when poll is called.
 */
package dalvedor.input;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;

import dalvedor.coords.Vector2D;

/**
 * Maintains information about the mouse.
 */
public final class Mouse {

    public Vector2D getPosition() {
        return position;
    }

    private Vector2D position = new Vector2D();

    public Mouse() {}

    public void poll() {
        PointerInfo info = MouseInfo.getPointerInfo();
        GraphicsDevice device = info.getDevice();
        Point pos = info.getLocation();
        DisplayMode mode = device.getDisplayMode();
        int width = mode.getWidth();
        int height = mode.getHeight();
        // The pointer is global; it is taken relative to its own screen's origin.
        Point origin = device.getDefaultConfiguration().getBounds().getLocation();
        // Example: on a 1920-pixel-wide screen at origin 0, pointer x 480 gives 960 / 1920 - 1 =
        // -0.5; the centre gives 0, and y grows downward.
        double x = 2 * (pos.x - origin.x);
        double y = 2 * (pos.y - origin.y);
        position = new Vector2D(x / width - 1, y / height - 1);
    }

}
