/*
 * Tank on one side, placed by the model's side-aware position and orientation with the given
 * starting load; the side flag is used only for placement.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.TankModel;

public class SideTank extends Tank {
	
	public SideTank(
			Plane plane,
			TankModel model,
			double load,
			boolean isLeft) {
		
		super(
				plane,
				model.getPosition(isLeft),
				model.getOrientation(isLeft),
				model,
				load);
	}

	@Override
	public String getName() {
		return "tank";
	}
}
