/*
 * Rudder surface with length, width and maximum swing given directly to the constructor; its bend
 * angle follows the rudder control value from the plane state.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Rudder extends AirSurface {
	private double length;
	private double width;
	private double maxSwing;
	
	public Rudder(
			Plane plane,
			Vector3D position,
			Rotation orientation,
			double weight,
			double length,
			double width,
			double maxSwing) {
		
		super(
				plane,
				position,
				orientation,
				weight);

		this.length = length;
		this.width = width;
		this.maxSwing = maxSwing;
	}

	@Override
	public String getName() {
		return "rudder";
	}

	@Override
	protected double getLength() {
		return length;
	}

	@Override
	protected double getWidth() {
		return width;
	}

	@Override
	protected double getBendAngle() {
		// Negated, unlike Elevator: rudder value 0.5 with maxSwing 0.2 gives -0.1.
		return -getState().rudder.getValue()*maxSwing;
	}
}
