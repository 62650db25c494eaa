/*
 * Represents an empty shape: it contains no point, every collision returns null, drawing does
 * nothing and its grid is empty. It keeps a center so that Convex2D's distance checks have a point
 * to measure from. Perimeter, boundary and extreme-point queries throw, since there is no
 * boundary.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * An empty set.
 */
public class Emptyset2D extends Convex2D {

	private final Vector2D center;

	public Emptyset2D(Vector2D center) {
		this.center = center;
	}

	public Emptyset2D() {
		// Without an argument the center is the origin.
		this(Vector2D.ZERO);
	}

	@Override
	protected final boolean collidesVector(Vector2D pos) {
		return false;
	}

	@Override
	protected final Vector2D collidesConvex(Convex2D other) {
		return null;
	}

	@Override
	protected final Vector2D collidesDisc(Disc2D disc2D) {
		return null;
	}

	@Override
	protected final Vector2D collidesInterval(Interval2D interval) {
		return null;
	}

	@Override
	protected Vector2D collidesLine(Line2D line2D) {
		return null;
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D halfLine2D) {
		return null;
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D halfPlane2D) {
		return null;
	}

	@Override
	public final void draw(Color col, GraphicsDrawer d) {

	}

	@Override
	public final void fill(Color col, GraphicsDrawer d) {

	}

	@Override
	public final void daub(Color col, GraphicsDrawer d) {

	}

	@Override
	public Set<Vector2D> getGrid(double spacing) {
		return new HashSet<>();
	}
    @Override
    public Vector2D getMaximal(Vector2D direction) {
        throw new UnsupportedOperationException();
    }

	@Override
	public double getPerimeter() {
		throw new UnsupportedOperationException();
	}

	@Override
	protected Vector2D doGetOnBoundary(double s) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Vector2D getCenter() {
		return center;
	}

	@Override
	public double getMaxRadius() {
		// A zero radius makes isFar(Vector2D) true for every point, because dist2 >= 0 always
		// holds. As a result, collides(Vector2D) returns null before collidesVector runs.
		return 0.0;
	}

	@Override
	public Vector2D collidesPoly(Polygon2D object) {
		return null;
	}

	@Override
	public Vector2D getPositionRel() {
		return new Vector2D();
	}

	@Override
	public Rotation2D getOrientationRel() {
		return new Rotation2D();
	}

	@Override
	public Emptyset2D shift(Vector2D shift) {
		// Each transformation returns a new empty set at the origin, and the stored center is not
		// carried over.
		return new Emptyset2D();
	}

	@Override
	public Emptyset2D scale(double factor) {
		return new Emptyset2D();
	}

	@Override
	public Emptyset2D rotate(Rotation2D orientation) {
		return new Emptyset2D();
	}

	@Override
	public Polygon2D approximate() {
		// The approximation is a rectangle at the origin with no rotation and both dimensions
		// zero.
		return new Rectangle2D(new Vector2D(), new Rotation2D(), 0.0, 0.0);
	}
}
