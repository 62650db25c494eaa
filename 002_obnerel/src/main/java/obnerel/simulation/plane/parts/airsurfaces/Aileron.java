/*
 * Aileron surface on the left or right side: position, orientation, weight and size come from the
 * shared model, and its bend angle comes from the model given the plane's current aileron ratio
 * and the side flag, so one ratio can deflect the two sides differently.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.AileronModel;

public class Aileron extends AirSurface {

	private final AileronModel model;
	private final boolean isLeft;
	
	public Aileron(
			Plane plane,
			AileronModel model,
			boolean isLeft) {
		
		super(
				plane,
				model.getPosition(isLeft),
				model.getOrientation(isLeft),
				model.getWeight());
		
		this.model = model;
		this.isLeft = isLeft;
	}

	@Override
	public String getName() {
		return "aileron";
	}
	
	@Override
	protected double getLength() {
		return model.getLength();
	}

	@Override
	protected double getWidth() {
		return model.getWidth();
	}
	

	@Override
	protected double getBendAngle() {
		double ratio = getState().getAileronsRatio();
		return model.getBendAngle(ratio, isLeft);
	}
}
