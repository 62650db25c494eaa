/*
 * Represents a disc by its center and radius and implements the convex-shape contract for it:
 * containment, collision, grid sampling, boundary walking, drawing and transformed copies.
 * Collisions against other shape types are handed to that shape's collidesDisc, so only disc–disc
 * collision is worked out here. The disc reports no rotation, and its center doubles as its
 * relative position.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;
import dalvedor.simulation.sim2D.Object2D;

/**
 * Circle/disc with a base point.
 */
public class Disc2D extends Convex2D {

	private final Vector2D center;
	private final double radius;

	public Disc2D(Vector2D center, double radius) {
		this.center = center;
		this.radius = radius;
	}

	public Disc2D(Object2D object, double radius) {
		this(object.getPositionObj(), radius);
	}

	/* Center and radius */
	@Override
	public Vector2D getCenter() {
		return center;
	}

	@Override
	public double getMaxRadius() {
		return radius;
	}

	public double getRadius() {
		return radius;
	}

	@Override
	public Vector2D getPositionRel() {
		return center;
	}

	@Override
	public Rotation2D getOrientationRel() {
		return new Rotation2D();
	}

	/* Collisions */
	@Override
	protected boolean collidesVector(Vector2D pos) {
		// The comparison is strict, so points exactly on the circle are not inside.
		return (center.distance(pos) < radius);
	}

	@Override
	protected Vector2D collidesConvex(Convex2D other) {
		// Double dispatch: the other shape knows its own type and handles the disc case.
		return other.collidesDisc(this);
	}

	@Override
	protected Vector2D collidesInterval(Interval2D interval) {
		return interval.collidesDisc(this);
	}

	@Override
	protected Vector2D collidesPoly(Polygon2D other) {
		return other.collidesDisc(this);
	}

	@Override
	protected Vector2D collidesDisc(Disc2D other) {
		Vector2D thisPosObj = this.center;
		Vector2D thatPosObj = other.center;
		double dist = thisPosObj.distance(thatPosObj);
		final double d1 = this.radius;
		final double d2 = other.radius;
		// Discs that only touch, with the center distance equal to the radius sum, do not collide.
		if (dist - d1 - d2 >= 0.0) {
			return null;
		} else {
			// The contact point splits the segment between centers in the ratio d1 / (d1 + d2).
			// For example, radii 1 and 3 with centers 8 apart give a point 2 units from this
			// center.
			double sumD = d1 + d2;
			// Guards the division below against a near-zero denominator.
			if (sumD < Double.MIN_NORMAL) {
				//Both are very small
				return null;
			} else {
				//This is then where the collision touches (approximately)
				return thisPosObj.add(thatPosObj.subtract(thisPosObj), d1 / (d1 + d2));
			}
		}
	}

	@Override
	protected Vector2D collidesLine(Line2D line2D) {
		return line2D.collidesDisc(this);
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D halfLine2D) {
		return halfLine2D.collidesDisc(this);
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D halfPlane2D) {
		return halfPlane2D.collidesDisc(this);
	}

	/**
	 * Same test as collidesDisc but on squared distances, which avoids a square root.
	 */
	public boolean isDisjoint(Disc2D other) {
		double dist2 = this.center.distance2(other.center);
		double rad = this.radius + other.radius;
		return (dist2 >= rad * rad);
	}

	/* State */
	@Override
	public Set<Vector2D> getGrid(double spacing) {
		Set<Vector2D> result = new HashSet<>();
		// Half-width of the sampling lattice in steps, kept at least 1. For example, radius 2.5
		// and spacing 1 give steps 2, so 5 × 5 = 25 candidates are mapped through posToObj and
		// tested for containment.
		int steps = (int) (radius / spacing);
		if (steps < 1) {
			steps = 1;
		}

		for (int x = -steps; x <= steps; ++x) {
			for (int y = -steps; y <= steps; ++y) {
				Vector2D dot = posToObj(new Vector2D(x, y).scalarMultiply(spacing));
				if (this.collidesVector(dot)) {
					result.add(dot);
				}
			}
		}

		return result;
	}

	/* Drawing */
	@Override
	public void draw(Color col, GraphicsDrawer d) {
		d.drawDisc(col, this);
	}

	@Override
	public void fill(Color col, GraphicsDrawer d) {
		d.fillDisc(col, this);
	}

	@Override
	public void daub(Color col, GraphicsDrawer d) {
		d.daubDisc(col, this);
	}

	/* Boundary */
	@Override
	public Vector2D getMaximal(Vector2D direction) {
		return center.add(direction.normalize(), radius);
	}

	@Override
	public double getPerimeter() {
		return 2.0 * this.radius * Math.PI;
	}

	@Override
	protected Vector2D doGetOnBoundary(double s) {
		// Arc length divided by radius gives the angle. The walk starts at the +x side of the
		// center, and s equal to the perimeter gives a full turn of 2π.
		double rads = s / this.radius;
		return center.add(new Vector2D(radius, 0.0).rotate(rads));
	}

	/* Alternatives */
	@Override
	public Disc2D shift(Vector2D shift) {
		return new Disc2D(shift.add(center), radius);
	}

	@Override
	public Disc2D scale(double factor) {
		// Scaling is about the origin, so the center moves as well as the radius changing.
		return new Disc2D(center.scalarMultiply(factor), radius * factor);
	}

	@Override
	public Disc2D rotate(Rotation2D orientation) {
		// Rotation is about the origin, so only the center moves.
		return new Disc2D(orientation.applyTo(center), radius);
	}

	@Override
	public Polygon2D approximate() {
		List<Vector2D> vertices = new LinkedList<>();
		// Sixteen vertices spaced 22.5 degrees apart, all on the circle.
		int nr = 16;
		for (int i = 0; i < nr; ++i) {
			vertices.add(center.add(new Vector2D(radius, 0.0).rotate(Math.PI * 2.0 / nr * i)));
		}
		return new Polygon2D(vertices);
	}
}
