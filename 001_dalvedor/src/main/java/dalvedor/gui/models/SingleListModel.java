package dalvedor.gui.models;

import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is a decorator for JList, which simulates having single selection
 * for any type of elements.
 * 
 * @param <E>
 *            the type of the elements in the list
 */
public abstract class SingleListModel<E>
		implements ListModel, ListSelectionListener {
	/** The decorated list. */
	private final JList list;
	/** The listener for listening to the selected element. */
	private final SingleListener<E> listener;
	/** True if the values currently refreshes. */
	private boolean refreshing;

	/**
	 * Instantiates a new single list.
	 * 
	 * @param list
	 *            the decorated list
	 * @param listener
	 *            the listener to listen to selected elements
	 * @param renderer
	 *            the renderer used for the list
	 */
	public SingleListModel(
			final JList list,
			final SingleListener<E> listener,
			final SingleListRenderer<E> renderer) {
		// Both are dereferenced at once below, so they are rejected early.
		if (list == null || listener == null) {
			throw new NullPointerException("null list or listener");
		}
		this.list = list;
		this.listener = listener;
		this.refreshing = false;
		list.setCellRenderer(renderer);
		list.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		// This object becomes the list's model, so getSize and getElementAt read straight from
		// getElements.
		list.setModel(this);
	}

	/**
	 * Returns the element list.
	 * 
	 * @return the elements
	 */
	protected abstract List<E> getElements();

	/**
	 * Returns the selected element.
	 * 
	 * @return the selected element
	 */
	@SuppressWarnings("unchecked")
	public final E getSelected() {
		E element = (E) this.list.getSelectedValue();
		// An empty selection (null) is allowed.
		assert(element == null || getElements().contains(element));
		// A selected value no longer in the elements is reported as null instead.
		if (getElements().contains(element)) {
			return element;
		} else {
			return null;
		}
	}

	/**
	 * Sets the selected element.
	 * 
	 * @param toSelect
	 *            the element to select
	 */
	public final void setSelected(final E toSelect) {
		if (toSelect != null && !getElements().contains(toSelect)) {
			throw new IllegalArgumentException("Unknown element.");
		}
		// Suppresses valueChanged while the selection is set in code, so the listener sees only
		// user changes.
		this.refreshing = true;
		try {
			if (toSelect != null) {
				this.list.setSelectedValue(toSelect, true);
			} else {
				this.list.setSelectedIndices(new int[0]);
			}
			// Runs inside the guarded block, so any selection events caused by the repaint are
			// also ignored.
			refresh();
		} finally {
			this.refreshing = false;
		}
	}

	/**
	 * Refreshes the list.
	 */ 
	public void refresh() {
		this.list.repaint();
	}
	
	/**
	 * Returns the number of elements.
	 * 
	 * @return the element count
	 */
	public int getSize() {
		return getElements().size();
	}

	/**
	 * Returns the element at a certain position.
	 * 
	 * @param index
	 *            the position in the list
	 * 
	 * @return the element
	 */
	public E getElementAt(final int index) {
		return getElements().get(index);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener
	 * #valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public final void valueChanged(final ListSelectionEvent e) {
		if (this.refreshing) {
			return;
		}
		this.listener.valueSelected(getSelected());
	}
}
