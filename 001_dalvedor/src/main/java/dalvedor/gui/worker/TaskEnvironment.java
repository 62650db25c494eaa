package dalvedor.gui.worker;

/**
 * Wykonuje pojedyncze zadanie w wątku {@link TaskWorker}.
 * @param <E> typu zadania.
 */
public interface TaskEnvironment<E> {
	/**
	 * Called on a background worker thread, never on the event dispatch thread, so it must not
	 * touch Swing components.
	 */
	void execute(E task);
}
