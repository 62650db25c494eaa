/*
 * Fixed tail surface that stores only length and width and defines no bend angle of its own, so
 * its force comes from the shared AirSurface step using the area of these two fields.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Stabilizer extends AirSurface {
	private double length;
	private double width;
	
	public Stabilizer(
			Plane plane,
			Vector3D position,
			Rotation orientation,
			double weight,
			double length,
			double width) {
		
		super(
				plane,
				position,
				orientation,
				weight);

		this.length = length;
		this.width = width;
	}

	@Override
	public String getName() {
		return "stabilizer";
	}

	@Override
	protected double getLength() {
		return length;
	}

	@Override
	protected double getWidth() {
		return width;
	}

}
