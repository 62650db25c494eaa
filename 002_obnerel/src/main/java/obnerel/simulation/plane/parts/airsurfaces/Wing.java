/*
 * Wing on one side of the plane, built from a shared model, that applies lift, induced drag and
 * profile drag each step. Flaps and brakes ratios read from the plane state feed the model's
 * coefficients, and the flaps ratio also sets the wing width and so its area. makeStep does
 * nothing when the relative airflow is near zero, and otherwise runs the lift step before the drag
 * step.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.WingModel;

import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Vector3D;

public class Wing extends AirSurface {

	private final WingModel model;
	private final boolean isLeft;
	
	public Wing(
			Plane plane,
			WingModel model,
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
		return "wing";
	}
	
	protected double getFlapsRatio() {
		return getState().flaps.getValue();
	}
	
	protected double getBrakesRatio() {
		return getState().brakes.getValue();
	}
	
	private void makeLiftStep() {
		
		Vector3D vel = VectorUtils.project3(getAirVelRel());
		Vector3D dirRel = vel.normalize();
		
		Vector3D velDir = dirToObj(dirRel);
		Vector3D liftDir = dirToObj (
				new Vector3D(-dirRel.getY(), dirRel.getX(), 0));
		Vector3D dragDir = velDir.negate();

		double C_L = model.getLiftFactor(
				getAttackAngle(),
				getFlapsRatio(),
				getBrakesRatio());
		
		double C_i = model.getIndDragFactor(
				getAttackAngle(),
				getFlapsRatio(),
				getBrakesRatio());
		
		double S = getSurface();
		double V = vel.getNorm();
		
		double f_L = getLift(C_L, S, V);
		// Induced drag uses the same getLift formula as lift, with C_i in place of C_L, and acts
		// opposite the airflow direction.
		double f_D = getLift(C_i, S, V);
		
		getPlane().applyForceObj(
				getPositionObj(),
				liftDir.scalarMultiply(f_L));
		
		getPlane().applyForceObj(
				getPositionObj(),
				dragDir.scalarMultiply(f_D));
	}
	
	private void makeDragStep() {
		
		Vector3D vel = VectorUtils.project3(getAirVelRel());
		Vector3D dir = dirToObj(vel.normalize());

		double C = model.getDragFactor(getFlapsRatio(), getBrakesRatio());
		// Profile drag area uses the model's chord rather than getSurface, so the flaps-dependent
		// width does not change it.
		double S = model.getLength()*model.getChord();
		double V = vel.getNorm();

		double f = getAirForce(C, S, V);
		
		getPlane().applyForceObj(
				getPositionObj(),
				dir.scalarMultiply(-f));
	}

	@Override
	public void makeStep(){
		
		// Both steps normalize the airflow, and commons-math throws when normalizing a zero-length
		// vector, so near-zero flow returns first.
		if (getAirVelRel().getNorm() < VectorUtils.EPSILON) {
			return;
		}
		
		makeLiftStep();
		makeDragStep();
	}
	
	@Override
	public String toString() {
		String res = "";
		res += "Wing\n";
		res += "FDir:      "+getFDirObj()+" ";
		res += "RDir:      "+getRDirObj()+" ";
		res += "UDir:      "+getUDirObj()+"\n";
		res += "Position:  "+getPositionObj()+" ";
		res += "AirSpeed:  "+getAirVelRel()+" ";
		res += "Attack:    "+(getAttackAngle()/Math.PI*180)+"\n";
		return res;
	}

	@Override
	protected double getLength() {
		return model.getLength();
	}

	@Override
	protected double getWidth() {
		// Width depends on flaps, so getSurface, and with it lift and induced drag, grows or
		// shrinks as flaps move.
		return model.getWidth(getFlapsRatio());
	}
}
