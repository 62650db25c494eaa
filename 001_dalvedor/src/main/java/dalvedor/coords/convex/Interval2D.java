package dalvedor.coords.convex;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * Segment from base to end, stored as base plus delta; the object frame has its origin at base and
 * its x axis along delta, so a point on the segment has rel y 0 and rel x in [0, length].
 */
public class Interval2D extends Convex2D
{
	private final Vector2D base;
	private final Vector2D delta;
	private final double length;
	
	private final Vector2D center;
	private final Vector2D end;
	private final double maxRadius;

	public Interval2D(Vector2D first, Vector2D second)
	{
		base = first;
		delta = second.subtract(first);
		length = delta.getNorm();
		
		center = base.add(delta, 0.5);
		end = second;
		maxRadius = length/2.0;
	}

	@Override
	public Vector2D getPositionRel()
	{
		return base;
	}

	@Override
	public Rotation2D getOrientationRel()
	{
		return new Rotation2D(delta);
	}

	@Override
	public Vector2D getCenter()
	{
		return center;
	}

	@Override
	public double getMaxRadius()
	{
		return maxRadius;
	}

	public boolean isOnLeft(Vector2D pos)
	{
		Vector2D rel = posToRel(pos);
		return rel.getY() >= 0;
	}

	public Vector2D getEndPosObj()
	{
		return end;
	}

	public Interval2D reverse()
	{
		return new Interval2D(end, base);
	}

	public double getLength()
	{
		return length;
	}

	@Override
	protected boolean collidesVector(Vector2D pos)
	{
		Vector2D posRel = posToRel(pos);
		if(Math.abs(posRel.getY()) > VectorUtils.EPSILON)
			return false;
		else if(posRel.getX() < VectorUtils.EPSILON)
			return false;
		else if(posRel.getX() > length-VectorUtils.EPSILON)
			return false;
		else
			return true;
	}

	@Override
	protected Vector2D collidesConvex(Convex2D other)
	{
		return other.collidesInterval(this);
	}

	@Override
	protected Vector2D collidesInterval(Interval2D other)
	{
		//check for parallel lines
		if(Math.abs(getFDirObj().vectorProduct(other.getFDirObj())) < VectorUtils.EPSILON)
			return null; //parallel -> no intersection
		
		Vector2D toB = other.base.subtract(base);
		Vector2D toE = toB.add(other.delta);
		
		//first point behind or on the one line
		double fieldBD = toB.vectorProduct(delta);
		double fieldDE = delta.vectorProduct(toE);
		// Both cross products share a sign only when the other segment's ends lie strictly on
		// opposite sides of this segment's line; a product below the tolerance, including a
		// touching end, counts as a miss.
		if(fieldBD*fieldDE < VectorUtils.EPSILON)
			return null; //AB is not intersected by the line CD
		else if(fieldBD < 0) //change roles
		{
			Vector2D to;
			to = toB;
			toB = toE;
			toE = to;
			fieldBD *= -1;
			fieldDE *= -1;
		}
		
		//second point behind or on the one line
		double fieldTO = fieldBD+fieldDE;
		double fieldBE = toB.vectorProduct(toE);
		// The hit must fall strictly inside (0, fieldTO) with tolerance at both ends, or it lies
		// beyond base or end.
		if(fieldBE < VectorUtils.EPSILON)
			return null; //CD is not intersected by the line AB
		else if(fieldTO-fieldBE < VectorUtils.EPSILON)
			return null; //no intersection on this part
		
		// Guards the division below; parallel segments were already rejected above.
		if(fieldTO < Double.MIN_NORMAL)
			fieldTO = 1.0;
		
		return base.add(delta.scalarMultiply(fieldBE / fieldTO));
	}

	@Override
	protected Vector2D collidesPoly(Polygon2D object)
	{
		return object.collidesInterval(this);
	}

	@Override
	protected Vector2D collidesDisc(Disc2D object)
	{
		Vector2D centerRel = posToRel(object.getCenter());

		//check for end point collision
		if(centerRel.getX() <= 0)
			return object.collides(base); //center nearer to base
		else if(centerRel.getX() >= length)
			return object.collides(end); //center nearer to end
		
		if(Math.abs(centerRel.getY()) >= object.getMaxRadius())
			return null; //no collision with extended line -> no collision
		else
			return posToObj(new Vector2D(centerRel.getX(), 0)); //collision, return base-closest
	}

	@Override
	protected Vector2D collidesLine(Line2D object)
	{
		return object.collidesInterval(this);
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D object)
	{
		return object.collidesInterval(this);
	}
	
	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D object)
	{
		// Only the two end points are tested, so a hit is reported only when an end lies in the
		// half plane.
		Vector2D one = object.collides(base);
		if(one != null)
			return one;
		
		Vector2D two = object.collides(end);
		if(two != null)
			return two;
		
		return null;
	}

	public boolean isDisjoint(Disc2D that)
	{
		Vector2D centerRel = posToRel(that.getCenter());

		//check for end point collision
		if(centerRel.getX() <= 0)
			return that.collides(this.base) == null; //center nearer to base
		else if(centerRel.getX() >= length)
			return that.collides(this.end) == null; //center nearer to end
		return Math.abs(centerRel.getY()) >= that.getMaxRadius();
	}

	@Override
	public Set<Vector2D> getGrid(double step)
	{
		Set<Vector2D> result = new HashSet<>();
		// Truncation may leave the last point short of end; for length 10 and step 3 the points
		// sit at 0, 3, 6 and 9. At least two points are always produced: when step exceeds
		// length, they are base and end.
		int steps = (int) (length / step);
		if(steps < 1) { steps = 1; step = length; }

		for(int x = 0; x <= steps; x++)
		{
			Vector2D dot = posToObj(new Vector2D(x, 0).scalarMultiply(step));
			result.add(dot);
		}

		return result;
	}
	
	@Override
	public void draw(Color color, GraphicsDrawer drawer)
	{
		drawer.drawInterval(color, base, end);
	}

	@Override
	public void fill(Color color, GraphicsDrawer drawer)
	{
		//empty
	}

	@Override
	public void daub(Color color, GraphicsDrawer drawer)
	{
		drawer.drawInterval(color, base, end);
	}

	@Override
	public Vector2D getMaximal(Vector2D direction)
	{
		if(delta.scalarProduct(direction) > 0)
			return end;
		else
			return base;
	}
	
	@Override
	public double getPerimeter()
	{
		// The boundary is walked out and back, so it counts the segment twice.
		return 2*length;
	}

	@Override
	protected Vector2D doGetOnBoundary(double step)
	{
		// Steps in [0, length] go from base to end, steps in (length, 2*length] come back; step
		// 1.5*length gives the midpoint again.
		if(step < 0 || step > 2*length)
			throw new IllegalArgumentException();
		
		double rat = step/length;
		if(rat > 1)
			rat = 2-rat;
		
		return new Vector2D().add(base, 1-rat).add(end, rat);
	}
	
	public Interval2D shorten(double maxLen)
	{
		if(getLength() <= maxLen)
			return this;
		else
			return new Interval2D(getPositionObj(), posToObj(new Vector2D(maxLen, 0)));
	}

	@Override
	public Interval2D shift(Vector2D shift)
	{
		return new Interval2D(base.add(shift), end.add(shift));
	}

	@Override
	public Interval2D scale(double scale)
	{
		return new Interval2D(base.scalarMultiply(scale), end.scalarMultiply(scale));
	}

	@Override
	public Interval2D rotate(Rotation2D rotation)
	{
		return new Interval2D(rotation.applyTo(base), rotation.applyTo(end));
	}

	@Override
	public Polygon2D approximate()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	Vector2D getDelta()
	{
		return delta;
	}

}
