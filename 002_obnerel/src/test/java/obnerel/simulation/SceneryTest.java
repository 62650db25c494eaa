/*
 * Checks the scenery's ground altitude, the runway footprint, the order of approach points and the
 * VOR point's deviation and level checks. JUnit builds a new test object for each method, so the
 * runway added in one test is not present in the others.
 */
package obnerel.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.junit.Test;

/** The rules of the scenery: ground, runways and approach points. */
public class SceneryTest {

	private final Scenery scenery = new Scenery(1.225, 44330, 50, 20, 100);
	/** A runway turned to run along y, 1000 long and 40 wide. */
	private final Runway runway = new Runway(new Vector3D(0, 0, 100),
			VectorUtils.rotateFR(VectorUtils.orientation3DFRU(), Math.PI / 2), 1000, 40, "R");

	@Test
	public void runwayHasPriorityOverTerrain() {
		scenery.addRunway(runway);
		// The point (10, 400) lies within half the width (20) and half the length (500) of the
		// turned runway, so the ground is the runway's z of 100 and not the terrain.
		assertEquals(100, scenery.getGroundAlt(new Vector2D(10, 400)), 0.0);
		// x = 30 is past the half-width of 20, so the terrain formula applies here instead of the
		// runway.
		Vector2D off = new Vector2D(30, 400);
		assertEquals(50 + (Math.sin(0.3) + Math.sin(4)) * 10, scenery.getGroundAlt(off), 1e-9);
	}

	@Test
	public void runwayIsWithinItsLengthAndWidth() {
		// The limits are ±20 across and ±500 along y: -19 and 499 are just inside, 21 is over the
		// width and -501 is past the length.
		assertTrue(runway.isWithin(new Vector2D(-19, 499)));
		assertFalse(runway.isWithin(new Vector2D(21, 0)));
		assertFalse(runway.isWithin(new Vector2D(0, -501)));
	}

	@Test
	public void nextApproachPointCycles() {
		// With no approach points added, even asking for the first one gives null.
		assertNull(scenery.nextApproachPoint(null));
		VorPoint a = new VorPoint(Vector3D.ZERO, Rotation.IDENTITY, "A");
		VorPoint b = new VorPoint(Vector3D.PLUS_I, Rotation.IDENTITY, "B");
		scenery.addApproachPoint(a);
		scenery.addApproachPoint(b);
		// Null asks for the first point, each point leads to the one added after it, and the last
		// one gives null instead of wrapping around.
		assertSame(a, scenery.nextApproachPoint(null));
		assertSame(b, scenery.nextApproachPoint(a));
		assertNull(scenery.nextApproachPoint(b));
		// C has the same position and rotation as A but was never added, so the match does not
		// rest on position alone.
		assertNull(scenery.nextApproachPoint(new VorPoint(Vector3D.ZERO, Rotation.IDENTITY, "C")));
	}

	@Test
	public void vorDeviationAndLevelChecks() {
		VorPoint vor = new VorPoint(new Vector3D(0, 0, 100), Rotation.IDENTITY, "V");
		// The offset from the point is (-200, 10, 20), and the expected 0.05 and 0.1 equal 10/200
		// and 20/200.
		Vector2D deviation = vor.getDeviation(new Vector3D(-200, 10, 120));
		assertEquals(0.05, deviation.getX(), 1e-12);
		assertEquals(0.1, deviation.getY(), 1e-12);
		// With no distance along x, the deviation is the zero vector rather than a division by
		// zero.
		assertEquals(0, vor.getDeviation(new Vector3D(0, 10, 120)).getNorm(), 0.0);
		assertFalse(vor.isInFront(new Vector3D(-200, 10, 120)));
		assertEquals(20, vor.distanceZ(new Vector3D(-200, 10, 120)), 1e-12);

		// The constructor must reject both orientations. The AssertionError is outside the catch,
		// so it fails the test if either orientation is accepted.
		for (Rotation wrong : new Rotation[] { VectorUtils.orientation3DFDR(),
				VectorUtils.rotateRU(Rotation.IDENTITY, 0.1) })
			try {
				new VorPoint(Vector3D.ZERO, wrong, "W");
				throw new AssertionError();
			} catch (IllegalArgumentException e) {
				// expected
			}
	}
}
