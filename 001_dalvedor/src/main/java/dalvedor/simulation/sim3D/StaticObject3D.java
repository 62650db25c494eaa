/*
 * Fixed object at the root of the frame chain: with no base, its relative position and orientation
 * are also its world ones. It can serve as the base of other objects.
 */
package dalvedor.simulation.sim3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class StaticObject3D extends Object3D {
	
	protected final Vector3D position;
	protected final Rotation orientation;
	
	public StaticObject3D(Vector3D position, Rotation orientation) {
		this.position = position;
		this.orientation = orientation;
	}
	
	@Override
	public Vector3D getPositionRel() {
		return position;
	}
	
	@Override
	public Rotation getOrientationRel() {
		return orientation;
	}
	
	@Override
	public Object3D getBase() {
		return null;
	}
}
