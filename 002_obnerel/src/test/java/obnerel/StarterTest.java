/*
 * Starts the program through its main method and waits up to about ten seconds for the cockpit
 * window to show. It then checks the window's twelve cells: their classes in order, and that every
 * cell except the state cell paints more than two colours. Whether the window is showing is read
 * on the event thread through the Cockpit helper.
 */
package obnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import obnerel.gui.SimFrame;
import obnerel.gui.panels.AltPanel;
import obnerel.gui.panels.AttitudePanel;
import obnerel.gui.panels.BankPanel;
import obnerel.gui.panels.ClimbPanel;
import obnerel.gui.panels.CompassPanel;
import obnerel.gui.panels.ControlPanel;
import obnerel.gui.panels.EnginePanel;
import obnerel.gui.panels.MapPanel;
import obnerel.gui.panels.ModelPanel;
import obnerel.gui.panels.SpeedPanel;
import obnerel.gui.panels.StatePanel;
import obnerel.gui.panels.WheelsPanel;
import obnerel.simulation.Cockpit;

import org.junit.Test;

/** P1: Starter opens the cockpit window with its twelve cells (needs a display). */
public class StarterTest {

	@Test
	public void opensTheCockpitWindow() throws Exception {
		Starter.main(new String[0]);
		SimFrame frame = null;
		// 500 tries of 20 ms give the window about ten seconds to appear. If it never does, frame
		// stays null and the loop below fails on it.
		for (int i = 0; i < 500 && frame == null; i++) {
			for (Frame shown : Frame.getFrames())
				if (shown instanceof SimFrame && Cockpit.onEdt(shown::isShowing))
					frame = (SimFrame) shown;
			Thread.sleep(20);
		}
		List<Class<?>> cells = new ArrayList<>();
		for (Component cell : frame.getContentPane().getComponents()) {
			cells.add(cell.getClass());
			// every cell but the state cell draws its instrument on the background
			BufferedImage image = Cockpit.paint(cell);
			// Collects the distinct RGB values over the whole image; a plain background gives only
			// one.
			Set<Integer> colours = new HashSet<>();
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					colours.add(image.getRGB(x, y));
			assertTrue(colours.size() > 2 || cell instanceof StatePanel);
		}
		// The expected order is the content pane's component order, and the indexes the other
		// checks use follow it.
		assertEquals(List.of(SpeedPanel.class, AttitudePanel.class, AltPanel.class, MapPanel.class,
				BankPanel.class, CompassPanel.class, ClimbPanel.class, StatePanel.class,
				WheelsPanel.class, ControlPanel.class, EnginePanel.class, ModelPanel.class), cells);
		// Closes the window so it does not stay open after the check.
		frame.stopFrame();
	}
}
