package obnerel.simulation;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.StaticObject3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

/**
 * A rectangular flat strip centred on its position, length along its local x axis and width along
 * y.
 */
public class Runway extends StaticObject3D {

	protected double length, width;
	protected String name;

	public Runway(
			Vector3D position, 
			Rotation orientation, 
			double length, 
			double width, 
			String name) {
		super(position, orientation);
		this.length = length;
		this.width = width;
		this.name = name;
	}

	/** @return length of the runway
	 */
	public double getLength() {
		return length;
	}

	/** @return width of the runway
	 */
	public double getWidth() {
		return width;
	}

	/** @return object's name
	 */
	public String getName() {
		return name;
	}

	/** check if point is on the runway
	 */
	public boolean isWithin(Vector2D mapPos) {
		// The point is placed at height 0 before going to runway coordinates, so only its map
		// position matters.
		final Vector3D relPos = posToRel(new Vector3D(mapPos.getX(), mapPos.getY(), 0));
		if (Math.abs(relPos.getX()) > getLength() / 2)
			return false;
		if (Math.abs(relPos.getY()) > getWidth() / 2)
			return false;
		return true;
	}

	/** @return runway altitude*/
	public double getAltitude() {
		// The ground is flat at this altitude over the whole runway.
		return getPositionObj().getZ();
	}

}
