/*
 * Runs a small task factory that squares 0 to 99 and sums the results per step. It checks the
 * totals for one step and for three, and that a failing task still ends the run.
 */
package dalvedor.gui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.junit.Test;

/** L15: background tasks handed out in batches over threads, in one step or several. */
public class TaskFactoryTest {

	/** Squares 0..99 in every step; the third step is the last. */
	private static class Squares extends TaskFactory<int[]> {
		/**
		 * One sum per finished step, in order.
		 */
		final List<Integer> sums = new ArrayList<>();
		/**
		 * Released when the run ends, so the test thread can wait for the background work.
		 */
		final CountDownLatch finished = new CountDownLatch(1);
		int sum;

		@Override
		protected TaskEnvironment<int[]> getEnvironment() {
			return task -> task[1] = task[0] * task[0];
		}

		@Override
		protected Iterator<int[]> getIterator() {
			return IntStream.range(0, 100).mapToObj(i -> new int[] { i, 0 }).iterator();
		}

		@Override
		protected void doRefreshGUI() {
		}

		@Override
		protected void doInitStep() {
			// Reset per step, so each step sums afresh.
			sum = 0;
		}

		@Override
		protected void doPutTask(int[] task) {
			sum += task[1];
		}

		@Override
		protected long doGetTotalNumber() {
			return 100;
		}

		@Override
		protected void doFinishStep() {
			sums.add(sum);
			// Marking the third step as the last ends a multi-step run after three sums.
			if (sums.size() == 3)
				setLastStep();
		}

		@Override
		protected void doFinishRun() {
			finished.countDown();
		}
	}

	private static Squares run(boolean oneStep) throws InterruptedException {
		Squares squares = new Squares();
		squares.start(oneStep, 3);
		// Waits at most 10 seconds; the asserts below then catch a run that did not finish.
		squares.finished.await(10, TimeUnit.SECONDS);
		assertFalse(squares.isRunning());
		assertEquals(100, squares.getTasksDone());
		assertEquals(100, squares.getPercent());
		return squares;
	}

	@Test
	public void runsInOneStepAndInThree() throws InterruptedException {
		// 0² + ... + 99² = 99·100·199/6 = 328350.
		assertEquals(List.of(328350), run(true).sums);
		assertEquals(List.of(328350, 328350, 328350), run(false).sums);
	}

	@Test
	public void aFailingTaskStopsTheRun() throws InterruptedException {
		Squares failing = new Squares() {
			@Override
			protected TaskEnvironment<int[]> getEnvironment() {
				// Task 42 divides by zero; the run must still finish with no step completed.
				return task -> task[1] = 100 / (task[0] - 42);
			}
		};
		failing.start(true, 3);
		assertTrue(failing.finished.await(5, TimeUnit.SECONDS));
		assertFalse(failing.isRunning());
		assertEquals(List.of(), failing.sums);
	}
}
