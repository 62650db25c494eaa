/*
 * Checks plane maps: each listed map must return P after map then invMap, and each combinator is
 * checked on P = (3, -2) against a hand-computed image.
 */
package dalvedor.coords.maps;

import static org.junit.Assert.assertEquals;

import dalvedor.coords.Vector2D;

import org.junit.Test;

/** L3: plane maps invert back, compose, power and blend. */
public class MapsTest {

	private static final Vector2D P = new Vector2D(3, -2);

	private static void assertVector(Vector2D expected, Vector2D actual, double delta) {
		assertEquals(expected.getX(), actual.getX(), delta);
		assertEquals(expected.getY(), actual.getY(), delta);
	}

	@Test
	public void mapsInvertBack() {
		BiMap2D[] maps = { new BiAffineMap(2, 1, 0, 3, 5, -1), new TurnMap(0.7), new MoveMap(4, 1),
				new SimilarityMap(2, -0.5), new IdentMap(), new ProjectionMap(10f, 1f, 2f),
				new BiComposeMap(new TurnMap(1), new MoveMap(1, 2)), new BiPowerMap(new TurnMap(0.3), -3),
				new InvertMap(new SimilarityMap(4)) };
		for (BiMap2D map : maps)
			assertVector(P, map.invMap(map.map(P)), 1e-4);
	}

	@Test
	public void composePowerAndBlend() {
		assertVector(new Vector2D(2, 3), new TurnMap(Math.PI / 2).map(P), 1e-12);
		// Three quarter turns map (x, y) to (y, -x), so (3, -2) becomes (-2, -3).
		assertVector(new Vector2D(-2, -3), new BiPowerMap(new TurnMap(Math.PI / 2), 3).map(P), 1e-12);
		// diagrammatic order: move first, then turn
		assertVector(new Vector2D(2, 4), new BiComposeMap(new MoveMap(1, 0), new TurnMap(Math.PI / 2)).map(P), 1e-12);
		// Scaling by 2 twice scales by 4.
		assertVector(new Vector2D(12, -8), new PowerMap(new SimilarityMap(2), 2).map(P), 1e-12);
		// Halfway between the identity's (3, -2) and the scaled (6, -4).
		assertVector(new Vector2D(4.5, -3), new HomotopyMap(new SimilarityMap(2), 0.5f).map(P), 1e-12);
		// The affine map shifts by (0, 7), and the identity then leaves the point as it is.
		assertVector(new Vector2D(3, 5), new ComposeMap(new AffineMap(1, 0, 0, 1, 0, 7), new IdentMap()).map(P), 1e-12);
		// a singular matrix is nudged so that it still inverts
		BiAffineMap singular = new BiAffineMap(1, 1, 1, 1, 0, 0);
		assertVector(P, singular.invMap(singular.map(P)), 1e-6);
	}

	@Test
	public void fitMapMovesByNearbyPairs() {
		Vector2D[] from = { new Vector2D(0, 0), new Vector2D(10, 0) };
		Vector2D[] to = { new Vector2D(0, 1), new Vector2D(10, 3) };
		FitMap fit = new FitMap(from, to, 2);
		// A point 0.01 from the source (10, 0) is expected to land exactly on its target (10, 3).
		assertVector(new Vector2D(10, 3), fit.map(new Vector2D(10, 0.01)), 0.0);
		// Halfway between the sources, the shifts (0, 1) and (0, 3) average to (0, 2).
		assertVector(new Vector2D(5, 2), fit.map(new Vector2D(5, 0)), 1e-12);
		// Near (0, 0) the shift stays close to that pair's (0, 1).
		assertEquals(1, fit.map(new Vector2D(1, 0)).getY(), 0.01);
	}
}
