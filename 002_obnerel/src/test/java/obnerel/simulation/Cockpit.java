/*
 * Loads the packaged scenery and plane, opens their cockpit window and waits for it to show, then
 * lets checks send keys, paint cells and find dialogs. onEdt runs a task on the Swing event thread
 * and brings its result or exception back to the caller, and most Swing work here goes through it.
 * close stops the controller if it is running and then closes the window.
 */
package obnerel.simulation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import obnerel.gui.SimFrame;
import obnerel.gui.panels.CockpitPanel;

/** Test helper: the cockpit window on the packaged data, as Starter opens it (needs a display). */
public class Cockpit {
	public final Scenery scenery;
	public final SimFrame frame;
	public final FlightController controller;

	public Cockpit() throws Exception {
		// A null folder reads the packaged data. The controller comes from the scenery's listener,
		// so the scenery has to be read first.
		scenery = new SceneryReader(null, "warsaw", "boeing787").read();
		frame = onEdt(() -> new SimFrame(scenery.getMainPlane()));
		controller = (FlightController) scenery.getListener();
		// runFrame is called from the caller's thread. The loop then polls every 20 ms until the
		// window shows, with no time limit.
		frame.runFrame();
		while (!onEdt(frame::isShowing))
			Thread.sleep(20);
	}

	/**
	 * invokeAndWait blocks until the task has run, so this must not be called from the event
	 * thread itself. Any Exception the task throws is kept and rethrown here unchanged.
	 */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Sends a key event to the controller's keyboard, on the event thread. */
	public void key(int id, int code) throws Exception {
		// The event goes straight to the controller's keyboard listener, so the window does not
		// need focus.
		onEdt(() -> {
			controller.getInput().getKeyboard().eventDispatched(
					new KeyEvent(frame, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Presses and releases a key. */
	public void click(int code) throws Exception {
		key(KeyEvent.KEY_PRESSED, code);
		key(KeyEvent.KEY_RELEASED, code);
	}

	/**
	 * Indexes follow the content pane's order: 0 speed, 3 map, 5 compass, 11 model, as the checks
	 * use them.
	 */
	public CockpitPanel cell(int index) {
		return (CockpitPanel) frame.getContentPane().getComponent(index);
	}

	/** Paints a cell into an image. */
	public static BufferedImage paint(Component cell) throws Exception {
		return onEdt(() -> {
			// The image takes the cell's current size, so the cell must already be laid out; a
			// zero width or height makes BufferedImage throw.
			BufferedImage image = new BufferedImage(cell.getWidth(), cell.getHeight(), BufferedImage.TYPE_INT_RGB);
			cell.paint(image.getGraphics());
			return image;
		});
	}

	/** Waits up to ten seconds for a showing window to hold a component of the given type. */
	public static <T> T find(Class<T> type) throws Exception {
		// 500 polls of 20 ms make the ten seconds. Each poll scans every showing window on the
		// event thread.
		for (int i = 0; i < 500; i++) {
			T found = onEdt(() -> {
				for (Window window : Window.getWindows())
					if (window.isShowing()) {
						T inWindow = find(type, window);
						if (inWindow != null)
							return inWindow;
					}
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(20);
		}
		throw new AssertionError("No " + type.getSimpleName() + " shown.");
	}

	/**
	 * Searches depth first: the component itself, then each child in order; the first match is
	 * returned.
	 */
	private static <T> T find(Class<T> type, Component component) {
		if (type.isInstance(component))
			return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				T found = find(type, child);
				if (found != null)
					return found;
			}
		return null;
	}

	public void close() throws Exception {
		// The controller is stopped before the window is closed.
		onEdt(() -> {
			if (controller.isRunning())
				controller.stop();
			frame.stopFrame();
			return null;
		});
	}
}
