/*
 * Drives the cockpit window through keys, the mouse and the controller. It covers flight start and
 * pause, the control keys, steering with the pointer, navigation, screenshots, crash and escape
 * handling, the state log and the model view. Each check opens a fresh Cockpit before it and
 * closes it afterwards. Most checks read the plane state directly, or compare painted cells before
 * and after an action.
 */
package obnerel.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obnerel.gui.panels.ModelPanel;
import obnerel.simulation.plane.state.PlaneState;

import org.apache.commons.math.geometry.Rotation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The flight jobs through the cockpit window and its controller (needs a display). */
public class FlightControllerTest {

	/**
	 * Shortcuts into the cockpit, set anew by open before each check.
	 */
	private Cockpit cockpit;
	private FlightController controller;
	private PlaneState state;

	@Before
	public void open() throws Exception {
		cockpit = new Cockpit();
		controller = cockpit.controller;
		state = controller.getState();
	}

	@After
	public void close() throws Exception {
		cockpit.close();
	}

	/**
	 * Compares pixel by pixel over a's size, so b must be at least as large as a or getRGB throws.
	 */
	private static boolean sameImage(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return false;
		return true;
	}

	/** P2: P starts the flight, the ticks step the physics and redraw the cells; P pauses. */
	@Test
	public void flyStartsStepsAndPauses() throws Exception {
		BufferedImage before = Cockpit.paint(cockpit.cell(0));
		// The throttle is slid fully open before the flight starts, so thrust acts for the whole
		// run.
		state.throttle.slideValue(1);
		cockpit.click(KeyEvent.VK_P);
		assertTrue(controller.isRunning());
		// 1.5 s of wall time has to give more than 1 s of simulated time, a speed above 1, fuel in
		// the left tank below 20000, and a changed speed cell.
		Thread.sleep(1500);
		cockpit.click(KeyEvent.VK_P);
		assertFalse(controller.isRunning());

		double time = Cockpit.onEdt(() -> scenery().getTotalTime());
		assertTrue(time > 1.0);
		assertTrue(controller.getPlane().getFSpeed() > 1.0);
		assertTrue(controller.getPlane().lTank.getLoad() < 20000);
		assertFalse(sameImage(before, Cockpit.paint(cockpit.cell(0))));
		// Once paused, 200 ms more must not move the total time at all, hence the zero tolerance.
		Thread.sleep(200);
		assertEquals(time, Cockpit.onEdt(() -> scenery().getTotalTime()), 0.0);
	}

	private Scenery scenery() {
		return cockpit.scenery;
	}

	/**
	 * Runs makeStep(10) on the state, so values moved by keys reach their targets before they are
	 * read.
	 */
	private void settle() {
		state.makeStep(10);
	}

	/** P3: the keys set throttle, flaps, brakes, gear, trim and rudder. */
	@Test
	public void keyboardControls() throws Exception {
		// The keys are pressed in a row and only the end value is checked after settle.
		cockpit.click(KeyEvent.VK_Y);
		cockpit.click(KeyEvent.VK_Y);
		cockpit.click(KeyEvent.VK_R);
		settle();
		assertEquals(0.05, state.throttle.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_T);
		settle();
		assertEquals(1.0, state.throttle.getValue(), 1e-9);

		// 3 sets the flaps to 0.75. G moves them up 0.05 to 0.8, two D presses move them down 0.05
		// each to 0.7, and F brings them back to 0.
		cockpit.click(KeyEvent.VK_3);
		settle();
		assertEquals(0.75, state.flaps.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_G);
		settle();
		assertEquals(0.8, state.flaps.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_D);
		cockpit.click(KeyEvent.VK_D);
		settle();
		assertEquals(0.7, state.flaps.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_F);
		settle();
		assertEquals(0.0, state.flaps.getValue(), 1e-9);

		// N gives 0.05 brake. V then B reach 1.0, and a further B and a SPACE click leave 0.4.
		cockpit.click(KeyEvent.VK_N);
		settle();
		assertEquals(0.05, state.brakes.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_V);
		cockpit.click(KeyEvent.VK_B);
		settle();
		assertEquals(1.0, state.brakes.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_B);
		settle();
		cockpit.click(KeyEvent.VK_SPACE);
		assertEquals(0.4, state.brakes.getValue(), 1e-9);
		// While SPACE is held, one doStepInput on the event thread is enough to read full brakes.
		// The key is released afterwards so it does not stay down.
		cockpit.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
		Cockpit.onEdt(() -> {
			controller.doStepInput();
			return null;
		});
		assertEquals(1.0, state.brakes.getValue(), 1e-9);
		cockpit.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SPACE);

		// W takes the gear from 1.0, its value when read, to 0.
		cockpit.click(KeyEvent.VK_W);
		settle();
		assertEquals(0.0, state.wheels.getValue(), 1e-9);

		// If the trimmer starts at 0, each UP or DOWN moves it 0.005, since two up and one down
		// leave 0.005. The rudder moves 0.05 a press. Both change at once, with no settle.
		cockpit.click(KeyEvent.VK_UP);
		cockpit.click(KeyEvent.VK_UP);
		cockpit.click(KeyEvent.VK_DOWN);
		assertEquals(0.005, state.elevatorTrimmer.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_RIGHT);
		assertEquals(0.05, state.rudder.getValue(), 1e-9);
		cockpit.click(KeyEvent.VK_LEFT);
		cockpit.click(KeyEvent.VK_LEFT);
		assertEquals(-0.05, state.rudder.getValue(), 1e-9);
	}

	/** P4: the pointer gives the ailerons and the elevator. */
	@Test
	public void mouseControls() throws Exception {
		// Moves the pointer to (0.5, -0.4) in the frame's own units, then waits up to 2 s until
		// getMouseX reports it.
		cockpit.frame.setMouse(0.5, -0.4);
		for (int i = 0; i < 100 && Math.abs(cockpit.frame.getMouseX() - 0.5) > 0.01; i++)
			Thread.sleep(20);
		Cockpit.onEdt(() -> {
			controller.doStepInput();
			return null;
		});
		// parabolical 0.5: a ratio is aim * (0.5 * |aim| + 0.5)
		assertEquals(0.375, state.getAileronsRatio(), 0.01);
		// The ailerons give 0.5 * (0.5 * 0.5 + 0.5) = 0.375. The same rule gives the elevator -0.4
		// * (0.5 * 0.4 + 0.5) = -0.28.
		assertEquals(-0.28, state.getElevatorRatio(), 0.01);
	}

	/** P6: ENTER cycles the approach points shown on map and compass; PAGE UP/DOWN zoom. */
	@Test
	public void navigation() throws Exception {
		// The map is cell 3 and the compass cell 5. Both are painted before ENTER, so the change
		// it brings can be seen.
		BufferedImage map = Cockpit.paint(cockpit.cell(3));
		BufferedImage compass = Cockpit.paint(cockpit.cell(5));
		cockpit.click(KeyEvent.VK_ENTER);
		assertEquals("RWY11", state.getApproachPoint().getTitle());
		assertFalse(sameImage(map, Cockpit.paint(cockpit.cell(3))));
		assertFalse(sameImage(compass, Cockpit.paint(cockpit.cell(5))));
		// ENTER steps through RWY11, RWY29 and then none, so the third press clears the approach
		// point.
		cockpit.click(KeyEvent.VK_ENTER);
		assertEquals("RWY29", state.getApproachPoint().getTitle());
		cockpit.click(KeyEvent.VK_ENTER);
		assertNull(state.getApproachPoint());

		map = Cockpit.paint(cockpit.cell(3));
		// From -0.5, each PAGE UP or DOWN moves the map scale by 0.15: one up gives -0.35, and two
		// down give -0.65.
		cockpit.click(KeyEvent.VK_PAGE_UP);
		assertEquals(-0.35, state.mapScale.getValue(), 1e-9);
		assertFalse(sameImage(map, Cockpit.paint(cockpit.cell(3))));
		cockpit.click(KeyEvent.VK_PAGE_DOWN);
		cockpit.click(KeyEvent.VK_PAGE_DOWN);
		assertEquals(-0.65, state.mapScale.getValue(), 1e-9);
	}

	/** P7: INSERT pauses, asks for a file and saves the window as PNG. */
	@Test
	public void screenshot() throws Exception {
		// The flight is started first, so the check below shows that INSERT pauses it.
		cockpit.click(KeyEvent.VK_P);
		// Sent with invokeLater, so the test thread stays free to find and answer the chooser
		// while the event thread handles the key.
		SwingUtilities.invokeLater(() -> controller.getInput().getKeyboard().eventDispatched(
				new KeyEvent(cockpit.frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED)));
		JFileChooser chooser = Cockpit.find(JFileChooser.class);
		assertFalse(controller.isRunning());
		File dir = Files.createTempDirectory("shot").toFile();
		Cockpit.onEdt(() -> {
			// The chosen name has no extension. The saved file is expected as cockpit.png, the
			// same size as the content pane.
			chooser.setSelectedFile(new File(dir, "cockpit"));
			chooser.approveSelection();
			return null;
		});
		// An empty task waits for the events queued behind the approval, such as the save, before
		// the file is read.
		Cockpit.onEdt(() -> null);
		BufferedImage saved = ImageIO.read(new File(dir, "cockpit.png"));
		assertEquals(cockpit.frame.getContentPane().getWidth(), saved.getWidth());
		assertEquals(cockpit.frame.getContentPane().getHeight(), saved.getHeight());
	}

	/** P8: a crash stops the flight, says so and closes the window. */
	@Test
	public void crashClosesTheWindow() throws Exception {
		// Starting the flight and then raising the gear with W leads to the crash message.
		cockpit.click(KeyEvent.VK_P);
		cockpit.click(KeyEvent.VK_W);
		JOptionPane dialog = Cockpit.find(JOptionPane.class);
		assertEquals("You have crashed!", dialog.getMessage());
		assertFalse(controller.isRunning());
		// Setting the value answers the dialog as if OK had been pressed. The window's closing is
		// then polled for up to 2 s.
		Cockpit.onEdt(() -> {
			dialog.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		for (int i = 0; i < 100 && Cockpit.onEdt(cockpit.frame::isDisplayable); i++)
			Thread.sleep(20);
		assertFalse(cockpit.frame.isDisplayable());
	}

	/** P9: ESC closes the window while the flight runs and while it is paused. */
	@Test
	public void escapeClosesTheWindow() throws Exception {
		// ESC during flight stops the controller and disposes the window at once. The second
		// cockpit is never started, which covers the paused case.
		cockpit.click(KeyEvent.VK_P);
		cockpit.click(KeyEvent.VK_ESCAPE);
		assertFalse(controller.isRunning());
		assertFalse(cockpit.frame.isDisplayable());

		Cockpit paused = new Cockpit();
		paused.click(KeyEvent.VK_ESCAPE);
		assertFalse(paused.frame.isDisplayable());
	}

	/** P10: the plane's state is printed every 400 ms while flying, and not while paused. */
	@Test
	public void logWhileFlying() throws Exception {
		// System.out is swapped for a buffer during the flight and put back in finally, even when
		// an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			cockpit.click(KeyEvent.VK_P);
			Thread.sleep(1000);
			cockpit.click(KeyEvent.VK_P);
			// One second of flight with a line every 400 ms gives about 2.5 lines; the range 2 to
			// 4 allows for timing at start and stop.
			long printed = Arrays.stream(log.toString().split("\n")).filter(l -> l.startsWith("Plane: mass")).count();
			assertTrue(printed >= 2 && printed <= 4);
			// While paused, half a second more must add no bytes to the log.
			int size = log.size();
			Thread.sleep(500);
			assertEquals(size, log.size());
		} finally {
			System.setOut(out);
		}
	}

	/** P11: dragging in the model cell turns its camera. */
	@Test
	public void modelViewDrag() throws Exception {
		// Cell 11 is the model view. A press at (100, 100) followed by a drag to (200, 100) moves
		// the pointer 100 pixels right.
		ModelPanel model = (ModelPanel) cockpit.cell(11);
		Rotation before = model.getCamera().getOrientationRel();
		Cockpit.onEdt(() -> {
			model.dispatchEvent(new MouseEvent(model, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON1));
			model.dispatchEvent(new MouseEvent(model, MouseEvent.MOUSE_DRAGGED, 0, 0, 200, 100, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// 100 pixels turn the camera by 1 radian
		assertEquals(1.0, Rotation.distance(before, model.getCamera().getOrientationRel()), 1e-6);
	}
}
