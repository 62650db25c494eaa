/*
 * Loads the packaged warsaw scenery with the boeing787 plane and advances it with Scenery.step in
 * 1 ms steps. The test object is the SimListener, so a crash sets a flag that the tests check,
 * while pause and exit do nothing. The tests cover resting, take-off, a gear-up crash, how wing
 * angles are parsed and the split of fuel between the tanks. @Before reads the scenery again for
 * each test, so no plane state carries over.
 */
package obnerel.simulation.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import obnerel.simulation.Scenery;
import obnerel.simulation.SceneryReader;
import obnerel.simulation.SimListener;
import obnerel.simulation.plane.model.WingModel;

import org.apache.commons.math.geometry.Vector3D;
import org.junit.Before;
import org.junit.Test;

/** The packaged plane under the code's own physics, and its fuel. */
public class PlaneTest implements SimListener {

	private Scenery scenery;
	private Plane plane;
	private boolean crashed;

	@Before
	public void read() throws IOException {
		scenery = new SceneryReader(null, "warsaw", "boeing787").read();
		// The listener has to be set before flying, or a crash would never reach the flag.
		scenery.setListener(this);
		plane = scenery.getMainPlane();
	}

	@Override
	public void crashed() {
		crashed = true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void exit() {
	}

	private void fly(double seconds) {
		// Each simulated second is 1000 steps of 0.001, so fly(0.1) runs 100 steps.
		for (int i = 0; i < seconds * 1000; i++)
			scenery.step(0.001);
	}

	@Test
	public void restsOnItsWheels() {
		fly(60);
		assertFalse(crashed);
		// After a minute with no input, the plane's speed must settle to within 0.01.
		assertEquals(0, plane.getLinVelObj().getNorm(), 0.01);
		assertTrue(plane.centralWheel.isOnGround() && plane.leftWheel.isOnGround() && plane.rightWheel.isOnGround());
	}

	@Test
	public void takesOffAndClimbs() {
		plane.getState().throttle.setValue(1);
		fly(10);
		assertTrue(plane.getFSpeed() > 20);
		// After 10 s at full throttle the plane is past 20 but still on its nose wheel.
		assertTrue(plane.centralWheel.isOnGround());
		while (plane.getFSpeed() < 80)
			fly(0.1);
		plane.getState().setElevator(-1);
		while (plane.getAltitude() < 100) {
			// The plane has to leave the ground before it reaches x = 1850, or this assertion ends
			// the climb.
			assertTrue(plane.getPositionObj().getX() < 1850 || !plane.leftWheel.isOnGround());
			fly(0.1);
		}
		assertFalse(crashed);
		// in the air the spring is let out, so a touchdown starts from no compression
		assertEquals(Vector3D.ZERO, plane.centralWheel.lastPistonDir);
	}

	@Test
	public void wingAnglesAreReadInDegrees() throws IOException {
		String text = new String(getClass().getResourceAsStream("/obnerel/data/boeing787.pln").readAllBytes());
		// Keeps only the text after the "wings" line, so PlaneReader begins at the wing data.
		String wings = text.substring(text.indexOf("\nwings\n") + "\nwings\n".length());
		WingModel wing = new PlaneReader(null, null, null, new ByteArrayInputStream(wings.getBytes())).readWingModel();
		assertEquals(Math.toRadians(15), wing.getCriticalAngle(0), 1e-12);
		assertEquals(Math.toRadians(17), wing.getCriticalAngle(1), 1e-12);
	}

	@Test
	public void gearUpOnTheGroundCrashes() {
		// Raising the gear while resting should bring a crash within 3 s.
		plane.getState().wheels.toggleZero();
		fly(3);
		assertTrue(crashed);
	}

	@Test
	public void fuelIsSplitBetweenTheTanks() {
		// A left share of 0.3 splits a dose of 10 into 3 from the left tank and 7 from the right,
		// each tank starting at 20000.
		plane.getState().fuelLeftRatio.setValue(0.3);
		assertEquals(10, plane.getFuelDose(10), 1e-9);
		assertEquals(20000 - 3, plane.lTank.getLoad(), 1e-9);
		assertEquals(20000 - 7, plane.rTank.getLoad(), 1e-9);
		// This leaves 1 in the left tank. The next dose of 10 gets 1 from the left and 7 from the
		// right, 8 in all, and the left tank stops at 0.
		plane.lTank.flow(-plane.lTank.getLoad() + 1);
		assertEquals(8, plane.getFuelDose(10), 1e-9);
		assertEquals(0, plane.lTank.getLoad(), 0.0);
	}
}
