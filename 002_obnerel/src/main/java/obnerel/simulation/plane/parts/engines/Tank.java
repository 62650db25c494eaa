/*
 * Fuel container whose weight is its base weight plus the current load, so the plane's mass
 * changes as fuel moves. getFuelDose hands fuel out without going below zero, flow adds to the
 * load, and makeStep does nothing.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.TankModel;
import obnerel.simulation.plane.parts.PlanePart;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Tank extends PlanePart {
	
	private final TankModel model;
	private double load;
	
	public Tank(
			Plane plane,
			Vector3D position,
			Rotation orientation,
			TankModel model,
			double load) {
		
		super(plane,
				position,
				orientation,
				model.getWeight());
		
		this.model = model;
		this.load = load;
	}

	@Override
	public String getName() {
		return "fuel_tank";
	}

	@Override
	public double getWeight() {
		// Example: base 50 with load 200 weighs 250.
		return baseWeight+load;
	}
	
	protected double getRadius() {
		return model.getRadius();
	}
	
	protected double getLength() {
		return model.getLength();
	}
	
	public double getLoad() {
		return load;
	}
	
	public double getMaxLoad() {
		return model.getMaxLoad();
	}
	
	/**
	 * The amount is added as given, so a negative value removes fuel.
	 */
	public void flow(double capacity) {
		this.load += capacity;
	}
	
	@Override
	public void makeStep() {
		
	}
	
	/**
	 * Get amount of fuel from this tank.
	 */
	public double getFuelDose(double dose) {
			
		// With load 5, a request of 3 leaves 2 and returns 3; a request of 5 or 8 returns 5 and
		// empties the tank.
		if (dose < load) {
			load -= dose;
			return dose;
		}
		
		dose = load;
		load = 0;
		
		return dose;
	}
}
