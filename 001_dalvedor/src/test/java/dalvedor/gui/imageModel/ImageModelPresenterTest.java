/*
 * Drives the image view's presenter through direct mouse calls, logging each listener callback as
 * a string. It then checks the order of the select, move and clear events for one point on a
 * 400×400 image shown in a 200×200 panel.
 */
package dalvedor.gui.imageModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import dalvedor.coords.Vector2D;
import dalvedor.coords.Vector2Z;

import org.junit.Test;

/** L14: the image model view selects, moves and pans. */
public class ImageModelPresenterTest {

	/**
	 * Callback log in call order; the assertions index into it.
	 */
	private final List<String> told = new ArrayList<>();
	private final ImageModelPresenter<String, String> presenter = new ImageModelPresenter<>(null,
			new ImageModelListener<String, String>() {
				public void noObjectSelected() {
					told.add("none");
				}

				public void punctualObjectSelected(String object) {
					told.add("selected " + object);
				}

				public void punctualObjectMoved(String object, Vector2D position) {
					told.add("moved " + object + " to " + position);
				}

				public void complexObjectSelected(String object) {
					told.add("complex " + object);
				}

				public void doubleClicked(Vector2D position) {
					told.add("double " + position);
				}
			}, true);

	private static final BufferedImage ICON = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);

	/**
	 * Adds a point whose icon and position are fixed; its name is the wrapped object.
	 */
	private void addPoint(String name, Vector2D position) {
		presenter.addPunctualObject(new PunctualObject<String>(presenter, name) {
			public ImageIcon getIcon() {
				return new ImageIcon(ICON);
			}

			public Vector2D getMathPosition() {
				return position;
			}

			public String getName() {
				return getObject();
			}
		});
	}

	/**
	 * Screen pixel of a model position, taken through the presenter's coordinates.
	 */
	private Vector2Z screen(Vector2D math) {
		Point p = presenter.getCoordinates().getScreenPosition(math);
		return new Vector2Z(p.x, p.y);
	}

	@Test
	public void pointsAreSelectedAndMoved() throws Exception {
		presenter.getPanel().setSize(200, 200);
		// the resize event clears the hover on the event thread; let it pass first, as on screen
		SwingUtilities.invokeAndWait(() -> {
		});
		// Image and size are set before any screen position is taken, since those positions depend
		// on the coordinates.
		presenter.setImage(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB));
		presenter.panelResize();
		addPoint("tower", new Vector2D(50, 50));
		Vector2Z tower = screen(new Vector2D(50, 50));

		// A click and release on the point selects it.
		presenter.mouseClick(tower);
		presenter.mouseRelease(tower, 1);
		assertEquals(List.of("selected tower"), told);
		// the selected and hovered point paints with its frames
		BufferedImage painted = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		presenter.getPanel().paint(painted.getGraphics());
		// The icon and the canvas are both black, so a non-black pixel there must come from the
		// frames.
		assertNotEquals(painted.getRGB((int) tower.getX() + 4, (int) tower.getY() + 2), Color.BLACK.getRGB());

		Vector2Z away = screen(new Vector2D(-80, 0));
		presenter.mouseClick(tower);
		presenter.mouseDrag(away);
		presenter.mouseRelease(away, 1);
		// The move is reported at the model position of the release point.
		assertEquals("moved tower to " + presenter.getCoordinates().getMathPosition(away), told.get(1));
		// a drag that leaves the panel still moves the point
		presenter.mouseClick(tower);
		presenter.mouseDrag(away);
		presenter.mouseExit(away);
		presenter.mouseDrag(away);
		presenter.mouseRelease(away, 1);
		// Leaving the panel mid-drag must not cancel it, so the same move is logged again.
		assertEquals(told.get(1), told.get(2));

		presenter.mouseClick(away);
		presenter.mouseRelease(away, 1);
		presenter.mouseRelease(away, 2);
		// A click on empty ground clears the selection; the second release adds the fifth entry.
		assertEquals("none", told.get(3));
		assertEquals(5, told.size());
	}
}
