/*
 * Draws a control yoke over a floor disc: its centre moves with the aileron and elevator ratios,
 * and its bar turns with the rudder value, all read from the plane state on each paint.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;

/**
 * Wheel panel.
 */
public class ControlPanel extends CockpitPanel {
    /**
     * Constructs a new panel.
     * @param controller controller to use.
     */
    public ControlPanel(final FlightController controller) {
        super(controller);
    }

    @Override
    protected void paintContent() {
        double ailerons = getState().getAileronsRatio();
        double elevator = getState().getElevatorRatio();
        double rudder = getState().rudder.getValue();

        getDrawer().fillBackground(colorBackground);

        getDrawer().daubOval(colorFloor, new Vector2D(0, -0.85), 1.1);

        // The ratios are in -1..1; the 0.8 factor keeps the yoke inside the panel at
        // full deflection.
        Vector2D center = new Vector2D(ailerons, elevator).scalarMultiply(0.8);

        // Rudder is negated and scaled by PI/4, so a value of 1 turns the 0.3-long bar by -45
        // degrees and a value of 0.5 turns it by -22.5 degrees.
        Vector2D dirR = new Vector2D(0.3, 0).rotate(-rudder * Math.PI / 4);
        Vector2D dirU = dirR.left().scalarMultiply(0.8);
        Vector2D ground = new Vector2D(0, -0.4);
        getDrawer().drawThick(colorBackground, center.add(ground).scalarMultiply(0.5), center.subtract(ground).scalarMultiply(0.5), 0.04);
        getDrawer().daubOval(colorBackground, ground, 0.09);

        getDrawer().drawThick(colorStick, center, dirR, 0.06);
        getDrawer().drawThick(colorStick, center.add(dirR).add(dirU.scalarMultiply(0.5)), dirU, 0.03);
        getDrawer().drawThick(colorStick, center.subtract(dirR).add(dirU.scalarMultiply(0.5)), dirU, 0.03);

        // The LED tick marks the bar's direction at 0.8 of its length.
        getDrawer().drawTick(colorLed, center, dirR.scalarMultiply(0.8));
    }
}
