/*
 * Carries an initial position, linear velocity, orientation and angular velocity in final fields,
 * which the Solid constructor reads into its own state.
 */
package dalvedor.simulation.sim3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class SolidState {
	public final Vector3D position;
	public final Vector3D linVel;
	public final Rotation orientation;
	public final Vector3D rotVel;
	
	public SolidState(Vector3D position, Vector3D linVel,
			Rotation orientation, Vector3D rotVel) {
		this.position = position;
		this.linVel = linVel;
		this.orientation = orientation;
		this.rotVel = rotVel;
	}
}
