/*
 * Elevator surface whose length, width and maximum swing are passed straight to the constructor
 * instead of coming from a model; its bend angle follows the plane's elevator ratio.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Elevator extends AirSurface {
	private double length;
	private double width;
	private double maxSwing;
	
	public Elevator(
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
		return "elevator";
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
		// Linear in the ratio, sign kept: ratio 0.5 with maxSwing 0.3 gives 0.15.
		return getState().getElevatorRatio()*maxSwing;
	}
}
