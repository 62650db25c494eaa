package dalvedor.gui.models;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is the renderer JTable uses for Color cells. It paints the cell
 * as a swatch of its colour, framed in the selection colour when selected.
 */
@SuppressWarnings("serial")
public class ColorCellRenderer extends DefaultTableCellRenderer {

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#
	 * getTableCellRendererComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(
			final JTable table,
			final Object value,
			final boolean isSelected,
			final boolean hasFocus,
			final int row,
			final int column) {
		// The value is passed on as null so that no text is drawn over the swatch. The call still
		// resets the border on each cell, so a frame left from a selected cell does not carry
		// over.
		super.getTableCellRendererComponent(table, null, isSelected,
				hasFocus, row, column);
		// This overrides the selection background that the call above set, so a selected cell
		// still shows its own colour. A value that is not a Color throws ClassCastException.
		setBackground((Color) value);
		if (isSelected) {
			setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
					table.getSelectionBackground()));
		}
		return this;
	}
}
