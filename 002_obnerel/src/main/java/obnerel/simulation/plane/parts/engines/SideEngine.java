/*
 * Engine on the left or right side, placed by the model's side-aware position and orientation; it
 * keeps the side flag and takes its name and thrust from Engine.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.EngineModel;

public class SideEngine extends Engine {
	
	private final boolean isLeft;
	
	public SideEngine(
			Plane plane,
			EngineModel model,
			boolean isLeft) {
		
		super(
				plane,
				model.getPosition(isLeft),
				model.getOrientation(isLeft),
				model);
		
		this.isLeft = isLeft;
	}
}
