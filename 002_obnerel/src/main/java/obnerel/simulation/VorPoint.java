package obnerel.simulation;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.StaticObject3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class VorPoint extends StaticObject3D {

	/** Point name
	 */
	private final String name;

	/** @param position is the position of the object
	 *  @param orientation is rotation of the object
	 *  @param name is the name of vor point
	 */
	public VorPoint(Vector3D position, Rotation orientation, String name) {
		super(position, orientation);
		// The right axis must be level and the up axis must point upward, within 0.001.
		if (Math.abs(getRDirObj().getZ()) > 0.001)
			throw new IllegalArgumentException("Not level right direction.");
		if (getUDirObj().getZ() <= 0.001)
			throw new IllegalArgumentException("Up side down.");
		this.name = name;
	}

	/** Get title of vor
	 */
	public String getTitle() {
		return name;
	}

	/** @return if current point is in front of plane
	 */
	public boolean isInFront(Vector3D posObj) {
		// True when the position lies on the positive local x side of the point.
		return posToRel(posObj).getX() > 0;
	}

	/** @return deviation of ray pointing to point
	 *  @param posObj is position of obvserver
	 */
	public Vector2D getDeviation(Vector3D posObj) {
		// Gives sideways and vertical offset as tangents over the distance along the point's x
		// axis, e.g. 100 along and 5 right gives 0.05.
		final Vector3D posRel = posToRel(posObj);
		final double z = Math.abs(posRel.getX());
		// Right on the point's side plane the deviation is reported as zero.
		if (z < Double.MIN_NORMAL)
			return new Vector2D();
		final double factor = 1 / z;
		final double r = posRel.getY(), u = posRel.getZ();
		return new Vector2D(r*factor, u*factor);
	}

	/** Get distance of point
	 * @param positionObj is a position of observer
	 * @return distance in meters
	 */
	public double distance(Vector3D positionObj) {
		return getPositionObj().subtract(positionObj).getNorm();
	}

	/** Get vertical distance of observer above point
	 * @param positionObj is a position of observer
	 * @return distance in meters
	 */
	public double distanceZ(Vector3D positionObj) {
		// Positive when the observer is above the point.
		return positionObj.getZ() - getPositionObj().getZ();
	}

};
