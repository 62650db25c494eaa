package obnerel.gui.panels;

import obnerel.simulation.FlightController;
import obnerel.simulation.plane.parts.engines.Tank;

import dalvedor.coords.Vector2D;

/**
 * Panel with engine controllers (levers and fuel). Consists of: throttle,
 * brakes, flaps, and fuel.
 */
public class EnginePanel extends CockpitPanel {
    /**
     * Constructs new panel.
     * @param controller controller to use.
     */
    public EnginePanel(final FlightController controller) {
        super(controller);
    }

    /**
     * Paints fuel level in one tank.
     * @param x controller's and level's x-coordinate (to the right).
     * @param t text's horizontal position (on the left).
     * @param tank tank itself.
     */
    protected void paintLevel(final double x, final double t, final Tank tank) {
        // The level is the fraction of maximum load; the bar grows upward from -0.85 using center
        // and half-height, so a full tank reaches 0.65.
        double percent = tank.getLoad() / tank.getMaxLoad();
        Vector2D center = new Vector2D(x, -0.85 + 1.5 * (percent / 2));
        getDrawer().fillRect(colorFuel, center, new Vector2D(0.03, 1.5 * percent / 2));
        getDrawer().drawString(colorLed, 8, Integer.toString((int) tank.getLoad()), new Vector2D(t, -0.95));
    }

    /**
     * Paints fuel levels in tanks.
     * @param x controller's and levels' x-coordinate (to the right).
     */
    protected void paintLevels(final double x) {
        getDrawer().drawTitle(new Vector2D(x, 0.9), "fuel");
        getDrawer().fillRect(colorBacklit, new Vector2D(x, -0.1), new Vector2D(0.1, 0.8));

        // Left and right tanks are drawn 0.05 either side of the scale center, with their numbers
        // written 0.1 out to each side.
        paintLevel(x - 0.05, x - 0.1, getPlane().lTank);
        paintLevel(x + 0.05, x + 0.1, getPlane().rTank);

        for (int i = 0; i <= 10; ++i) {
            Vector2D center = new Vector2D(x, -0.85 + 0.15 * i);
            getDrawer().drawString(colorLed, 10, Integer.toString(i * 10), center);
        }
    }

    @Override
    protected void paintContent() {
        getDrawer().fillBackground(colorBackground);
        this.paintController("throttle", -0.25, getState().throttle.getValue());
        this.paintController("flaps", 0.25, getState().flaps.getValue());
        this.paintController("brakes", 0.75, getState().brakes.getValue());
        this.paintLevels(-0.75);
    }
}
