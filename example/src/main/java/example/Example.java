/*
 * Opens a frame split into two columns. On the left is a scrolling HTML help panel read from the
 * help.txt resource; on the right is a table of four colours with a name column and a colour
 * column. The model's callback puts the given colour's name into the title. Names come from
 * matching index positions in two parallel lists.
 */
package example;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import dalvedor.gui.GeneralFrame;
import dalvedor.gui.models.SingleTableModel;
import dalvedor.gui.panel.HtmlHelpPanel;
import dalvedor.io.source.InputResource;

/**
 * The library's help and table parts: a wiki help text shown as HTML, beside a table whose colour
 * column is drawn as swatches.
 */
@SuppressWarnings("serial")
public class Example extends GeneralFrame {

	/**
	 * COLORS and NAMES must keep the same order and length. A colour missing from COLORS has index
	 * -1, and NAMES.get would then throw.
	 */
	private static final List<Color> COLORS = List.of(Color.RED, Color.ORANGE, Color.GREEN, Color.BLUE);
	private static final List<String> NAMES = List.of("red", "orange", "green", "blue");

	public Example() {
		super("dalvedor example");
		getContentPane().setLayout(new GridLayout(1, 2));
		getContentPane().add(new JScrollPane(new HtmlHelpPanel("", new InputResource("/example/help.txt"))));

		JTable table = new JTable();
		// The reference to the model is not kept; the lambda turns a colour back into its name
		// through its index.
		new SingleTableModel<Color>(table, color -> setTitle("dalvedor example: " + NAMES.get(COLORS.indexOf(color)))) {
			@Override
			protected void addColumns() {
				addColumn(new SingleTableColumn("name") {
					@Override
					protected Object getValue(Color element) {
						return NAMES.get(COLORS.indexOf(element));
					}
				});
				addColumn(new SingleTableColumn("colour", Color.class) {
					@Override
					protected Object getValue(Color element) {
						return element;
					}
				});
			}

			@Override
			protected List<Color> getElements() {
				// Every row comes from the same fixed list of four colours, one per row.
				return COLORS;
			}
		};
		getContentPane().add(new JScrollPane(table));
	}

	public static void main(String[] args) {
		new Example().runFrame();
	}
}
