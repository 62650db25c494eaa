package dalvedor.gui.models;

/**
 * The listener interface for receiving the selected element of a single
 * selection list or table.
 * 
 * @param <E>
 *            the type of the elements in the list
 */
public interface SingleListener<E> {

	/**
	 * This method is called whenever an element was selected in the list.
	 * 
	 * @param t
	 *            the selected element
	 */
	void valueSelected(E t);
}
