/*
 * Represents a triangle as a general convex polygon and adds a frame built on its longest edge,
 * oriented so the third vertex lies on its left; that frame gives the shape's position and
 * orientation and drives grid sampling.
 */
package dalvedor.coords.convex;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;

public class Triangle2D extends Polygon2D {

	/**
	 * Main edge is the longest edge, oriented so that the third vertex lies on its left.
	 */
	private final Interval2D mainEdge;
	private final Vector2D third;
	private final double height;

	// A --- mainEdge --- B
	//  \               /
	//   \             /
	//         C      /

	private static List<Vector2D> getVertices(final Vector2D v1, final Vector2D v2, final Vector2D v3) {
		List<Vector2D> result = new LinkedList<>();
		result.add(v1);
		result.add(v2);
		result.add(v3);
		return result;
	}

	public Triangle2D(final Vector2D v1, final Vector2D v2, final Vector2D v3) {
		super(getVertices(v1, v2, v3));

		// The longest side becomes the main edge, first match on ties; e.g. v1=(0,0), v2=(0,3),
		// v3=(4,0) gives d12=3, d23=5, d31=4, so v2-v3 is the main edge and v1 the third vertex.
		final double d12 = v1.distance(v2), d23 = v2.distance(v3), d31 = v3.distance(v1);
		final double dM = Math.max(d12, Math.max(d23, d31));

		Interval2D main;
		Vector2D thir;
		if (dM == d12) {
			main = new Interval2D(v1, v2);
			thir = v3;
		} else if (dM == d23) {
			main = new Interval2D(v2, v3);
			thir = v1;
		} else {
			main = new Interval2D(v3, v1);
			thir = v2;
		}
		// Reversing keeps the third vertex on the left, so height is its y coordinate in the main
		// edge frame.
		if (!main.isOnLeft(thir))
			main = main.reverse();

		mainEdge = main;
		third = thir;
		height = mainEdge.posToRel(third).getY();
	}

	@Override
	protected List<Triangle2D> doTriangulize() {
		List<Triangle2D> result = new LinkedList<>();
		// Already a triangle, so its fan is the triangle itself.
		result.add(this);
		return result;
	}

	//////////////// Object ////////////////
	@Override
	public Vector2D getPositionRel() {
		return mainEdge.getPositionObj();
	}

	@Override
	public Rotation2D getOrientationRel() {
		return mainEdge.getOrientationObj();
	}

	@Override
	public Set<Vector2D> getGrid(double step) {
		Set<Vector2D> result = new HashSet<>();

		final Vector2D Dx = mainEdge.posToRel(mainEdge.getEndPosObj()), Dy = mainEdge.posToRel(third);
		// Step counts are at least 1, so even a triangle smaller than step yields its three
		// corners.
		final int stepsX = Math.max(1, (int) (Dx.getNorm() / step)), stepsY = Math.max(1, (int) (height / step));
		final Vector2D dx = Dx.scalarMultiply(1. / stepsX), dy = Dy.scalarMultiply(1. / stepsY);
		for (int y = 0; y <= stepsY; y++) {
			// Row y keeps x up to stepsX*(stepsY-y)/stepsY, shrinking linearly to the third vertex
			// in the top row; e.g. stepsX=4, stepsY=2 gives rows of 5, 3 and 1 points.
			final double maxX = (double) (stepsX * (stepsY - y)) / stepsY;
			for (int x = 0; x <= maxX; x++) {
				final Vector2D d = new Vector2D().add(dx, x).add(dy, y);
				result.add(mainEdge.posToObj(d));
			}
		}

		return result;
	}

	//////////////// Transforms ////////////////
	@Override
	public Triangle2D shift(Vector2D shift) {
		// Rebuilt from the shifted main edge endpoints and third vertex, so the constructor
		// chooses the longest edge again.
		Interval2D shifted = mainEdge.shift(shift);
		return new Triangle2D(shifted.getPositionObj(), shifted.getEndPosObj(), third.add(shift));
	}
}
