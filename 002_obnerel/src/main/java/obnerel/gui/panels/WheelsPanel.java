package obnerel.gui.panels;

import obnerel.simulation.FlightController;
import obnerel.simulation.plane.parts.wheels.Wheel;

import dalvedor.coords.Vector2D;

/** Panel wiht state of wheels
 */
public class WheelsPanel extends CockpitPanel {

	public WheelsPanel(FlightController controller) {
		super(controller);
	}

	/**
	 * Draws one wheel in panel units around mid: lock bolt on top, spring from top down by the
	 * open ratio, ticks for the current length, and the wheel shifted back up by the spring
	 * compression.
	 */
	private void paintWheel(Vector2D mid, Wheel wheel) {
		final Vector2D top = mid.add(new Vector2D(0, 0.35)), spring = new Vector2D(0, 0.6);

		// draw background
		getDrawer().fillRect(colorBacklit, mid, new Vector2D(0.2, 0.4));

		// draw lock bolt
		if (wheel.isBroken()) {
			// A broken wheel shows only a red bolt; nothing below it is drawn.
			getDrawer().fillRect(colorDamage, top.add(new Vector2D(0, -0.08)), new Vector2D(0.01, 0.08));
			return;
		}

		// Closed wheel shows a flat horizontal bolt; an open wheel shows two short vertical posts
		// either side.
		if (!wheel.isOpen())
			getDrawer().fillRect(colorPlane, top, new Vector2D(0.1, 0.02));
		else {
			getDrawer().fillRect(colorPlane, top.add(new Vector2D(-0.1, -0.05)), new Vector2D(0.02, 0.05));
			getDrawer().fillRect(colorPlane, top.add(new Vector2D(0.1, -0.05)), new Vector2D(0.02, 0.05));
		}

		// if it is not open, it is nothing to draw
		if (!wheel.isOpen())
			return;

		// draw position
		final Vector2D bot = top.add(spring.scalarMultiply(-wheel.getOpenRatio()));
		getDrawer().drawInterval(colorLed, top, bot);
		// One tick per tenth of the current length, spaced relative to the maximum length, so a
		// wheel at length 0.3 of max 0.5 gets three ticks at 0, 0.12 and 0.24 of the spring.
		for (double i=0; i<wheel.getLength()*10; i++)
			getDrawer().drawTick(colorLed, bot.add(spring.scalarMultiply(i / (wheel.getMaxLength()*10))),
					new Vector2D(0.01, 0));

		// draw wheel
		final Vector2D center = bot.add(spring.scalarMultiply(wheel.getInSpring() / wheel.getMaxLength()));
		// The wheel sits above the spring end by the share of max length taken up by the spring,
		// so compression lifts it toward the bolt.
		getDrawer().daubOval(colorWheel, center, 0.05);

		// if it does not touch the ground, it is nothing to draw
		if (!wheel.isOnGround())
			return;

		// wheel touches the ground
		getDrawer().drawOval(colorLed, center, 0.15);
	}

	@Override
	protected void paintContent() {
		getDrawer().fillBackground(colorBackground);

		getDrawer().drawTitle(new Vector2D(0, 0.9), "wheels");

		// The wheels lever is drawn with an empty label at x -0.75.
		paintController("", -0.75, getState().wheels.getValue());

		// Nose wheel sits high in the middle, the two main wheels lower and to the sides.
		paintWheel(new Vector2D(0.2, 0.4), getPlane().centralWheel);
		paintWheel(new Vector2D(0.6, -0.5), getPlane().rightWheel);
		paintWheel(new Vector2D(-0.2, -0.5), getPlane().leftWheel);
	}
};
