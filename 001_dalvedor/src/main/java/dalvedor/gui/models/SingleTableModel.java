package dalvedor.gui.models;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * This class defines what data and what field to show in a JTable. Refresh
 * must be called each time the table row count changes.
 * 
 * @param <E>
 *            the type of the elements in the list
 */
public abstract class SingleTableModel<E>
	extends AbstractTableModel
	implements ListSelectionListener {

	/** The decorated table. */
	private final JTable table;
	/** The listener for listening to the selected element. */
	private final SingleListener<E> listener;
	/** True if the values currently refreshes. */
	private boolean refreshing;
	/** The selected element, kept for refresh, when the rows may have changed. */
	private E selected;
	/** The table columns. */
	private final ArrayList<SingleTableColumn> columns;

	/** This class describes a single table column. */
	protected abstract class SingleTableColumn {
		/** The column title. */
		private final String colTitle;

		/** The column class. */
		private final Class colClass;

		/**
		 * Instantiates a new single table column.
		 * 
		 * @param colTitle
		 *            the column title
		 * @param colClass
		 *            the class for the column
		 */
		protected SingleTableColumn(
				final String colTitle,
				final Class colClass) {
			// The class is reported by getColumnClass, and JTable picks the cell renderer from it.
			this.colTitle = colTitle;
			this.colClass = colClass;
		}

		/**
		 * Instantiates a new single table column.
		 * 
		 * @param colTitle
		 *            the column title
		 */
		protected SingleTableColumn(final String colTitle) {
			// Defaults to String, so cells are drawn with the plain text renderer.
			this(colTitle, String.class);
		}

		/**
		 * Returns the value for a specific element.
		 * 
		 * @param element
		 *            the element to show data for
		 * 
		 * @return the value for the element
		 */
		protected abstract Object getValue(final E element);

		/**
		 * Returns the column title.
		 * 
		 * @return the column title
		 */
		protected String getColTitle() {
			return this.colTitle;
		}

		/**
		 * Returns the column class.
		 * 
		 * @return the column class
		 */
		protected Class getColClass() {
			return this.colClass;
		}
	}

	/**
	 * Instantiates a new single table model.
	 * 
	 * @param table
	 *            the table to show
	 * @param listener
	 *            the listener for receiving selected elements
	 */
	public SingleTableModel(
			final JTable table,
			final SingleListener<E> listener) {
		this.table = table;
		this.listener = listener;
		this.refreshing = false;
		this.columns = new ArrayList<SingleTableColumn>();
		// Columns are added before setModel, because JTable reads the column count from the model
		// when it is set.
		addColumns();
		// No null checks here; a null table fails at this line.
		table.getSelectionModel().addListSelectionListener(this);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setModel(this);
		// Cells whose column class is Color are drawn by ColorCellRenderer.
		table.setDefaultRenderer(Color.class,
				new ColorCellRenderer());
	}

	/**
	 * Adds the columns via the addColumn method. addColumn must be called the
	 * same order as the columns must be shown.
	 * 
	 * @see #addColumn(SingleTableModel.SingleTableColumn)
	 */
	protected abstract void addColumns();

	/**
	 * Adds a new column.
	 * 
	 * @param col
	 *            the column to add
	 */
	protected final void addColumn(final SingleTableColumn col) {
		this.columns.add(col);
	}

	/**
	 * Returns the currently selected element.
	 * 
	 * @return the selected element
	 */
	public final E getSelected() {
		// Returns -1 when no row is selected, which gives null.
		int rowIndex = this.table.getSelectedRow();
		if (rowIndex < 0) {
			return null;
		} else {
			return getValue(rowIndex);
		}
	}

	/**
	 * Sets the current selected element.
	 * 
	 * @param toSelect
	 *            the element to select
	 */
	public final void setSelected(final E toSelect) {
		// Null is allowed and clears the selection; any other element must be in getElements.
		if (toSelect != null && !getElements().contains(toSelect)) {
			throw new IllegalArgumentException("Unknown element.");
		}
		// Set so valueChanged ignores the selection events fired by doSelect.
		this.refreshing = true;
		try {
			doSelect(toSelect);
			this.selected = toSelect;
			this.table.repaint();
		} finally {
			this.refreshing = false;
		}
	}

	/**
	 * Does the actual selection of an element in the table, without notifying
	 * it.
	 * 
	 * @param toSelect
	 *            the element to select
	 */
	private void doSelect(final E toSelect) {
		if (toSelect == null) {
			this.table.clearSelection();
		} else {
			// toSelect was checked to be in the list, so the index is never -1 here.
			int index = getElements().indexOf(toSelect);
			this.table.setRowSelectionInterval(index, index);
		}
	}

	/**
	 * Returns the element at a row index.
	 * 
	 * @param rowIndex
	 *            the row index to get the element for
	 * 
	 * @return the value for the row index
	 */
	private E getValue(final int rowIndex) {
		// Out-of-range rows are clamped instead of throwing; for example, with 3 elements row 5
		// gives element 2 and row -1 gives element 0.
		List<E> elements = getElements();
		int size = elements.size();
		if (size == 0) {
			return null;
		}
		if (rowIndex < 0) {
			return elements.get(0);
		}
		if (rowIndex >= size) {
			return elements.get(size - 1);
		}
		return elements.get(rowIndex);
	}

	/**
	 * Refreshes the table. This must be called each time the data changes.
	 */
	public final void refresh() {
		// Kept from the last selection: the data change resets the table selection, and the
		// selected row may already stand for another element.
		E selected = this.selected;
		this.refreshing = true;
		try {
			fireTableDataChanged();
			// Selection is restored only if the element still exists; otherwise the table is left
			// with none.
			if (getElements().contains(selected)) {
				// Reselects by element, so the selection follows the element to its new row after
				// reordering.
				doSelect(selected);
			} else {
				this.selected = null;
			}
			this.table.repaint();
		} finally {
			this.refreshing = false;
		}
	}

	/**
	 * Returns all elements currently shown.
	 * 
	 * @return the elements
	 */
	protected abstract List<E> getElements();

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return this.columns.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return getElements().size();
	}

	/**
	 * Returns the column for an index.
	 * 
	 * @param columnIndex
	 *            the column index
	 * 
	 * @return the column
	 */
	private SingleTableColumn getColumn(final int columnIndex) {
		return this.columns.get(columnIndex);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(final int columnIndex) {
		return getColumn(columnIndex).getColTitle();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return getColumn(columnIndex).getColClass();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Null only for an empty element list; otherwise getValue clamps the row.
		E element = getValue(rowIndex);
		if (element == null) {
			return null;
		}
		return getColumn(columnIndex).getValue(element);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener
	 * #valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public final void valueChanged(final ListSelectionEvent e) {
		// Ignores events caused by setSelected or refresh; only user changes reach the listener.
		if (this.refreshing) {
			return;
		}
		this.selected = getSelected();
		this.listener.valueSelected(this.selected);
	}

}
