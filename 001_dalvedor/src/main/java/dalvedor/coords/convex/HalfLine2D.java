/*
 * Models a ray that starts at a base point and runs along a direction. Positions are converted
 * with posToRel into a frame relative to base and direction, where the ray is the positive x-axis,
 * and results are mapped back with posToObj. Because getMaxRadius is the largest double,
 * Convex2D's far check does not exclude finite points. Point, interval and disc collisions are
 * computed here, while convex and polygon collisions are forwarded to the other shape. Line,
 * half-line and half-plane collisions, filling, grids and boundary queries throw.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * Half of a boundless line, which is bounded from one direction.
 */
public class HalfLine2D extends Convex2D {

	private final Vector2D base;
	private final Rotation2D direction;

	public HalfLine2D(Vector2D base, Rotation2D direction) {
		this.base = base;
		this.direction = direction;
	}

	@Override
	public Vector2D getPositionRel() {
		return base;
	}

	@Override
	public Rotation2D getOrientationRel() {
		return direction;
	}

	@Override
	public Vector2D getCenter() {
		// The reported center is the point 100000 units along the ray.
		return posToObj(new Vector2D(100000.0, 0.0));
	}

	@Override
	public double getMaxRadius() {
		return Double.MAX_VALUE;
	}

	public boolean isOnLeft(Vector2D pos) {
		Vector2D rel = posToRel(pos);
		// Points exactly on the line count as left, since y >= 0 is accepted.
		return (rel.getY() >= 0.0);
	}

	public HalfLine2D reverse() {
		// Keeps the base and composes the direction with a half turn.
		return new HalfLine2D(base, direction.applyTo(new Rotation2D(Math.PI)));
	}

	/* Collisions */
	@Override
	public boolean collidesVector(Vector2D pos) {
		Vector2D posRel = posToRel(pos);
		// Points within EPSILON of the line count as on it; points at or just past the base are
		// excluded.
		if (Math.abs(posRel.getY()) > VectorUtils.EPSILON) {
			return false;
		} else if (posRel.getX() < VectorUtils.EPSILON) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Vector2D collidesConvex(Convex2D that) {
		return that.collidesHalfLine(this);
	}

	@Override
	public Vector2D collidesInterval(Interval2D interval) {
		Vector2D relA = posToRel(interval.getPositionObj());
		Vector2D relB = posToRel(interval.getEndPosObj());
		//Both ends must lie on opposite sides of the line
		double CR = relA.getY() * relB.getY();
		// The product of the two relative y values must be clearly negative. Segments with an end
		// on or within EPSILON of the line return null.
		if (CR > -VectorUtils.EPSILON) {
			return null;
		}
		// Finds the x-intercept of segment AB as (xA·yB − xB·yA) / (yB − yA). For example, A = (1,
		// −1) and B = (3, 1) give 4 / 2 = 2.
		double xS = relA.getX() * relB.getY() - relB.getX() * relA.getY();
		double x = xS / (relB.getY() - relA.getY());
		// The crossing must lie past the base by EPSILON, which matches collidesVector.
		if (x < VectorUtils.EPSILON) {
			return null;
		} else {
			return posToObj(new Vector2D(x, 0.0));
		}
	}

	@Override
	public Vector2D collidesPoly(Polygon2D object) {
		return object.collidesHalfLine(this);
	}

	@Override
	public Vector2D collidesDisc(Disc2D object) {
		Vector2D centerRel = posToRel(object.getCenter());
		// When the disc center is level with or behind the base, the nearest ray point is the
		// base, so the test is whether the disc contains the base.
		if (centerRel.getX() <= 0.0) {
			return object.collides(base);
		}
		// If the perpendicular distance from the center to the line is at least the radius, there
		// is no overlap.
		if (Math.abs(centerRel.getY()) >= object.getMaxRadius()) {
			return null;
		}
		// Returns the foot of the perpendicular from the disc center onto the ray.
		return posToObj(new Vector2D(centerRel.getX(), 0.0));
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

	/* State */
	@Override
	public Set<Vector2D> getGrid(double spacing) {
		throw new UnsupportedOperationException();
	}

	/* Drawing */
	@Override
	public void draw(Color col, GraphicsDrawer d) {
		// Drawn as a full Line2D through the base, not clipped at the base.
		d.drawLine(col, new Line2D(base, direction));
	}

	@Override
	public void fill(Color col, GraphicsDrawer d) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void daub(Color col, GraphicsDrawer d) {
		throw new UnsupportedOperationException();
	}

	/* Boundary */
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

	/* Alternatives */
	@Override
	public HalfLine2D shift(Vector2D shift) {
		// Only the base moves, and the direction is kept.
		return new HalfLine2D(base.add(shift), direction);
	}

	@Override
	public HalfLine2D scale(double factor) {
		// The base is scaled about the origin, and the direction is unchanged.
		return new HalfLine2D(base.scalarMultiply(factor), direction);
	}

	@Override
	public HalfLine2D rotate(Rotation2D orientation) {
		// Base and direction are both rotated about the origin.
		return new HalfLine2D(orientation.applyTo(base), orientation.applyTo(direction));
	}

	@Override
	public Polygon2D approximate() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
