package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.Object3D;

/**
 * Shows plane's airspeed.
 *
 */
public class SpeedPanel extends CirclePanel {
    /**
     * Constructs new instrument.
     * @param controller plane's controller to use.
     */
    public SpeedPanel(final FlightController controller) {
        super(controller);
    }

    /**
     * Draws all textual readings.
     */
    private void paintWhole() {
        Vector2D center = new Vector2D(0, -0.2);
        int speed = (int) getSpeed();
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.12, 0.05));
        getDrawer().drawString(colorLed, 10, Integer.toString(speed), center);
        getDrawer().drawString(colorLed, 10, " knot", center.add(new Vector2D(0.25, 0)));
    }

    /**
     * Returns speed for drawing.
     * @return plane's speed, in knots.
     */
    private double getSpeed() {
        // The speed is in m/s and is converted to knots: 3600 s per hour divided by the metres of
        // a nautical mile, so 100 m/s is about 194 knots.
        return getPlane().getFSpeed() * 3600 / Object3D.MILE;
    }

    @Override
    protected double getAngle(final double speed) {
        // 700 knots would make one full turn clockwise from the top; zero points straight up.
        return Math.PI / 2 - speed * 2 * Math.PI / 700.0;
    }

    /**
     * Draws all gauges.
     */
    private void paintCirc() {
        Vector2D mid = new Vector2D(0, 0);
        // The dial arc covers 0 to 650 knots, leaving a gap before 700 so zero and the top end
        // don't meet.
        this.paintCircle(0, 650);

        for (int i = 0; i < 7; ++i) {
            // A labeled major tick every 100 knots and an unlabeled minor tick at each 50 in
            // between, up to 650.
            this.paintTick(i * 100, 5, Integer.toString(i * 100), 10);
            this.paintTick(i * 100 + 50, 4, null, 1);
        }

        double angle = getAngle(getSpeed());
        getDrawer().drawArrow(mid, new Vector2D(0.7, 0.0).rotate(angle), 0.05);
    }

    @Override
    protected void paintContent() {
        getDrawer().fillBackground(colorBackground);
        getDrawer().drawTitle(new Vector2D(0, 0.9), "airspeed");
        this.paintWhole();
        this.paintCirc();
    }
}
