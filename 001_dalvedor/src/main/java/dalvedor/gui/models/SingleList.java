package dalvedor.gui.models;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is a decorator for JList, which simulates having single
 * selection for any type of elements.
 * 
 * @param <E>
 *            the type of the elements in the list
 */
public class SingleList<E> implements ListSelectionListener {
	/** The decorated list. */
	private final JList list;
	/** The model of the decorated list. */
	private final DefaultListModel model;
	/** The currently selected element. */
	private E selected;
	/** True if the values currently refreshes. */
	private boolean refreshing;
	/** The listener for listening to the selected element. */
	private final SingleListener<E> listener;
	/** The list of elements. This is mainly for fast access to the elements. */
	private final List<E> elements;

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
	public SingleList(
			final JList list,
			final SingleListener<E> listener,
			final SingleListRenderer<E> renderer) {
		// Both are dereferenced at once below, so they are rejected early; a null renderer is
		// passed on to the list as given.
		if (list == null || listener == null) {
			throw new NullPointerException("null list or listener");
		}
		this.list = list;
		this.listener = listener;
		this.model = new DefaultListModel();
		this.selected = null;
		this.refreshing = false;
		// Mirrors the Swing model in the same order, so indexes in both lists always match.
		this.elements = new LinkedList<E>();
		list.setCellRenderer(renderer);
		// The list must allow one selected value only, since this class tracks exactly one element
		// in selected.
		list.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// The listener is added before the model is set, so the list's own selection reset on
		// setModel can reach valueChanged.
		list.addListSelectionListener(this);
		list.setModel(model);
	}

	/**
	 * Sets the selected element.
	 * 
	 * @param selected
	 *            the new selected element
	 */
	public void setSelected(final E selected) {
		// Null is allowed and means "no selection"; any other value must already have been added.
		if (selected != null && !this.elements.contains(selected)) {
			throw new IllegalArgumentException("unknown element");
		}
		// Set while the selection is changed here, so valueChanged does not report this change
		// back to the listener.
		this.refreshing = true;
		try {
			this.selected = selected;
			if (selected != null) {
				list.setSelectedValue(selected, true);
			} else {
				list.setSelectedIndices(new int[0]);
			}
		} finally {
			// Reset in finally so an exception from the list cannot leave later user selections
			// ignored.
			this.refreshing = false;
		}
	}

	/**
	 * Returns the selected element.
	 * 
	 * @return the selected element
	 */
	public E getSelected() {
		return this.selected;
	}

	/**
	 * Clears the list and removes all elements. The selection will be reset as
	 * well.
	 */
	public void clear() {
		// Clearing the model can fire selection events; the flag keeps them from reaching the
		// listener.
		this.refreshing = true;
		try {
			this.model.clear();
			this.elements.clear();
			this.selected = null;
		} finally {
			this.refreshing = false;
		}
	}

	/**
	 * Adds an element to the end of the list.
	 * 
	 * @param element
	 *            the element to add
	 */
	public void addElement(final E element) {
		addElement(element, this.model.getSize());
	}

	/**
	 * Adds an element to the list at a specific position.
	 * 
	 * @param element
	 *            the element to add
	 * @param position
	 *            the position to add the element on
	 */
	public void addElement(final E element, final int position) {
		// Duplicates are rejected because setSelectedValue and removeElement act on the first
		// equal entry only.
		if (this.model.contains(element)) {
			throw new IllegalArgumentException("object already in list");
		}
		// Position may equal the size, which appends; for example, size 3 allows positions 0 to 3.
		if (position < 0 || position > this.model.getSize()) {
			throw new IllegalArgumentException("wrong position");
		}
		this.refreshing = true;
		try {
			this.model.add(position, element);
			this.elements.add(position, element);
		} finally {
			this.refreshing = false;
		}
	}

	/**
	 * Removes an element from the list.
	 * 
	 * @param element
	 *            the element to remove
	 */
	public void removeElement(final E element) {
		if (!this.model.contains(element)) {
			throw new IllegalArgumentException("object unknown");
		}
		this.refreshing = true;
		try {
			this.model.removeElement(element);
			this.elements.remove(element);
		} finally {
			this.refreshing = false;
		}

		// Compared by reference, not equals, so only the exact selected object clears the
		// selection.
		if (element == this.selected) {
			this.selected = null;
			synchronize();
		}
	}

	/**
	 * Returns an unmodifiable list with all elements. To change the elements to
	 * the list use the other methods, like addElement and removeElement.
	 * 
	 * @return all elements from the list
	 */
	public List<E> getElements() {
		return Collections.unmodifiableList(this.elements);
	}

	/**
	 * Synchronizes by copying the selection from the model to the list and
	 * repaints the list.
	 */
	private void synchronize() {
		// A user's pick that the listener did not take with setSelected is undone here.
		if (this.list.getSelectedValue() != this.selected) {
			this.refreshing = true;
			this.list.setSelectedValue(this.selected, true);
			this.refreshing = false;
		}
		this.list.repaint();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener
	 * #valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@SuppressWarnings("unchecked")
	public void valueChanged(final ListSelectionEvent e) {
		// Events caused by this class itself are dropped; only user-driven changes reach the
		// listener.
		if (this.refreshing) {
			return;
		}
		// The listener is told before synchronize runs; only a listener calling setSelected
		// updates the stored selected field.
		this.listener.valueSelected((E) this.list.getSelectedValue());
		synchronize();
	}

	/**
	 * Refreshes the list.
	 */
	public void modelChanged() {
		this.list.repaint();
	}

}
