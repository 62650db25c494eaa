/*
 * Stands for the whole plane: every point collides with it, and most collisions return the other
 * shape's center as the contact point. Its frame sits at the origin with no rotation. Fill and
 * daub paint the background, and draw paints nothing. Grid, maximal-point, perimeter and boundary
 * queries throw UnsupportedOperationException.
 */
package dalvedor.coords.convex;

import java.awt.Color;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

/**
 * Represents a hypothetical infinite-sized 2D object.
 * Valid inputs: every object, it acts like all objects are included.
 */
public class Plane2D extends Convex2D
{

	@Override
	public final boolean collidesVector(Vector2D pos)
	{
		return true;
	}

	@Override
	public final Vector2D collidesConvex(Convex2D other)
	{
		return other.getCenter();
	}

	@Override
	public final Vector2D collidesDisc(Disc2D object)
	{
		// Offsets the disc's position by its radius along the direction from the origin toward the
		// disc center. Because collidesVector is always true, that point is always returned.
		Vector2D toMy = object.getCenter().subtract(getCenter());
		toMy = toMy.normalize().scalarMultiply(object.getMaxRadius());
		Vector2D closest = object.getPositionObj().add(toMy);
		
		if(collidesVector(closest))
			return closest;
		else
			return null;
	}

	@Override
	public final Vector2D collidesInterval(Interval2D other)
	{
		return other.getCenter();
	}

	@Override
	protected Vector2D collidesLine(Line2D object)
	{
		return object.getCenter();
	}

	@Override
	protected Vector2D collidesHalfLine(HalfLine2D object)
	{
		return object.getCenter();
	}

	@Override
	protected Vector2D collidesHalfPlane(HalfPlane2D object)
	{
		return object.getCenter();
	}

	@Override
	public final void draw(Color color, GraphicsDrawer drawer)
	{
		return;
	}

	@Override
	public final void fill(Color color, GraphicsDrawer drawer)
	{
		drawer.fillBackground(color);
	}

	@Override
	public final void daub(Color color, GraphicsDrawer drawer)
	{
		drawer.fillBackground(color);
	}

	@Override
	public Set<Vector2D> getGrid(double step)
	{
		throw new UnsupportedOperationException();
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
	public Vector2D getCenter()
	{
		return new Vector2D();
	}

	@Override
	public double getMaxRadius()
	{
		return Double.MAX_VALUE;
	}

	@Override
	public Vector2D collidesPoly(Polygon2D object)
	{
		return object.getCenter();
	}

	@Override
	public Vector2D getPositionRel()
	{
		return new Vector2D();
	}

	@Override
	public Rotation2D getOrientationRel()
	{
		return new Rotation2D();
	}

	/**
	 * The shift argument is ignored and a new Plane2D is returned; scale and rotate do the same.
	 */
	@Override
	public Plane2D shift(Vector2D shift)
	{
		return new Plane2D();
	}

	@Override
	public Plane2D scale(double scale)
	{
		return new Plane2D();
	}

	@Override
	public Plane2D rotate(Rotation2D rotation)
	{
		return new Plane2D();
	}

	@Override
	public Polygon2D approximate()
	{
		// Returns an unrotated Rectangle2D at the origin, with both size arguments 1E7, as the
		// polygon form.
		return new Rectangle2D(new Vector2D(), new Rotation2D(), 1E7, 1E7);
	}

}
