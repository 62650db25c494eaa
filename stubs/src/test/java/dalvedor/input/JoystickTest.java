package dalvedor.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** P13 and L16: the joystick on the stand-in device fires its actions and tells its listeners. */
public class JoystickTest {

	@Test
	public void pollFiresActionsAndTellsListeners() throws Exception {
		// The file starts empty, so the first poll reads every value as 0.
		File values = File.createTempFile("stick", ".properties");
		System.setProperty("joystick.values", values.getPath());
		Joystick joystick = new Joystick();
		assertTrue(joystick.isConnected());
		assertEquals("Stand-in joystick", joystick.getName());
		assertEquals(Arrays.asList("x", "y", "rz", "slider", "Trigger"), joystick.getComponents());
		assertTrue(joystick.poll());
		assertEquals(0, joystick.getAxisValue("x"), 0.0);

		List<String> told = new ArrayList<>();
		joystick.addJoystickListener(new JoystickListener() {
			public void joystickStateChanged() {
				told.add("state");
			}

			public void joystickButtonChanged(int button) {
				told.add("button " + button);
			}

			public void joystickAxisChanged(int axis) {
				told.add("axis " + axis);
			}
		});
		List<String> performed = new ArrayList<>();
		joystick.registerPress("x", action(performed, "press x"));
		joystick.registerClick("Trigger", action(performed, "click Trigger"));

		Files.writeString(values.toPath(), "x=0.5\nTrigger=1\n");
		assertTrue(joystick.poll());
		assertEquals(0.5, joystick.getAxisValue("x"), 0.0);
		assertTrue(joystick.isButtonDown("Trigger"));
		// Numbers are indexes into the whole component list: x is 0, and Trigger is button 4
		// because it comes fifth.
		assertTrue(told.containsAll(List.of("state", "axis 0", "button 4")));
		// Only components whose values changed are reported, so there are exactly three notices:
		// one state, one axis and one button.
		assertEquals(3, told.size());
		assertTrue(performed.containsAll(List.of("press x", "click Trigger")));

		// held: the click repeats, nothing changed to tell
		assertTrue(joystick.poll());
		// While the Trigger is held, its click fires again on each poll but the press on x does
		// not; the list is sorted because the actions' order is not fixed.
		assertEquals(List.of("click Trigger", "click Trigger", "press x"), sorted(performed));
		assertEquals(3, told.size());
	}

	private static List<String> sorted(List<String> list) {
		List<String> result = new ArrayList<>(list);
		result.sort(null);
		return result;
	}

	private static EventAction action(List<String> performed, String name) {
		return new EventAction() {
			@Override
			protected void doPerform() {
				performed.add(name);
			}
		};
	}
}
