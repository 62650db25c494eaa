package obnerel.simulation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import obnerel.gui.SimFrame;
import obnerel.simulation.plane.state.PlaneState;

import org.junit.Test;

/** P5: the joystick gives ailerons, elevator, rudder, throttle and brakes (needs a display). */
public class JoystickControlTest {

	@Test
	public void joystickControls() throws Exception {
		File values = File.createTempFile("stick", ".properties");
		// Every input gets a non-zero value, so each control shows whether it was read.
		Files.writeString(values.toPath(), "x=0.5\ny=0.4\nrz=0.3\nslider=-0.6\nTrigger=1\n");
		System.setProperty("joystick.values", values.getPath());
		Scenery scenery = new SceneryReader(null, "warsaw", "boeing787").read();
		PlaneState state = scenery.getMainPlane().getState();
		// SimFrame is built and stopped on the Swing thread, which is why this needs a display.
		SwingUtilities.invokeAndWait(() -> {
			SimFrame frame = new SimFrame(scenery.getMainPlane());
			((FlightController) scenery.getListener()).doStepInput();
			frame.stopFrame();
		});
		// parabolical 0.5: a ratio is aim * (0.5 * |aim| + 0.5)
		assertEquals(0.375, state.getAileronsRatio(), 1e-6);
		// y = 0.4 gives 0.4 * 0.7 = 0.28, and its sign is flipped for the elevator.
		assertEquals(-0.28, state.getElevatorRatio(), 1e-6);
		assertEquals(0.3, state.rudder.getValue(), 1e-6);
		// The slider's -0.6 becomes a throttle of 0.8.
		assertEquals(0.8, state.throttle.getValue(), 1e-6);
		// A held Trigger gives full brakes.
		assertEquals(1.0, state.brakes.getValue(), 0.0);
	}
}
