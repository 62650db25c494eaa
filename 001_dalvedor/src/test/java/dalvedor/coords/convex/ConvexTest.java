/*
 * Checks convex shapes against worked coordinates: a 2×2 square, a half plane, discs, a triangle
 * grid and the clipping of a segment.
 */
package dalvedor.coords.convex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;

import org.junit.Test;

/** L2: convex shapes. */
public class ConvexTest {

	/**
	 * Five points with (1, 1) inside; the square is expected to keep only its four corners.
	 */
	private final Polygon2D square = new Polygon2D(new Vector2D[] { new Vector2D(2, 2), new Vector2D(0, 0),
			new Vector2D(1, 1), new Vector2D(2, 0), new Vector2D(0, 2) });

	@Test
	public void shapesCollideWhereTheyTouch() {
		assertEquals(4, square.getNumVertices());
		assertEquals(new Vector2D(1, 1), square.collides(new Vector2D(1, 1)));
		assertNull(square.collides(new Vector2D(3, 1)));
		// Shifted by (1.5, 0.5) the copy overlaps; shifted 3 along x it starts past x = 2 and
		// misses.
		assertNotNull(square.collides(square.shift(new Vector2D(1.5, 0.5))));
		assertNull(square.collides(square.shift(new Vector2D(3, 0))));
		// Four sides of 2 give 8, and scaling by 2 gives 16.
		assertEquals(8, square.getPerimeter(), 1e-12);
		assertEquals(2, square.triangulize().size());
		assertEquals(16, square.scale(2).getPerimeter(), 1e-12);
		assertEquals(new Vector2D(2, 2), square.getMaximal(new Vector2D(1, 1)));
		// A quarter turn about the origin carries the square to [-2, 0] × [0, 2], which holds (-1,
		// 1).
		Polygon2D turned = square.rotate(new Rotation2D(Math.PI / 2));
		assertNotNull(turned.collides(new Vector2D(-1, 1)));
	}

	@Test
	public void halfPlaneHoldsOnlyItsSide() {
		// the border runs along the x axis; the inside is below it
		HalfPlane2D below = new HalfPlane2D(new Vector2D(), new Rotation2D());
		assertNotNull(below.collides(new Vector2D(0, -5)));
		assertNull(below.collides(new Vector2D(0, 5)));
		assertNull(below.collides(new Disc2D(new Vector2D(0, 10), 1)));
		// This disc reaches down to (0, -0.5), the contact the test expects.
		assertEquals(new Vector2D(0, -0.5), below.collides(new Disc2D(new Vector2D(0, 0.5), 1)));
		assertNull(below.collides(new Interval2D(new Vector2D(-1, 1), new Vector2D(3, 1))));
		assertNotNull(below.collides(new Interval2D(new Vector2D(-1, 1), new Vector2D(3, -1))));
		assertNull(below.collides(square.shift(new Vector2D(0, 5))));
		assertNotNull(below.collides(square.shift(new Vector2D(0, -1))));
	}

	@Test
	public void discsTouchBetweenTheirCentres() {
		Disc2D a = new Disc2D(new Vector2D(10, 0), 2);
		// The contact divides the centre segment by the radii: 10 + 3·2/(2+2) = 11.5, and below it
		// 0 + 3·1/(1+3) = 0.75.
		Vector2D contact = a.collides(new Disc2D(new Vector2D(13, 0), 2));
		assertEquals(11.5, contact.getX(), 1e-12);
		assertEquals(0, contact.getY(), 1e-12);
		contact = new Disc2D(new Vector2D(0, 0), 1).collides(new Disc2D(new Vector2D(3, 0), 3));
		assertEquals(0.75, contact.getX(), 1e-12);
		// Centres 4 apart with radii summing to 4 only touch, which gives no contact.
		assertNull(a.collides(new Disc2D(new Vector2D(14, 0), 2)));
	}

	@Test
	public void triangleGridStaysInside() {
		Triangle2D triangle = new Triangle2D(new Vector2D(0, 0), new Vector2D(4, 0), new Vector2D(0, 3));
		Set<Vector2D> grid = triangle.getGrid(1);
		for (Vector2D point : grid)
			assertTrue(point.toString(), point.getX() >= -1e-9 && point.getY() >= -1e-9
					&& point.getX() / 4 + point.getY() / 3 <= 1 + 1e-9);
		// rows of 5, 2 and 0 steps along the longest edge
		assertEquals(6 + 3 + 1, grid.size());
	}

	@Test
	public void boundaryWalkAndClipping() {
		// a point on the boundary lies on the square's outline, whatever the lap
		for (double s : new double[] { 1, 3, 5, 13 }) {
			Vector2D p = square.getOnBoundary(s);
			// The outline is where the larger of |x - 1| and |y - 1| is 1; adding the perimeter 8
			// to s gives the same point.
			assertEquals(1, Math.max(Math.abs(p.getX() - 1), Math.abs(p.getY() - 1)), 1e-9);
			assertEquals(p, square.getOnBoundary(s + 8));
		}
		// The line y = 1 is cut to the square's span 0..2, giving length 2; at y = 3 it misses.
		Interval2D clipped = square.intersectInterval(new Interval2D(new Vector2D(-1, 1), new Vector2D(3, 1)));
		assertEquals(2, clipped.getLength(), 1e-9);
		assertNull(square.intersectInterval(new Interval2D(new Vector2D(-1, 3), new Vector2D(3, 3))));
	}
}
