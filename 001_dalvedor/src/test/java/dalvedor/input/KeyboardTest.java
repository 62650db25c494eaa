package dalvedor.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** L16: the keyboard state fires its click and press actions from key events. */
public class KeyboardTest {

	@Test
	public void keyEventsFireActions() throws Exception {
		InputState input = new InputState();
		assertFalse(input.hasJoystick());
		// This must come before getKeyboard, which otherwise throws, as the second test shows.
		input.initialize(null);
		Keyboard keyboard = input.getKeyboard();
		List<String> performed = new ArrayList<>();
		keyboard.registerClick(KeyEvent.VK_A, action(performed, "click"));
		keyboard.registerPress(KeyEvent.VK_A, action(performed, "press"));
		JPanel source = new JPanel();
		// Events are delivered on the event thread, as they are on screen.
		SwingUtilities.invokeAndWait(() -> {
			keyboard.eventDispatched(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			// an auto-repeated press clicks again but does not press again
			keyboard.eventDispatched(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			keyboard.eventDispatched(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			// the release timer runs on this thread, so it has not run yet
			assertTrue(keyboard.isPressed(KeyEvent.VK_A));
		});
		// The first press gives a click and a press; the repeat gives only a click.
		assertEquals(List.of("click", "press", "click"), performed);
		// the release counts once no press follows it for 2 ms
		for (int i = 0; i < 100 && keyboard.isPressed(KeyEvent.VK_A); i++)
			Thread.sleep(10);
		assertFalse(keyboard.isPressed(KeyEvent.VK_A));
		keyboard.remove();
	}

	@Test(expected = IllegalStateException.class)
	public void keyboardIsReadOnlyOnceInstalled() {
		new InputState().getKeyboard();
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
