/*
 * Builds a rectangle from a center, a rotation and two half-extents, and keeps those values so
 * containment, grid sampling and transforms work in the local frame and return rectangles rather
 * than general polygons.
 */
package dalvedor.coords.convex;

import java.util.HashSet;
import java.util.Set;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;

public class Rectangle2D extends Polygon2D {

	private final Vector2D center;
	private final Rotation2D rotation;
	private final double fDiam, lDiam;

	/**
	 * Corners sit at plus or minus fDiam along the rotated x axis and plus or minus lDiam along
	 * the rotated y axis, listed counter-clockwise; e.g. fDiam=2, lDiam=1, no rotation, center
	 * (0,0) gives (2,-1), (2,1), (-2,1), (-2,-1).
	 */
	private static Vector2D[] getVertices(final Vector2D center, final Rotation2D direction, final double fDiam,
			final double lDiam) {
		Vector2D result[] = new Vector2D[4];
		result[0] = center.add(direction.applyTo(new Vector2D(fDiam, -lDiam)));
		result[1] = center.add(direction.applyTo(new Vector2D(fDiam, lDiam)));
		result[2] = center.add(direction.applyTo(new Vector2D(-fDiam, lDiam)));
		result[3] = center.add(direction.applyTo(new Vector2D(-fDiam, -lDiam)));

		return result;
	}

	public Rectangle2D(final Vector2D center, final Rotation2D direction, final double fDiam, final double lDiam) {
		// The corners are already in order, so the hull step is skipped.
		super(getVertices(center, direction, fDiam, lDiam), true);

		this.center = center;
		this.rotation = direction;
		this.fDiam = fDiam;
		this.lDiam = lDiam;
	}

	public Rectangle2D(final Vector2D center, final double fDiam, final double lDiam) {
		this(center, new Rotation2D(), fDiam, lDiam);
	}

	public Rectangle2D(final double fDiam, final double lDiam) {
		this(new Vector2D(), new Rotation2D(), fDiam, lDiam);
	}

	@Override
	public Vector2D getPositionRel() {
		// The vertex average, which for a rectangle equals the stored center.
		return getCenter();
	}

	@Override
	public Rotation2D getOrientationRel() {
		return rotation;
	}

	@Override
	public boolean collidesVector(Vector2D pos) {
		Vector2D posRel = posToRel(pos);
		final double e = VectorUtils.EPSILON;
		final double x = posRel.getX(), y = posRel.getY();
		// This is a strict interior test with an EPSILON margin, done in the local frame, so it works
		// regardless of rotation.
		return x >= (-fDiam + e) && x <= (fDiam - e) && y >= (-lDiam + e) && y <= (lDiam - e);
	}

	@Override
	public Set<Vector2D> getGrid(double step) {
		Set<Vector2D> result = new HashSet<>();

		// Integer multiples of step out to each half-extent on both sides, mapped to object
		// coordinates; e.g. fDiam=1, lDiam=0.5, step=0.4 gives stepsX=2, stepsY=1 and 5 by 3 = 15
		// points.
		final int stepsX = (int) (fDiam / step), stepsY = (int) (lDiam / step);

		for (int x = -stepsX; x <= stepsX; x++)
			for (int y = -stepsY; y <= stepsY; y++)
				result.add(posToObj(new Vector2D(x, y).scalarMultiply(step)));

		return result;
	}

	//////////////// Transforms ////////////////
	@Override
	public Rectangle2D shift(Vector2D shift) {
		return new Rectangle2D(center.add(shift), rotation, fDiam, lDiam);
	}

	@Override
	public Rectangle2D scale(double scale) {
		return new Rectangle2D(center.scalarMultiply(scale), rotation, fDiam * scale, lDiam * scale);
	}

	@Override
	public Rectangle2D rotate(final Rotation2D newRot) {
		// Rotates the center about the origin and applies the new rotation to the stored
		// orientation, keeping the half-extents.
		return new Rectangle2D(newRot.applyTo(center), newRot.applyTo(rotation), fDiam, lDiam);
	}
}
