/*
 * Fuel tank on the centre line, placed by the model's side-less getters with the given starting
 * load; all fuel handling comes from Tank.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.TankModel;

public class CentralTank extends Tank {
	
	public CentralTank(
			Plane plane,
			TankModel model,
			double load) {
		
		super(
				plane,
				model.getPosition(),
				model.getOrientation(),
				model,
				load);
	}

	@Override
	public String getName() {
		return "central tank";
	}
}
