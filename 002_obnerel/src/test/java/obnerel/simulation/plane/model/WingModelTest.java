package obnerel.simulation.plane.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The wing's lift rises with the attack angle up to the stall and falls past it. */
public class WingModelTest {

	// lift factor 3, critical angle 0.25, flaps lift 1 with critical angle 0.3, brakes lift -1
	private final WingModel wing = new WingModel(0, 15, 0, 14000, 0, 0, 0, 0.25, 28, 6.7, 6.7,
			3, 0.02, 1, 0.05, 1.5, 0.3, -1, 0.3);

	@Test
	public void liftPastTheStall() {
		assertEquals(1.2, wing.getLiftFactor(0.2, 0, 0), 1e-12);
		// Below the stall the lift is odd: -0.2 gives the negative of 0.2.
		assertEquals(-1.2, wing.getLiftFactor(-0.2, 0, 0), 1e-12);
		// at 0.3 the wing stalls: 1.8 + 1 - 1.2^2
		assertEquals(1.36, wing.getLiftFactor(0.3, 0, 0), 1e-12);
		// Far past the stall the lift is 0, not negative.
		assertEquals(0, wing.getLiftFactor(1.0, 0, 0), 0.0);
		// On the negative side, 0.3 past zero already gives 0.
		assertEquals(0, wing.getLiftFactor(-0.3, 0, 0), 0.0);
		// full flaps move the stall to 0.3 and add lift; the brakes take it away
		assertEquals(2.4, wing.getLiftFactor(0.3, 1, 0), 1e-12);
		assertEquals(0.8, wing.getLiftFactor(0.2, 0, 1), 1e-12);
	}
}
