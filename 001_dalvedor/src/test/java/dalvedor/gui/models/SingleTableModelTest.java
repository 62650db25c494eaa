/*
 * Checks the single-selection table and list models: a Color column painted by its renderer, a
 * selection that stays on its element when rows reorder, and how a list reports and accepts picks.
 */
package dalvedor.gui.models;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

/** L13: a table model with a Color column, drawn by ColorCellRenderer. */
public class SingleTableModelTest {

	private static final List<Color> COLORS = Arrays.asList(Color.RED, Color.BLUE);

	private static class ColorModel extends SingleTableModel<Color> {
		/**
		 * A copy, so reversing it in a test leaves the shared COLORS list alone.
		 */
		final List<Color> elements = new ArrayList<>(COLORS);

		ColorModel(JTable table, SingleListener<Color> listener) {
			super(table, listener);
		}

		@Override
		protected void addColumns() {
			addColumn(new SingleTableColumn("name") {
				@Override
				protected Object getValue(Color element) {
					return element == Color.RED ? "red" : "blue";
				}
			});
			// Typed as Color.class, so the table picks its Color renderer for these cells.
			addColumn(new SingleTableColumn("colour", Color.class) {
				@Override
				protected Object getValue(Color element) {
					return element;
				}
			});
		}

		@Override
		protected List<Color> getElements() {
			return elements;
		}
	}

	@Test
	public void colorColumnIsPaintedInItsColour() {
		JTable table = new JTable();
		final Color[] selected = new Color[1];
		// The model binds itself to the table, and the listener keeps the last selected element.
		new ColorModel(table, c -> selected[0] = c);
		// Two rows tall and laid out, so both the rows and the columns have real sizes to paint.
		table.setSize(200, 2 * table.getRowHeight());
		table.doLayout();
		table.setRowSelectionInterval(1, 1);
		assertEquals(Color.BLUE, selected[0]);

		BufferedImage image = new BufferedImage(200, table.getHeight(), BufferedImage.TYPE_INT_RGB);
		table.paint(image.getGraphics());
		// x = 150 falls in the second of two 100-pixel columns, the colour column; the middle of
		// each row shows the swatch.
		int x = 150, row = table.getRowHeight();
		assertEquals(Color.RED.getRGB(), image.getRGB(x, row / 2));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(x, row + row / 2));
		// the selected row keeps its selection frame
		assertEquals(table.getSelectionBackground().getRGB(), image.getRGB(x, row + 1));
	}

	@Test
	public void selectionFollowsItsElementOnRefresh() {
		JTable table = new JTable();
		ColorModel model = new ColorModel(table, c -> {
		});
		// Selecting row 1 picks BLUE; after the reversal BLUE is row 0 and must stay selected.
		table.setRowSelectionInterval(1, 1);
		Collections.reverse(model.elements);
		model.refresh();
		assertEquals(Color.BLUE, model.getSelected());
	}

	@Test
	public void listTellsItsListenerOfASelection() {
		JList<String> jList = new JList<>();
		final String[] selected = new String[1];
		SingleList<String> list = new SingleList<>(jList, s -> selected[0] = s, new SingleListRenderer<>());
		list.addElement("a");
		list.addElement("b");
		jList.setSelectedIndex(1);
		assertEquals("b", selected[0]);
		// a selection made through the model is not told back
		list.setSelected("a");
		assertEquals("b", selected[0]);
		// The model's selection still moves the JList to index 0.
		assertEquals(0, jList.getSelectedIndex());
	}

	@Test
	public void listAgreesWithItsModelAfterAPick() {
		for (final boolean take : new boolean[] {true, false}) {
			JList<String> jList = new JList<>();
			// Holds the list so that the listener, created before it, can reach it.
			final List<SingleList<String>> holder = new ArrayList<>();
			SingleList<String> list = new SingleList<>(jList, s -> {
				if (take)
					holder.get(0).setSelected(s);
			}, new SingleListRenderer<>());
			holder.add(list);
			list.addElement("red");
			list.addElement("blue");
			list.setSelected("blue");
			jList.setSelectedIndex(0);
			// When the listener accepts the pick, both show red; when it does not, both stay on
			// blue.
			assertEquals(take ? "red" : "blue", list.getSelected());
			assertEquals(jList.getSelectedValue(), list.getSelected());
		}
	}
}
