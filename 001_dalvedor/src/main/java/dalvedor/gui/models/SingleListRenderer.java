package dalvedor.gui.models;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This class is the renderer JList uses. It makes it possible to render the
 * elements immediately before they are drawn. JList will call render for each
 * single element and the operation must be as fast as possible. It is then used
 * as a renderer and returns the component to draw. This can be either this as
 * the same object or by calling setComponent some different component instead.
 * 
 * @param <E>
 *            the type of the elements in the list
 */
public class SingleListRenderer<E> extends DefaultListCellRenderer {
	/** The component for drawing the element cell. */
	private Component component;

	/**
	 * Instantiates a new single list renderer. The default implementation calls
	 * setText on the renderer objects.
	 */
	public SingleListRenderer() {
	}

	/**
	 * Renders a single element. This is called immediately before the element
	 * is drawn. This function should run as fast as possible. It is not
	 * necessary to call getComponent.
	 * 
	 * @param element
	 *            the current element to draw
	 * @param isSelected
	 *            true, if the element is currently selected
	 * @param cellHasFocus
	 *            true, this cell is to be rendered as having the focus
	 */
	public void render(
			final E element,
			final boolean isSelected,
			final boolean cellHasFocus) {
	}

	/**
	 * Sets the component to draw.
	 * 
	 * @param component
	 *            the component to draw
	 */
	public final void setComponent(final Component component) {
		this.component = component;
	}

	/**
	 * Returns the components to draw.
	 * 
	 * @return the component to draw
	 */
	public final Component getComponent() {
		return this.component;
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultListCellRenderer#
	 * getListCellRendererComponent
	 * (javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Component getListCellRendererComponent(
			final JList list,
			final Object value,
			final int index,
			final boolean isSelected,
			final boolean cellHasFocus) {
		// Called first so the default label text and colours are set before render can change
		// them.
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		// call a second function render to let the user render the default one
		setComponent(null);
		// The value is cast without a check; a list holding other types fails inside render.
		render((E) value, isSelected, cellHasFocus);
		if (this.component != null) {
			return this.component;
		}
		// Falls back to this label, as prepared by the superclass, when render sets no component.
		return this;
	}
}
