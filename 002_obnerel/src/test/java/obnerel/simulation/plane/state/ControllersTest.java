/*
 * Drives ValueControllerAuto by hand through its step, toggle and slide calls. It also checks
 * PlaneState's elevator and aileron ratios with trim, in the linear and the parabolic modes picked
 * by the constructor argument.
 */
package obnerel.simulation.plane.state;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The auto controllers and the plane state's input ratios. */
public class ControllersTest {

	@Test
	public void autoControllerStepsTogglesAndSlidesBack() {
		// The asserts below show a movement of 0.5 per unit of step time: 0.5 after 1, then 0.5 +
		// 0.4 × 0.5 = 0.7, then held at the upper limit of 1.
		ValueControllerAuto c = new ValueControllerAuto(0, 1, 0, 0.05, 1, 0.5);
		c.stepDown();
		c.makeStep(10);
		// A step down from 0 stays at the lower limit.
		assertEquals(0, c.getValue(), 0.0);
		c.toggleZero();
		c.makeStep(1);
		assertEquals(0.5, c.getValue(), 1e-12);
		c.makeStep(0.4);
		assertEquals(0.7, c.getValue(), 1e-12);
		c.makeStep(1);
		assertEquals(1, c.getValue(), 0.0);
		c.toggleZero();
		c.slideUp(0.3);
		assertEquals(1, c.getValue(), 0.0);
		c.makeStep(0.2);
		// The slide up at 1 is capped, and then the value moves back by 0.2 × 0.5 to 0.9.
		assertEquals(0.9, c.getValue(), 1e-12);
		c.stepUp();
		c.stepUp();
		c.makeStep(10);
		assertEquals(0.1, c.getValue(), 1e-12);
	}

	@Test
	public void inputRatiosWithTrim() {
		PlaneState linear = new PlaneState(0);
		linear.setElevator(0.5);
		linear.elevatorTrimmer.slideValue(0.25);
		// 0.5 plus a trim of 0.25 gives 0.75, and an aim of 3 is clipped to 1.
		assertEquals(0.75, linear.getElevatorRatio(), 1e-12);
		linear.setElevator(3);
		assertEquals(1, linear.getElevatorRatio(), 0.0);

		PlaneState parabolic = new PlaneState(1);
		parabolic.setAilerons(-0.5);
		// In the parabolic mode the ratio is aim × |aim|: -0.5 gives -0.25.
		assertEquals(-0.25, parabolic.getAileronsRatio(), 1e-12);
		parabolic.setElevator(-0.5);
		parabolic.elevatorTrimmer.slideValue(-0.25);
		// The trim adds to the aim first: -0.75 × 0.75 = -0.5625.
		assertEquals(-0.5625, parabolic.getElevatorRatio(), 1e-12);
	}
}
