/*
 * Models an unbounded straight line through a base point with a fixed direction, as one shape in
 * the Convex2D collision double dispatch. Each test maps points into the line's own frame with
 * posToRel, where the line is the x axis. Side and distance checks then reduce to the relative y,
 * and hits map back with posToObj.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.gui.graphics.GraphicsDrawer;

public class Line2D extends Convex2D
{

	private final Vector2D base;
	private final Rotation2D direction;

	public Line2D(Vector2D base, Rotation2D direction)
	{
		this.base = base;
		this.direction = direction;
	}

	@Override
	public Vector2D getPositionRel()
	{
		return base;
	}

	@Override
	public Rotation2D getOrientationRel()
	{
		return direction;
	}

	@Override
	public Vector2D getCenter()
	{
		return base;
	}

	@Override
	public double getMaxRadius()
	{
		return Double.MAX_VALUE;
	}

	/**
	 * Points exactly on the line pass this test, since a relative y of zero counts.
	 */
	public boolean isOnLeft(Vector2D pos)
	{
		Vector2D rel = posToRel(pos);
		return rel.getY() >= 0;
	}

	@Override
	public boolean collidesVector(Vector2D pos)
	{
		Vector2D posRel = posToRel(pos);
		// Relative x is ignored, so any point within EPSILON of the line collides, however far
		// along it.
		return Math.abs(posRel.getY()) < VectorUtils.EPSILON;
	}

	@Override
	public Vector2D collidesInterval(Interval2D other)
	{
		Vector2D relA = posToRel(other.getPositionObj());
		Vector2D relB = posToRel(other.getEndPosObj());
		double CR = relA.getY()*relB.getY();
		
		// A product above -EPSILON means both ends are on one side or an end touches the line, so
		// an end lying exactly on the line gives null.
		if(CR > -VectorUtils.EPSILON)
		{
			//points A and B are on the same side
			//-> no intersection
			return null;
		}
		
		// Interpolates where the segment meets relative y = 0. For relA (0,-1) and relB (4,1), xS
		// is 4 and the divisor 2, so x = 2. The divisor is nonzero because the ends are on
		// opposite sides.
		double xS = relA.getX()*relB.getY() - relB.getX()*relA.getY();
		double x = xS/(relB.getY()-relA.getY());
		return posToObj(new Vector2D(x, 0));
	}

	@Override
	public Vector2D collidesConvex(Convex2D other)
	{
		return other.collidesLine(this);
	}

	@Override
	public Vector2D collidesPoly(Polygon2D object)
	{
		return object.collidesLine(this);
	}

	@Override
	public Vector2D collidesDisc(Disc2D object)
	{
		Vector2D centerRel = posToRel(object.getCenter());
		// A disc whose center is exactly its radius away counts as a miss. Otherwise the contact
		// is the foot of the perpendicular from the center.
		if(Math.abs(centerRel.getY()) >= object.getMaxRadius())
			return null;
		else
			return posToObj(new Vector2D(centerRel.getX(), 0)); //collision, return base-closest
	}

	@Override
	protected Vector2D collidesLine(Line2D object)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D object)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D object)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Set<Vector2D> getGrid(double step)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void draw(Color color, GraphicsDrawer drawer)
	{
		drawer.drawLine(color, this);
	}

	@Override
	public void fill(Color color, GraphicsDrawer drawer)
	{
		//empty
	}

	@Override
	public void daub(Color color, GraphicsDrawer drawer)
	{
		drawer.drawLine(color, this);
	}

	@Override
	public Vector2D getMaximal(Vector2D direction)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public double getPerimeter()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected Vector2D doGetOnBoundary(double step)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Line2D shift(Vector2D shift)
	{
		return new Line2D(base.add(shift), direction);
	}

	@Override
	public Line2D scale(double scale)
	{
		// Only the base is scaled and the direction is kept, so the result is parallel to the
		// original.
		return new Line2D(base.scalarMultiply(scale), direction);
	}

	@Override
	public Line2D rotate(Rotation2D rotation)
	{
		return new Line2D(rotation.applyTo(base), rotation.applyTo(direction));
	}

	@Override
	public Polygon2D approximate()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
