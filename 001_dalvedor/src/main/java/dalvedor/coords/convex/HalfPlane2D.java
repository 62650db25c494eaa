/*
 * Represents the half plane on one side of a border line given by a point and a direction.
 * Membership is decided in the border's frame via posToRel, and the border line itself belongs to
 * the set. The center sits 100000 units inside and the max radius is the largest double, so
 * Convex2D's far check does not rule it out for finite positions. Disc collision is computed here,
 * and convex, interval and polygon collisions are handed to the other shape. Filling, grids,
 * boundary queries and collisions with lines, half-lines and half-planes throw.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * Part of space bounded by a line.
 */
public class HalfPlane2D extends Convex2D {

	private final Vector2D borderPos;
	private final Rotation2D borderDir;

	public HalfPlane2D(Vector2D borderPos, Rotation2D borderDir) {
		this.borderPos = borderPos;
		this.borderDir = borderDir;
	}

	/* Collision */
	@Override
	public final boolean collidesVector(Vector2D pos) {
		// The inside lies right of the border direction, where getCenter is.
		return posToRel(pos).getY() <= 0;
	}

	@Override
	public final Vector2D collidesConvex(Convex2D other) {
		return other.collidesHalfPlane(this);
	}

	@Override
	public final Vector2D collidesDisc(Disc2D other) {
		// Steps from the disc toward the far interior center by one radius and tests that point.
		// For example, with the border along the x-axis through the origin, a disc at (0, 3) with
		// radius 5 gives (0, −2), which is inside and so returned.
		Vector2D toMy = this.getCenter().subtract(other.getCenter());
		toMy = toMy.normalize().scalarMultiply(other.getMaxRadius());
		Vector2D closest = other.getPositionObj().add(toMy); //Closest point
		if (this.collidesVector(closest)) {
			return closest;
		} else {
			return null;
		}
	}

	@Override
	public final Vector2D collidesInterval(Interval2D interval) {
		return interval.collidesHalfPlane(this);
	}

	/* Drawing */
	@Override
	public final void draw(Color col, GraphicsDrawer d) {
		// Only the border line is drawn.
		d.drawLine(col, new Line2D(borderPos, borderDir));
	}

	@Override
	public final void fill(Color col, GraphicsDrawer d) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void daub(Color col, GraphicsDrawer d) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<Vector2D> getGrid(double spacing) {
		throw new UnsupportedOperationException();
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

	/* Center and radius */
	@Override
	public Vector2D getCenter() {
		// The reported center lies 100000 units from the border on the inside.
		return posToObj(new Vector2D(0.0, -100000.0));
	}

	@Override
	public double getMaxRadius() {
		return Double.MAX_VALUE;
	}

	@Override
	public Vector2D collidesPoly(Polygon2D object) {
		return object.collidesHalfPlane(this);
	}

	/* Getters */
	@Override
	public Vector2D getPositionRel() {
		return borderPos;
	}

	@Override
	public Rotation2D getOrientationRel() {
		return borderDir;
	}

	/* Alternatives */
	@Override
	public HalfPlane2D shift(Vector2D shift) {
		return new HalfPlane2D(borderPos.add(shift), borderDir);
	}

	@Override
	public HalfPlane2D scale(double factor) {
		// The border point is scaled about the origin, and the direction is unchanged.
		return new HalfPlane2D(borderPos.scalarMultiply(factor), borderDir);
	}

	@Override
	public HalfPlane2D rotate(Rotation2D orientation) {
		// Border point and direction are both rotated about the origin.
		return new HalfPlane2D(orientation.applyTo(borderPos), orientation.applyTo(borderDir));
	}

	@Override
	public Polygon2D approximate() {
		// A huge rectangle whose edge lies on the border stands in for the unbounded half plane.
		return new Rectangle2D(posToObj(new Vector2D(0.0, -10000000.0)), borderDir, 10000000, 10000000);
	}

	@Override
	protected Vector2D collidesLine(Line2D object) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D object) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D object) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
