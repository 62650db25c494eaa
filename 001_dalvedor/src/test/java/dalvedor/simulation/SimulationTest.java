/*
 * Checks the simulation core. A rigid body of three point masses falls under gravity for 100 fixed
 * steps, two nested 2D frames convert a point out and back, the time meter runs, sums and
 * averages, and a controller is held to its maximum step length. Ball and Body are the smallest
 * atom and solid the fall needs, and the anonymous Simulation passes each step on to the body.
 */
package dalvedor.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import dalvedor.TimeMeter;
import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim2D.Object2D;
import dalvedor.simulation.sim3D.AtomicSolid;
import dalvedor.simulation.sim3D.Solid;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.junit.Test;

/** L5: fixed-step simulation, rigid bodies of atomic parts, 2D frames and the time meter. */
public class SimulationTest {

	/** A point mass of 2 kg. */
	private static class Ball extends AtomicSolid {
		/**
		 * The ball's fixed place in the body; getPositionRel adds to it whatever shift the solid
		 * has set.
		 */
		private final Vector3D position;
		private Vector3D shift = Vector3D.ZERO;

		Ball(Solid solid, Vector3D position) {
			super(solid);
			this.position = position;
		}

		@Override
		protected void setShift(Vector3D shift) {
			this.shift = shift;
		}

		@Override
		public double getWeight() {
			return 2;
		}

		@Override
		public Vector3D getPositionRel() {
			return position.add(shift);
		}

		@Override
		public Rotation getOrientationRel() {
			return Rotation.IDENTITY;
		}
	}

	private static class Body extends Solid {
		/**
		 * Three 2 kg balls, one at 3 on each axis. The total weight is 6, and the mass centre is 2
		 * * 3 / 6 = 1 on each axis, so (1, 1, 1), which the fall checks.
		 */
		private final List<Ball> balls = List.of(new Ball(this, new Vector3D(3, 0, 0)),
				new Ball(this, new Vector3D(0, 3, 0)), new Ball(this, new Vector3D(0, 0, 3)));

		Body(Simulation simulation) {
			// Starts at (0, 0, 100) with velocity (1, 0, 0), which brings x to 1 after 1 s, with
			// identity orientation and a zero vector as the last argument.
			super(simulation, new SolidState(new Vector3D(0, 0, 100), Vector3D.PLUS_I, Rotation.IDENTITY, Vector3D.ZERO));
		}

		@Override
		public Collection<? extends AtomicSolid> getAtoms() {
			return balls;
		}

		@Override
		public void makeStep() {
			startStep();
			applyGravity();
			endStep();
		}
	}

	@Test
	public void solidFallsUnderGravity() {
		// A one-cell array lets the anonymous Simulation reach the body, which can only be built
		// after the simulation exists.
		final Body[] body = new Body[1];
		Simulation simulation = new Simulation() {
			@Override
			protected void doStep() {
				body[0].makeStep();
			}
		};
		body[0] = new Body(simulation);
		// 100 steps of 0.01 s make a total time of 1 s.
		for (int i = 0; i < 100; i++)
			simulation.step(0.01);
		assertEquals(1.0, simulation.getTotalTime(), 1e-9);
		assertEquals(6, body[0].getWeight(), 0);
		// The vertical speed after 1 s is -9.8 * 1. A zero g-force means the body is in free fall.
		assertEquals(-9.8, body[0].getVSpeed(), 1e-9);
		assertEquals(-9.8, body[0].getAccObj().getZ(), 1e-9);
		assertEquals(0, body[0].getGForceObj().getNorm(), 1e-9);
		// semi-implicit Euler: 100 - 9.8 * 0.01^2 * (1 + 2 + ... + 100)
		assertEquals(100 - 9.8 * 0.0001 * 5050, body[0].getPositionObj().getZ(), 1e-9);
		// Nothing acts along x, so x = 1 m/s * 1 s = 1.
		assertEquals(1.0, body[0].getPositionObj().getX(), 1e-9);
		assertEquals(0, Vector3D.distance(body[0].getMassShift(), new Vector3D(1, 1, 1)), 1e-12);
		assertEquals(0, body[0].getRotVelObj().getNorm(), 1e-12);
	}

	@Test
	public void framesNestAndInvert() {
		// Base sits at (10, 0) turned a quarter turn, and child sits at (1, 0) on it. The point
		// (1, 0) in child is (2, 0) in base; turned 90° it is (0, 2), and adding (10, 0) gives
		// (10, 2). posToRel brings it back to (1, 0).
		Object2D base = frame(null, new Vector2D(10, 0), Math.PI / 2);
		Object2D child = frame(base, new Vector2D(1, 0), 0);
		Vector2D obj = child.posToObj(new Vector2D(1, 0));
		assertEquals(10, obj.getX(), 1e-12);
		assertEquals(2, obj.getY(), 1e-12);
		Vector2D back = child.posToRel(obj);
		assertEquals(1, back.getX(), 1e-12);
		assertEquals(0, back.getY(), 1e-12);
	}

	/**
	 * Builds a frame with a fixed position and angle; a null base ends the chain of frames.
	 */
	private static Object2D frame(Object2D base, Vector2D position, double angle) {
		return new Object2D() {
			public Vector2D getPositionRel() {
				return position;
			}

			public Rotation2D getOrientationRel() {
				return new Rotation2D(angle);
			}

			public Object2D getBase() {
				return base;
			}
		};
	}

	@Test
	public void timeMeterMeasures() throws InterruptedException {
		TimeMeter meter = new TimeMeter();
		meter.start();
		assertTrue(meter.isRunning());
		Thread.sleep(20);
		meter.stop();
		assertFalse(meter.isRunning());
		double seconds = meter.getSeconds();
		// The reading covers at least the 20 ms sleep.
		assertTrue(seconds >= 0.02);
		meter.restart();
		meter.stop();
		assertEquals(seconds, meter.getSumSeconds(), 1e-12);
		assertEquals(meter.getSumNano(), meter.getAvgNano());
	}

	@Test
	public void controllerStepsNeverExceedMaxDTime() throws Exception {
		final List<Double> steps = new Vector<>();
		final SimController controller = new SimController(0.005) {
			@Override
			public Simulation getSim() {
				return null;
			}

			@Override
			protected void doStepSim(double dTime) {
				steps.add(dTime);
			}

			@Override
			protected void doStepGui() {
			}

			@Override
			protected void doStepInput() {
			}

			@Override
			protected void doStepLog() {
			}
		};
		// Start and stop run on the event thread. steps is a Vector, whose methods are
		// synchronized, because it is filled while the test thread sleeps and read afterwards.
		SwingUtilities.invokeAndWait(controller::start);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(controller::stop);
		assertFalse(steps.isEmpty());
		for (double dTime : steps)
			assertTrue(dTime + " s", dTime <= 0.005 + 1e-12);
	}
}
