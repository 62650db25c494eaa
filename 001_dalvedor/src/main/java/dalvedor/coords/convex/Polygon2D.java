/*
 * Models an immutable convex polygon whose vertices are kept in counter-clockwise order, either as
 * given or produced by a Graham scan over arbitrary points. Edges, vertex average, covering radius
 * and fan triangulation are computed from the vertex array on first request and cached in fields.
 * Containment tests measure a point against every edge in that edge's own frame, and the collision
 * methods build on those tests, on edge-to-edge crossings and on double dispatch through
 * collidesConvex. Transforms map each vertex and build a new polygon flagged as sorted, so the
 * order is kept and no hull is recomputed.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * D2-polygon.
 */
public class Polygon2D extends Convex2D {

	/**
	 * Orders by y, then by x, so after sorting the first element is the lowest point, leftmost
	 * among ties, which the hull scan uses as its pivot.
	 */
	private static Comparator<Vector2D> XYcomparator = new Comparator<Vector2D>() {
		@Override
		public int compare(Vector2D o1, Vector2D o2) {
			if (o1.getY() < o2.getY())
				return -1;
			if (o1.getY() > o2.getY())
				return 1;
			if (o1.getX() < o2.getX())
				return -1;
			if (o1.getX() > o2.getX())
				return 1;
			return 0;
		}
	};

	/**
	 * Orders points by polar angle around points[0], the pivot; it reads the array while
	 * Arrays.sort reorders only indices 1 to N-1, so the pivot itself never moves during the sort.
	 */
	private static class AZcomparator implements Comparator<Vector2D> {

		final Vector2D[] points;

		public AZcomparator(Vector2D[] points) {
			this.points = points;
		}

		@Override
		public int compare(Vector2D o1, Vector2D o2) {

			final double dx1 = o1.getX() - points[0].getX(), dy1 = o1.getY() - points[0].getY(), dx2 = o2.getX() - points[0].getX(), dy2 = o2
					.getY() - points[0].getY();

			if (dy1 >= 0.0 && dy2 < 0.0)
				return -1;
			if (dy2 >= 0.0 && dy1 < 0.0)
				return 1;
			// The pivot has the lowest y, so no sorted point lies below it; points on the pivot's
			// own horizontal line are split by side, with those to the right first.
			if (dy1 == 0.0 && dy2 == 0.0) {
				if (dx1 >= 0.0 && dx2 < 0.0)
					return -1;
				if (dx2 >= 0.0 && dx1 < 0.0)
					return 1;
				return 0;
			}
			// Otherwise the smaller angle comes first: if (pivot, o1, o2) turn counter-clockwise,
			// ccw gives +1 and this returns -1. Collinear points compare equal, and since
			// Arrays.sort on objects is stable they keep the ascending y-then-x order, which along
			// a ray from the pivot is nearest first.
			return -ccw(points[0], o1, o2);
		}
	};

	/**
	 * return a positive value if (a, b, c) are in counter-clockwise order, negative value if they are in clockwise
	 * order, and
	 * zero if they collinear.
	 * 
	 * @param a
	 * @param b
	 * @param c
	 * @return positive value if counter clockwise, negative if clock wise, and zero if they are collinear.
	 */
	private static int ccw(final Vector2D a, final Vector2D b, final Vector2D c) {
		// Twice the signed area of triangle abc, the cross product of b-a and c-a; e.g. a=(0,0),
		// b=(1,0), c=(0,1) gives 1*1-0*0=1, so +1 for counter-clockwise.
		final double area2 = (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
		if (area2 < 0.0)
			return -1;
		else if (area2 > 0.0)
			return +1;
		else
			return 0;
	}

	private static Vector2D[] convexHull(final Vector2D[] vertices) {
		final int N = vertices.length;
		// Fewer than three points cannot make a turn, so they are returned as they are.
		if (N < 3)
			return vertices;

		final Vector2D[] points = new Vector2D[N];

		final Stack<Vector2D> hull = new Stack<>();

		System.arraycopy(vertices, 0, points, 0, N);

		// Two passes: the first puts the pivot at index 0, the second sorts the rest by angle
		// around it.
		Arrays.sort(points, 0, N, XYcomparator);

		Arrays.sort(points, 1, N, new AZcomparator(points));

		hull.push(points[0]);

		int k1, k2;

		// Skips copies of the pivot; if every point equals it, the hull is that single point.
		for (k1 = 1; k1 < N; k1++)
			if (!points[0].equals(points[k1]))
				break;
		if (k1 == N)
			return hull.toArray(new Vector2D[]{});

		// Finds the first point off the line through the pivot and points[k1]; points[k2 - 1], the
		// farthest point on that first ray given the nearest-first tie order, becomes the second
		// hull vertex. If all points are collinear, k2 reaches N and the hull is the pivot plus
		// the last point.
		for (k2 = k1 + 1; k2 < N; k2++)
			if (ccw(points[0], points[k1], points[k2]) != 0)
				break;
		hull.push(points[k2 - 1]);

		// Graham scan: before each point is pushed, hull vertices that would make a clockwise or
		// straight turn with it are popped, so collinear boundary points are dropped and the stack
		// stays counter-clockwise.
		for (int i = k2; i < N; i++) {
			Vector2D top = hull.pop();
			while (ccw(hull.peek(), top, points[i]) <= 0)
				top = hull.pop();
			hull.push(top);
			hull.push(points[i]);
		}
		return hull.toArray(new Vector2D[]{});
	}

	//////////////// Fields ////////////////
	private List<Interval2D> edges;
	/**
	 * Counter-clockwise when built from the hull; with the sorted flag the caller's order is kept
	 * as given.
	 */
	private Vector2D[] vertices;
	private int numVerts;
	private List<Triangle2D> triangles;
	private Vector2D center;
	private Double maxRadius;

	//////////////// Constructors ////////////////
	/**
	 * Polygon with given vertices; if sorted, the vertices are taken as given (in circular order) instead of
	 * computing their convex hull.
	 * 
	 * @param allVertices
	 * @param sorted
	 */
	public Polygon2D(Vector2D[] allVertices, boolean sorted) {
		// Sorted input is copied, so later writes to the caller's array do not reach the polygon;
		// unsorted input goes through convexHull, which drops interior and collinear points.
		if (sorted)
			vertices = Arrays.copyOf(allVertices, allVertices.length);
		else
			vertices = convexHull(allVertices);
		numVerts = vertices.length;

		// Derived values start empty and each getter computes and stores its value on first call,
		// which relies on the vertex array staying as built.
		edges = null;
		center = null;
		maxRadius = null;
		triangles = null;
	}

	public Polygon2D(List<Vector2D> vertices) {
		this(vertices.toArray(new Vector2D[]{}));
	}

	public Polygon2D(Vector2D[] vertices) {
		this(vertices, false);
	}

	//////////////// Object ////////////////
	/**
	 * Get edges in object frame.
	 * 
	 * @return
	 */
	private List<Interval2D> computeEdges() {
		List<Interval2D> result = new LinkedList<>();

		Vector2D prev = null;
		for (Vector2D vector : vertices) {
			if (prev != null)
				result.add(new Interval2D(prev, vector));
			prev = vector;
		}
		// Closes the loop with an edge from the last vertex back to the first, so n vertices give
		// n edges; a single vertex yields one edge from itself to itself.
		result.add(new Interval2D(prev, vertices[0]));

		return result;
	}

	/**
	 * Get coordinates of center relative to object frame.
	 * 
	 * @return
	 */
	private Vector2D computeCenter() {
		// Averages the vertices rather than computing the area centroid; e.g. (0,0), (2,0), (2,2),
		// (0,2) gives (1,1).
		Vector2D result = new Vector2D();
		for (Vector2D vector : getVertices())
			result = result.add(vector);
		result = result.scalarMultiply(1.0 / numVerts);
		return result;
	}

	/**
	 * Get radius of smallest covering circle, centered in center().
	 * 
	 * @return
	 */
	private double computeMaxRadius() {
		// Largest vertex distance from the vertex average; as the polygon is convex, the circle of
		// that radius around the center contains all of it.
		double result = 0;
		Vector2D myCenter = getCenter();
		for (Vector2D vector : getVertices())
			result = Math.max(result, vector.distance(myCenter));
		return result;
	}

	/**
	 * Get list of vertices. Order of vertices is (counter-) clock-wise.
	 *
	 * @return
	 */
	public final Iterable<Vector2D> getVertices() {
		// A fixed-size list view over the vertex array, not a copy.
		return Arrays.asList(vertices);
	}

	/**
	 * Get list of edges in object frame.
	 * 
	 * @return
	 */
	public final List<Interval2D> getEdges() {
		if (edges == null)
			edges = computeEdges();
		// Callers get a read-only view of the cached list.
		return Collections.unmodifiableList(edges);
	}

	/**
	 * Get coordinates of center relative to object frame.
	 * 
	 * @return
	 */
	@Override
	public final Vector2D getCenter() {
		if (center == null)
			center = computeCenter();
		return center;
	}

	/**
	 * Get radius of smallest covering circle, centered in center().
	 * 
	 * @return
	 */
	@Override
	public final double getMaxRadius() {
		if (maxRadius == null)
			maxRadius = computeMaxRadius();
		return maxRadius;
	}

	/**
	 * Get number of vertices.
	 * 
	 * @return
	 */
	public final int getNumVertices() {
		return numVerts;
	}

	//////////////// Primitives ////////////////
	@Override
	public boolean collidesVector(Vector2D pos) {
		// A point counts as inside only if it lies strictly left of every edge by at least EPSILON,
		// so boundary points do not collide. This assumes counter-clockwise order.
		for (Interval2D edge : getEdges())
			if (edge.posToRel(pos).getY() < VectorUtils.EPSILON)
				return false;
		return true;
	}

	//////////////// Convex ////////////////
	@Override
	public Vector2D collidesConvex(Convex2D other) {
		// Double dispatch: the other shape's collidesPoly runs the test for its own type against
		// this polygon.
		return other.collidesPoly(this);
	}

	/**
	 * Collides with polygon.
	 * 
	 */
	@Override
	public Vector2D collidesPoly(Polygon2D that) {
		// Returns the first witness point found, trying cheap checks first: endpoints and
		// midpoints of this polygon's edges inside that one, then the reverse, then every pair of
		// edges, which is O(V*W).
		for (Interval2D edge : getEdges()) {
			if (that.collidesVector(edge.getPositionObj()))
				return edge.getPositionObj();
			if (that.collidesVector(edge.getEndPosObj()))
				return edge.getEndPosObj();
			if (that.collidesVector(edge.getCenter()))
				return edge.getCenter();
		}
		for (Interval2D edge : that.getEdges()) {
			if (collidesVector(edge.getPositionObj()))
				return edge.getPositionObj();
			if (collidesVector(edge.getEndPosObj()))
				return edge.getEndPosObj();
			if (collidesVector(edge.getCenter()))
				return edge.getCenter();
		}
		for (Interval2D edge : getEdges())
			for (Interval2D thatEdge : that.getEdges()) {
				Vector2D intersect = edge.collides(thatEdge);
				if (intersect != null)
					return intersect;
			}
		// Covers cases such as two equal polygons, whose vertices and midpoints all lie on the
		// other's boundary and so are not counted as inside by the strict test.
		if (that.collidesVector(getCenter()))
			return getCenter();
		if (collidesVector(that.getCenter()))
			return that.getCenter();
		return null;
	}

	/**
	 * Collides with disc.
	 * 
	 */
	@Override
	public Vector2D collidesDisc(Disc2D object) {
		// Checks vertices inside the disc, then edges meeting it, then each center inside the
		// other shape.
		for (Vector2D vertex : getVertices())
			if (object.collidesVector(vertex))
				return vertex;
		for (Interval2D edge : getEdges()) {
			Vector2D inter = edge.collidesDisc(object);
			if (inter != null)
				return inter;
		}
		if (object.collidesVector(getCenter()))
			return getCenter();
		if (collidesVector(object.getCenter()))
			return object.getCenter();

		// Last check: the disc point offset from the disc position by its radius toward this
		// polygon's center; it is returned if it lies inside the polygon.
		Vector2D toMy = getCenter().subtract(object.getCenter());
		toMy = toMy.normalize().scalarMultiply(object.getMaxRadius());
		Vector2D closest = object.getPositionObj().add(toMy);
		if (collidesVector(closest))
			return closest;
		return null;
	}

	/**
	 * Collides with interval: O(V).
	 * 
	 */
	@Override
	public Vector2D collidesInterval(Interval2D other) {
		// A crossing with any edge is returned first; with no crossing, a convex polygon and an
		// interval meet only if the interval lies wholly inside, which its midpoint decides.
		for (Interval2D edge : getEdges()) {
			Vector2D intersect = edge.collidesInterval(other);
			if (intersect != null)
				return intersect;
		}
		if (collidesVector(other.getCenter()))
			return other.getCenter();
		return null;
	}

	public final boolean intersectsVector(Vector2D pos) {
		// Like collidesVector, but inclusive: points within EPSILON of or on an edge count as
		// inside.
		for (Interval2D edge : getEdges())
			if (edge.posToRel(pos).getY() < -VectorUtils.EPSILON)
				return false;
		return true;
	}

	/**
	 * Intersection with interval.
	 * 
	 * @param other
	 * @return
	 */
	public final Interval2D intersectInterval(final Interval2D other) {
		// Clips the interval to the polygon and returns the part inside, or null when they do not
		// meet or either end cannot be found.
		if (collides(other) == null)
			return null;

		final Vector2D end1 = other.getPositionObj();
		final Vector2D center = other.getCenter();
		final Vector2D end2 = other.getEndPosObj();

		Vector2D res1 = null, res2 = null;

		// An endpoint inside or on the boundary is kept as an end of the result.
		if (intersectsVector(end1))
			res1 = end1;
		if (intersectsVector(end2))
			res2 = end2;
		// For an endpoint outside, the first edge that has it on its outer side and crosses the
		// interval supplies the clipped end; edges with no crossing are passed over.
		for (Interval2D edge : getEdges()) {
			if (res1 != null)
				break;
			if (edge.posToRel(end1).getY() < VectorUtils.EPSILON)
				res1 = edge.collidesInterval(other);
		}
		for (Interval2D edge : getEdges()) {
			if (res2 != null)
				break;
			if (edge.posToRel(end2).getY() < VectorUtils.EPSILON)
				res2 = edge.collidesInterval(other);
		}

		if (res1 != null && res2 != null)
			return new Interval2D(res1, res2);
		else
			return null;
	}

	@Override
	protected Vector2D collidesLine(Line2D object) {
		// Edge crossings suffice here because a line meeting a bounded convex polygon must cross
		// its boundary.
		for (Interval2D edge : getEdges()) {
			Vector2D result = object.collidesInterval(edge);
			if (result != null)
				return result;
		}
		return null;
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D object) {
		// A half-line starting inside still leaves through some edge, so edge crossings suffice.
		for (Interval2D edge : getEdges()) {
			Vector2D result = object.collidesInterval(edge);
			if (result != null)
				return result;
		}
		return null;
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D object) {
		// The center is a cheap first witness; a polygon only partly in the half-plane must have
		// an edge meeting it.
		if (object.collides(getCenter()) != null)
			return getCenter();
		for (Interval2D edge : getEdges()) {
			Vector2D result = object.collidesInterval(edge);
			if (result != null)
				return result;
		}
		return null;
	}

	//////////////// Drawable ////////////////
	@Override
	public final void draw(Color color, GraphicsDrawer drawer) {
		// Rendering is left to the drawer, which receives the whole polygon.
		drawer.drawPolygon(color, this);
	}

	@Override
	public final void fill(Color color, GraphicsDrawer drawer) {
		drawer.fillPolygon(color, this);
	}

	@Override
	public final void daub(Color color, GraphicsDrawer drawer) {
		drawer.daubPolygon(color, this);
	}

	//////////////// Approximate ////////////////
	/**
	 * Fan triangulation from the first vertex.
	 * 
	 * @return
	 */
	protected List<Triangle2D> doTriangulize() {
		// Fans from the first vertex over edges 1 to n-2, giving n-2 triangles; e.g. a pentagon
		// v0..v4 gives (v0,v1,v2), (v0,v2,v3), (v0,v3,v4). A fan covers the polygon because it is
		// convex.
		List<Interval2D> midEdges = getEdges();
		Vector2D base = midEdges.get(0).getPositionObj();

		List<Triangle2D> result = new LinkedList<>();
		for (int i = 1; i < midEdges.size() - 1; i++) {
			Interval2D edge = midEdges.get(i);
			result.add(new Triangle2D(base, edge.getPositionObj(), edge.getEndPosObj()));
		}

		return result;
	}

	public final List<Triangle2D> triangulize() {
		// Computed once; later calls return the same list.
		if (triangles == null)
			triangles = doTriangulize();
		return triangles;
	}

	@Override
	public Set<Vector2D> getGrid(double step) {
		// Grid points of every fan triangle are merged into one set.
		Set<Vector2D> result = new HashSet<>();
		for (Triangle2D triangle : triangulize())
			result.addAll(triangle.getGrid(step));
		return result;
	}

	/**
	 * Vertex that is maximal w.r.t. direction.
	 * 
	 * @param direction
	 * @return
	 */
	@Override
	public Vector2D getMaximal(Vector2D direction) {
		Vector2D result = null;
		double maximal = 0;
		for (Vector2D vector : getVertices()) {
			double product = vector.scalarProduct(direction);
			// The null check lets the first vertex win whatever its sign, so the starting 0 does
			// not bias the result; later vertices replace it only when strictly larger, so ties
			// keep the earlier one.
			if (result == null || maximal < product) {
				result = vector;
				maximal = product;
			}
		}
		return result;
	}

	//////////////// Winding ////////////////
	@Override
	public double getPerimeter() {
		double result = 0;
		for (Interval2D edge : getEdges())
			result += edge.getLength();
		return result;
	}

	@Override
	protected Vector2D doGetOnBoundary(double step) {
		// Walks the edges in order, subtracting each length until the remaining distance falls
		// within an edge; e.g. edges of length 3, 4, 5 and step 5 leave 2, giving the point 2
		// along the second edge. A negative step or one beyond the perimeter throws.
		for (Interval2D edge : getEdges()) {
			if (edge.getLength() < step) {
				step -= edge.getLength();
				continue;
			}
			if (step < 0)
				throw new IllegalStateException();
			return edge.doGetOnBoundary(step);
		}
		throw new IllegalStateException();
	}

	//////////////// Transforms ////////////////
	@Override
	public Polygon2D approximate() {
		// Already a polygon, so it approximates itself.
		return this;
	}

	@Override
	public Polygon2D shift(Vector2D shift) {
		// Mapped vertices keep their order, so the new polygon is built as sorted and skips the
		// hull.
		Vector2D[] mapped = new Vector2D[numVerts];
		for (int i = 0; i < numVerts; i++)
			mapped[i] = vertices[i].add(shift);
		return new Polygon2D(mapped, true);
	}

	@Override
	public Polygon2D scale(double scale) {
		if (scale <= 0)
			throw new IllegalArgumentException("Non-positive scale.");

		// Scales about the frame origin, not about the center, so the center moves as well.
		Vector2D[] mapped = new Vector2D[numVerts];
		for (int i = 0; i < numVerts; i++)
			mapped[i] = vertices[i].scalarMultiply(scale);

		return new Polygon2D(mapped, true);
	}

	@Override
	public Polygon2D rotate(Rotation2D rotation) {
		// Also about the origin; a rotation keeps turn directions, so the counter-clockwise order
		// survives.
		Vector2D[] mapped = new Vector2D[numVerts];
		for (int i = 0; i < numVerts; i++)
			mapped[i] = rotation.applyTo(vertices[i]);
		return new Polygon2D(mapped, true);
	}

	/**
	 * Position is the center of the polygon.
	 */
	@Override
	public Vector2D getPositionRel() {
		return getCenter();
	}

	/**
	 * Orientation is the identity rotation.
	 */
	@Override
	public Rotation2D getOrientationRel() {
		// Polygons carry no rotation of their own; rotate instead maps the vertices.
		return new Rotation2D();
	}
}
