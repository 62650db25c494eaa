/*
 * Engine part that, after the inherited BarrelPart step, turns throttle into thrust. It asks the
 * plane for the fuel needed this step, then scales thrust by the share of fuel actually obtained
 * and by how close forward airspeed is to the model's exhaust velocity. The force acts along the
 * part's forward direction at its position.
 */
package obnerel.simulation.plane.parts.engines;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.EngineModel;
import obnerel.simulation.plane.parts.BarrelPart;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Engine extends BarrelPart {
	
	private final EngineModel model;
	
	protected Engine(
			Plane plane,
			Vector3D position,
			Rotation orientation,
			EngineModel model) {
		
		super(
				plane,
				position,
				orientation,
				model.getWeight(),
				model.getRadius(),
				model.getLength(),
				model.getStrengthKg(),
				model.getFrictionFactor());
		
		this.model = model;
	}

	@Override
	public String getName() {
		return "engine";
	}
	
	/**
	 * Throttle is squared: 0.5 gives 0.25 of max thrust.
	 */
	public double getThrustRatio() {
		
		double t = getState().throttle.getValue();
		
		return t*t;
	}
	
	@Override
	public void makeStep(){
		
		super.makeStep();

		// Near-zero throttle skips fuel use and thrust entirely.
		if (getThrustRatio() < 0.00001) {
			return;
		}
		
		double expThrust = model.getMaxThrust()*getThrustRatio();
		// Consumption scales per 1000 thrust units: 20000 thrust with rate 0.5 gives 10, which
		// getDVal turns into this step's request.
		double fuelCons = (expThrust/1000)*model.getThrustFuelConsKg();
		
		double fuelDoseReq = getPlane().getDVal(fuelCons);
		
		double fuelDoseObt =
			getPlane().getFuelDose(fuelDoseReq);
		
		// When fuel runs short the ratio drops below 1: 3 obtained of 4 requested gives 0.75 of
		// thrust.
		double fuelRatio =
			fuelDoseObt/fuelDoseReq;
		
		double fSpeed = getFAirSpeed();
		
		double speedFactor;
		
		if (fSpeed > model.getExhaustVel()) {
			speedFactor = 0;
		} else {
			// At rest the factor is 1; at 90% of exhaust velocity it is 0.1^0.1, about 0.79; at or
			// above exhaust velocity thrust is 0.
			speedFactor = Math.pow(1-(fSpeed/model.getExhaustVel()), 0.1);
		}
		
		double densityFactor =
			getPlane().getAirDensity()/
			getPlane().getScenery().getZeroAirDensity();
		
		// densityFactor is computed but not used in the force.
		double force = expThrust*fuelRatio*speedFactor;
		
		getPlane().applyForceObj(getPositionObj(), getFDirObj().scalarMultiply(force));
	}
	
	@Override
	public String toString() {
		String res = "\n";

		res += "Thrust:   "+model.getMaxThrust()+" ";
		res += "Throttle: "+getThrustRatio()+"\n";
		
		return res;
	}
}
