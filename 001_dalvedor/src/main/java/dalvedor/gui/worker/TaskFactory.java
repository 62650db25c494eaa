package dalvedor.gui.worker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import dalvedor.TimeMeter;

/**
 * Klasa abstrakcyjna połączenia {@link TaskEnvironment} i {@link TaskWorker}
 * 
 * @param <E> Typ zadania
 */
public abstract class TaskFactory<E> {
    private boolean isRunning = false;
    private Iterator<E> iterator;
    private int tasksInRun = 0;
    private int tasksDone = 0;
    /**
     * Bumped by every stop(); a worker whose stamp no longer matches gets no more tasks and its
     * late results are dropped.
     */
    private int runStamp = 0;
    private long bunchSize;
    private int threads;
    private boolean oneStep = true;

    private final TimeMeter timeMeter = new TimeMeter();

    protected abstract TaskEnvironment<E> getEnvironment();

    // * Metody do przeładowania w klasie dziedziczącej.

    protected abstract Iterator<E> getIterator();

    protected abstract void doRefreshGUI();

    protected abstract void doInitStep();

    protected abstract void doPutTask(E task);

    protected abstract long doGetTotalNumber();

    protected abstract void doFinishStep();

    protected abstract void doFinishRun();

    // * Metody publiczne.

    public final synchronized void start(boolean oneStep, int threads) {
        assert threads > 0;
        this.threads = threads;
        this.oneStep = oneStep;
        for (int threadId = 0; threadId < threads; threadId++) {
            TaskWorker<E> worker = new TaskWorker<>(this, runStamp);
            worker.execute();
        }
        initStep();
    }

    protected synchronized void initStep() {
        isRunning = true;
        tasksInRun = 0;
        timeMeter.start();
        tasksDone = 0;
        doInitStep();
        long total = doGetTotalNumber();
        // Aims at about 40 bunches per thread, e.g. 4 threads and 16000 tasks give 16000 / 160 =
        // 100 tasks per bunch.
        long divisor = threads * 40;
        // Never below 1, so a small or zero total still hands out one task per call.
        bunchSize = Math.max(1, total / divisor);
        iterator = getIterator();
        // An empty step finishes at once, since no worker would ever call putTasks to close it.
        if (allTasksTaken()) {
            doFinishStep();
            stop();
        }
    }

    /**
     * Metoda do przesłonięcia, jeżeli interesuje nas maksymalnie wczesne zakończenie
     * poszczególnych kroków. Domyślnie jest sprawdzane tylko, czy iterator wszystkie
     * zadania rozdzielił.
     */
    protected boolean allTasksTaken() {
        return !iterator.hasNext();
    }

    protected final synchronized List<E> getTasks(long workerStamp) {
        // Waits while this run has nothing left to hand out; putTasks and stop call notifyAll to
        // wake these workers.
        while (isRunning() && (workerStamp == runStamp) && allTasksTaken()) {
            try {
                wait();
            } catch (InterruptedException ex) {
                // Ignore it.
            }
        }
        // A null result tells the worker to end its loop.
        if (!isRunning()) {
            return null;
        }
        // A worker from an earlier run must not take tasks of the new one.
        if (workerStamp != runStamp) {
            return null;
        }
        List<E> result = new LinkedList<>();
        for (int i = 0; (i < bunchSize) && !allTasksTaken(); i++) {
            E task = iterator.next();
            if (task == null) {
                throw new IllegalStateException("No task given.");
            }
            // Counts tasks handed out but not yet returned; the step ends only when this is back
            // to zero.
            tasksInRun++;
            result.add(task);
        }
        return result;
    }

    protected final synchronized void putTasks(Iterable<E> tasks, long workerStamp) {
        // Przetworzenie linchów w momencie braku uruchomienia jest ok.
        if (!isRunning()) {
            return;
        }
        // Jeżeli workerStamp jest mniejszy, nie przetwarzamy linchów
        // z poprzednich uruchomień.
        if (workerStamp < runStamp) {
            return;
        }
        for (E task : tasks) {
            // Each returned task must have been counted in getTasks, or tasksInRun goes negative
            // and the step never closes.
            tasksInRun--;
            tasksDone++;
            doPutTask(task);
        }
        if (allTasksTaken() && (tasksInRun == 0)) {
            doFinishStep();
            if (oneStep) {
                stop();
            } else {
                // In multi-step mode the same workers keep running; initStep resets the counters
                // and builds a new iterator. This step's timing stops before initStep starts the
                // next one.
                timeMeter.stop();
                initStep();
            }
            // Wakes workers blocked in getTasks so they take the new step's tasks or exit after
            // stop.
            notifyAll();
        }
    }

    /**
     * A worker whose task failed stops its run, unless a newer run has started meanwhile.
     */
    protected final synchronized void failTasks(long workerStamp) {
        if (workerStamp == runStamp) {
            stop();
        }
    }

    public final synchronized int getPercent() {
        long tasksTodo = doGetTotalNumber();
        // Avoids division by zero when there are no tasks.
        if (tasksTodo == 0) {
            return 0;
        }
        // Capped at 100 because tasksDone can exceed the total if doGetTotalNumber changes during
        // the step.
        int result = (int) (100 * tasksDone / tasksTodo);
        if (result > 100) {
            return 100;
        } else {
            return result;
        }
    }

    public synchronized void refreshGUI() {
        doRefreshGUI();
    }

    public final synchronized boolean isRunning() {
        return isRunning;
    }

    /**
     * Makes the current step the last one; the run stops once it finishes.
     */
    public synchronized void setLastStep() {
        oneStep = true;
    }

    public final synchronized void stop() {
        isRunning = false;
        // Invalidates all current workers; start creates new ones with the new stamp.
        runStamp++;
        timeMeter.stop();
        doFinishRun();
        notifyAll();
    }

    // * Informacje

    public final synchronized double getMilis() {
        return timeMeter.getMili();
    }

    public final synchronized long getTasksDone() {
        return tasksDone;
    }

    public final synchronized Long getTasksPerSec() {
        double time = timeMeter.getMili();
        // Below this elapsed time the rate is reported as zero, avoiding division by zero.
        if (time < 1E-5)
            return 0L;
        // Time is in milliseconds, e.g. 500 tasks in 250 ms give 2000 tasks per second.
        return (long) (1000 * tasksDone / time);
    }

}
