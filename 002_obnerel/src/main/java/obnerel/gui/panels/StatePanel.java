/*
 * Cockpit panel for the plane's state; as written, it only fills its area with the background
 * colour.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

/** Panel wiht state of plane
 */
public class StatePanel extends CockpitPanel {

	public StatePanel(FlightController controller) {
            super(controller);
	}

	@Override
	protected void paintContent() {
            getDrawer().fillBackground(colorBackground);
	}

};
