/*
 * Checks the coordinate helpers through worked values: 2D rotations and their composition, compass
 * steps on the integer grid, smooth-curve tangents and the 3D orientation helpers.
 */
package dalvedor.coords;

import static org.junit.Assert.assertEquals;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.junit.Test;

/** L1: vectors, grid points and compass steps, rotations, smooth curves and 3D helpers. */
public class CoordsTest {

	private static void assertVector(double x, double y, Vector2D v) {
		assertEquals(x, v.getX(), 1e-9);
		assertEquals(y, v.getY(), 1e-9);
	}

	@Test
	public void vectorsAndRotationsComposeAndRoundTrip() {
		Vector2D v = new Vector2D(3, 4);
		// A quarter turn maps (x, y) to (-y, x), so (3, 4) becomes (-4, 3).
		assertVector(-4, 3, v.rotate(Math.PI / 2));
		assertEquals(5, v.getNorm(), 1e-12);
		Rotation2D quarter = new Rotation2D(Math.PI / 2), eighth = new Rotation2D(Math.PI / 4);
		Rotation2D both = quarter.applyTo(eighth);
		// Composed angles add: π/2 + π/4 = 3π/4.
		assertEquals(3 * Math.PI / 4, both.getAngle(), 1e-12);
		assertVector(3, 4, both.applyInverseTo(both.applyTo(v)));
		assertVector(3, 4, both.inverse().applyTo(both.applyTo(v)));
		// from 350 to 10 degrees is a turn of +20 degrees
		assertEquals(Math.toRadians(20),
				new Vector2D(Math.toRadians(350)).getDirectionTo(new Vector2D(Math.toRadians(10))), 1e-9);

		Vector2Z p = new Vector2Z(2, 5);
		// Moving north lowers y, so three steps from (2, 5) reach (2, 2).
		assertEquals(new Vector2Z(2, 2), Direction2Z.North.move(p, 3));
		assertEquals(Direction2Z.West, Direction2Z.North.rotate(3));
		assertEquals(Direction2Z.West, Direction2Z.East.opposite());
		assertEquals(Direction2Z.North, Direction2Z.fromChar(Direction2Z.North.toChar()));
	}

	@Test
	public void smoothCurveBisectsTheTurn() {
		SmoothCurve curve = new SmoothCurve();
		curve.addNode(new Vector2D(0, 0));
		curve.addNode(new Vector2D(10, 0));
		curve.addNode(new Vector2D(10, 10));
		// At the corner (10, 0) the tangent runs along the bisector (1, 1) with length 0.3 × 10,
		// which is 3/√2 = 0.3·√50 on each axis.
		assertVector(10 - 0.3 * Math.sqrt(50), -0.3 * Math.sqrt(50), curve.getPrevDir(1));
		assertVector(10 + 0.3 * Math.sqrt(50), 0.3 * Math.sqrt(50), curve.getNextDir(1));
		// The first node has only its outgoing segment, so its tangent is 0.3 × 10 = 3 along x.
		assertVector(3, 0, curve.getNextDir(0));
	}

	@Test
	public void threeDimensionalHelpers() {
		Rotation turned = VectorUtils.rotateFR(VectorUtils.orientation3DFRU(), Math.PI / 2);
		assertEquals(0, Vector3D.distance(turned.applyTo(Vector3D.PLUS_I), Vector3D.PLUS_J), 1e-12);
		// A moment turns by its length about its direction: length 0.1 gives angle 0.1, and the
		// zero vector gives the identity.
		Rotation small = VectorUtils.momentToRotation(new Vector3D(0, 0, 0.1));
		assertEquals(0.1, small.getAngle(), 1e-12);
		assertEquals(Rotation.IDENTITY.getAngle(), VectorUtils.momentToRotation(Vector3D.ZERO).getAngle(), 0);
		assertEquals(0, Vector3D.distance(Vector3D.PLUS_K, VectorUtils.orientation3DFUL().applyTo(Vector3D.PLUS_J)), 1e-12);
	}
}
