/*
 * Engine on the centre line, placed by the model's side-less position and orientation; otherwise
 * it behaves as Engine.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.EngineModel;

public class CentralEngine extends Engine {
	
	public CentralEngine(
			Plane plane,
			EngineModel model) {
		
		super(
				plane,
				model.getPosition(),
				model.getOrientation(),
				model);
		
	}

	@Override
	public String getName() {
		return "central engine";
	}
}
