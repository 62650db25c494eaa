package dalvedor.gui.worker;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Implementacja {@link SwingWorker}'a przetwarzającego zadania pobierane
 * paczkami z {@link TaskFactory}.
 */
public final class TaskWorker<E> extends SwingWorker<Object, E> {

    private final TaskFactory<E> factory;
    /**
     * Fixed at creation; compared with the factory stamp to recognise a stale worker.
     */
    private final long workerStamp;
    private final TaskEnvironment<E> environment;

    public TaskWorker(TaskFactory<E> factory, long runStamp) {
        this.factory = factory;
        this.workerStamp = runStamp;
        this.environment = factory.getEnvironment();
    }

    @Override
    protected Object doInBackground() {
        try {
            while (true) {
                List<E> tasks = factory.getTasks(workerStamp);
                if (tasks == null) {
                    return null;
                }
                // Tasks run off the event dispatch thread; only their results are sent back
                // through publish.
                for (E task : tasks) {
                    environment.execute(task);
                }
                // process can publish only in chuncks!
                for (E task : tasks) {
                    // SwingWorker may merge several publish calls into one process call on the
                    // event dispatch thread.
                    publish(task);
                }
            }
        } catch (Exception e) {
            // This worker's tasks never come back, so its run could not finish: it is stopped.
            e.printStackTrace(System.out);
            factory.failTasks(workerStamp);
            return null;
        }
    }

    @Override
    protected void process(List<E> tasks) {
        // Runs on the event dispatch thread and serialises with getTasks through the factory's
        // lock.
        factory.putTasks(tasks, workerStamp);
    }

}
