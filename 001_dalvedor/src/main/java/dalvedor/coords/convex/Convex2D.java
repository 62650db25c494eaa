package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;
import dalvedor.simulation.sim2D.Object2D;

/**
 * A convex object in 2D with some special markable point on the surface.
 */
public abstract class Convex2D extends Object2D {

	/**
	 * A convex object never has a parent object, so positions relative to it are the same as
	 * object coordinates.
	 */
	@Override
	public final Object2D getBase() {
		return null;
	}

	/* Collision and center */
	/**
	 * Get the center of mass (which is always distinguishable in a 2-dimensional simulation).
	 *
	 * @return
	 */
	public abstract Vector2D getCenter();

	/**
	 * Get a radius in which the object certainly is (relative to its center).
	 *
	 * @return
	 */
	public abstract double getMaxRadius();

	/**
	 * Collide with a vector.
	 *
	 * @param pos
	 *
	 * @return
	 */
	public final Vector2D collides(Vector2D pos) {
		// The cheap bounding-circle test runs first, so collidesVector only ever sees points
		// inside the max radius.
		if (isFar(pos)) {
			return null;
		} else if (collidesVector(pos)) {
			return pos;
		} else {
			return null;
		}
	}

	/**
	 * Collide with another convex object.
	 *
	 * @param object
	 *
	 * @return
	 */
	public final Vector2D collides(Convex2D object) {
		// Both max radii are summed, so the exact test only runs when the bounding circles
		// overlap.
		if (isFar(object)) {
			return null;
		} else {
			return collidesConvex(object);
		}
	}

	/**
	 * Collide with a vector (cannot be far).
	 *
	 * @param pos
	 *
	 * @return
	 */
	protected abstract boolean collidesVector(Vector2D pos);

	/**
	 * Collide with another convex object (cannot be far).
	 *
	 * @param object
	 *
	 * @return
	 */
	protected abstract Vector2D collidesConvex(Convex2D object);


	/*
	 * DOUBLE DISPATCHING
	 */
	/**
	 * Collide with an interval (cannot be far).
	 *
	 * @param interval
	 *
	 * @return
	 */
	protected abstract Vector2D collidesInterval(Interval2D interval);

	/**
	 * Collide with a polygon (cannot be far).
	 *
	 * @param poly
	 *
	 * @return
	 */
	protected abstract Vector2D collidesPoly(Polygon2D poly);

	/**
	 * Collide with another disc (cannot be far).
	 *
	 * @param disc2D
	 *
	 * @return
	 */
	protected abstract Vector2D collidesDisc(Disc2D disc2D);

	/**
	 * Further double-dispatch targets; like the others, they are only reached after the isFar
	 * test.
	 */
	protected abstract Vector2D collidesLine(Line2D line2D);

	protected abstract Vector2D collidesHalfLine(HalfLine2D halfLine2D);

	protected abstract Vector2D collidesHalfPlane(HalfPlane2D halfPlane2D);

	/**
	 * Check whether a convex object is far away (more far away than the sum of the maximal radii).
	 * For efficiency.
	 *
	 * @param other
	 *
	 * @return
	 */
	protected final boolean isFar(Convex2D other) {
		// Squared distances avoid a square root. With an unbounded shape the radius is
		// Double.MAX_VALUE, the sum squares to infinity and the test is always false.
		double d1 = this.getMaxRadius();
		double d2 = other.getMaxRadius();
		double sumD = d1 + d2;
		double dist2 = this.getCenter().distance2(other.getCenter());
		return (dist2 >= (sumD * sumD));
	}

	/**
	 * Fast check whether a vector is far away (more far away than the maximal radius). For
	 * efficiency.
	 *
	 * @param pos
	 *
	 * @return
	 */
	protected final boolean isFar(Vector2D pos) {
		// Points exactly on the bounding circle count as far.
		double d1 = this.getMaxRadius();
		double dist2 = this.getCenter().distance2(pos);
		return (dist2 >= (d1 * d1));
	}

	/* Constructing */
	/**
	 * Get a grid of positions evenly covering the object with a certain spacing.
	 *
	 * @param gridSpacing
	 *
	 * @return
	 */
	public abstract Set<Vector2D> getGrid(double gridSpacing);

	/**
	 * Get a position on the boundary of the object which is as far as possible in a given direction.
	 * 
	 * @param direction
	 * @return 
	 */
	public abstract Vector2D getMaximal(Vector2D direction);

	/* Boundary */
	/**
	 * Get the perimeter of the object (e.g. for a disc, the perimeter of the circle).
	 *
	 * @return
	 */
	public abstract double getPerimeter();

	/**
	 * Get a point at equal distance (along the boundary) to the last point, in relative coordinates.
	 * Towards the end, wrap.
	 *
	 * @param s Is implicitly normalized
	 *
	 * @return
	 */
	protected abstract Vector2D doGetOnBoundary(double s);

	/**
	 * Get a point at equal distance (along the boundary) to the last point, in the object's
	 * coordinate system. Towards the end, wrap.
	 *
	 * @param s Is implicitly normalized
	 *
	 * @return
	 */
	public final Vector2D getOnBoundary(double s) {
		// IEEEremainder can return a negative value, e.g. s = 7 with perimeter 10 gives -3, so the
		// loops below bring it into [0, peri].
		double peri = this.getPerimeter();
		s = Math.IEEEremainder(s, peri);
		while (s < 0.0) {
			s += peri;
		}
		while (s > peri) {
			s -= peri;
		}
		return this.doGetOnBoundary(s);
	}

	/* Drawing */
	/**
	 * Draw the convex object outline object with the given color.
	 *
	 * @param col
	 * @param d
	 */
	public abstract void draw(Color col,
			GraphicsDrawer d);

	/**
	 * Draw the convex object filling with the given color.
	 *
	 * @param col
	 * @param d
	 */
	public abstract void fill(Color col,
			GraphicsDrawer d);

	/**
	 * Draw the convex object, filling and then again drawing the outline with the given color.
	 *
	 * @param col
	 * @param d
	 */
	public abstract void daub(Color col,
			GraphicsDrawer d);

	/* Alternatives */
	public abstract Convex2D shift(Vector2D shift);

	/**
	 * Scaling is about the origin, not about the center; implementations multiply the center too.
	 */
	public abstract Convex2D scale(double factor);

	public abstract Convex2D rotate(Rotation2D orientation);

	public abstract Polygon2D approximate();
}
