/*
 * Simulates a rigid body at the root of the frame chain, made of AtomicSolid parts whose weights
 * and positions give its mass, center and inertia. Each step must run startStep, then force calls,
 * then endStep. startStep clears the impulse accumulators and moves the parts so the center of
 * mass sits at the solid's origin. applyForceObj and applyGravity add force × dTime as linear and
 * angular impulse. endStep turns the impulses into new linear and angular velocity and then
 * advances position and orientation using the new velocities.
 */
package dalvedor.simulation.sim3D;

import java.util.Collection;

import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.simulation.Simulation;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.apache.commons.math.linear.Array2DRowRealMatrix;
import org.apache.commons.math.linear.RealMatrix;

public abstract class Solid extends Object3D {
	
	
	private final Simulation simulation;
	
	private Vector3D position;
	/**
	 * Center of mass in the solid's frame from the last centralizeMass; the parts are shifted by
	 * its negative.
	 */
	private Vector3D massShift;
	
	private Vector3D linVel;
	private Vector3D dMomentLin;
	/**
	 * World acceleration worked out by endStep from that step's linear impulse.
	 */
	private Vector3D accelerationLin;
	
	private Rotation orientation;
	private Vector3D rotVel;
	private Vector3D dMomentRot;
	
	public Solid(Simulation simulation, SolidState state) {
		this.simulation = simulation;
		
		position = state.position;
		massShift = Vector3D.ZERO;
		
		linVel = state.linVel;
		dMomentLin = Vector3D.ZERO;
		accelerationLin = Vector3D.ZERO;
		
		orientation = state.orientation;
		rotVel = state.rotVel;
		dMomentRot = Vector3D.ZERO;
	}
	
	public abstract Collection<? extends AtomicSolid> getAtoms();
	
	/**
	 * Runs one simulation step of the solid.
	 */
	public abstract void makeStep();
	
	public final Vector3D getMassShift() {
		return massShift;
	}
	
	public double getWeight() {
		double result = 0.0;
		for(AtomicSolid atom : getAtoms()) {
			result += atom.getWeight();
		}
		return result;
	}
	
	/**
	 * Weighted mean of the parts' positions. Example: weight 1 at x=0 and weight 3 at x=4 give
	 * 12/4 = 3. With no parts, or zero total weight, the division gives non-finite components.
	 */
	private Vector3D computeMassShift() {
		Vector3D result = Vector3D.ZERO;
		for(AtomicSolid atom : getAtoms()) {
			result = result.add(atom.getWeight(), atom.getPositionRel());
		}
		result = result.scalarMultiply(1.0  / getWeight());
		return result;
	}
	
	/**
	 * Sums weight-scaled unit tensors about the solid's world position, which centralizeMass has
	 * made the center of mass.
	 */
	private RealMatrix getInertia() {
		RealMatrix result = new Array2DRowRealMatrix(3, 3);
		Vector3D center = getPositionObj();
		for(AtomicSolid atom : getAtoms()) {
			result = result.add(atom.getInertia(center).scalarMultiply(atom.getWeight()));
		}
		return result;
	}
	
	public Simulation getSimulation() {
		return simulation;
	}
	
	public double getDTime() {
		return getSimulation().getDTime();
	}
	
	@Override
	public final Vector3D getPositionRel() {
		return position;
	}
	
	@Override
	public final Rotation getOrientationRel() {
		return orientation;
	}
	
	@Override
	public final Object3D getBase() {
		return null;
	}
	
	public double getPitchAngle() {
		return getFDirObj().getDelta();
	}
	
	public double getRollAngle() {
		// The horizontal right axis is crossed with forward to get the up axis the body would have
		// with no roll; the angle to the actual up axis is the roll, and its sign comes from the
		// side the cross product falls on relative to forward.
		Vector2D rMapAxis = getMapFDirObj().right();
		Vector3D rAxisProj = VectorUtils.vector2DtoVector3D(rMapAxis);
		Vector3D uAxisNorm = Vector3D.crossProduct(rAxisProj, getFDirObj());
		double result = Vector3D.angle(getUDirObj(), uAxisNorm);
		Vector3D product = Vector3D.crossProduct(getUDirObj(), uAxisNorm);
		if(Vector3D.dotProduct(product, getFDirObj()) >= 0.0) return result;
		else return -result;
	}
	
	public Vector3D getLinVelObj() {
		return linVel;
	}
	
	public Vector3D getLinVelRel() {
		return dirToRel(getLinVelObj());
	}
	
	/**
	 * Velocity of a world point on the body: v + ω × r, with r measured from the solid's origin.
	 */
	public Vector3D getVelObj(Vector3D posObj) {
		Vector3D center = getPositionObj();
		Vector3D arm = posObj.subtract(center);
		return getLinVelObj().add(Vector3D.crossProduct(getRotVelObj(), arm));
	}
	
	public double getFSpeed() {
		return getLinVelRel().getX();
	}
	
	public double getVSpeed() {
		return getLinVelObj().getZ();
	}
	
	public Vector3D getRotVelObj() {
		return rotVel;
	}
	
	public Vector3D getRotVelRel() {
		return dirToRel(getRotVelObj());
	}
	
	public void applyForceObj(Vector3D posObj, Vector3D forceObj) {
		Vector3D center = getPositionObj();
		Vector3D arm = posObj.subtract(center);
		// Example: force (0,0,10) at arm (1,0,0) with dTime 0.01 gives impulse (0,0,0.1) and
		// angular impulse (0,−0.1,0).
		Vector3D mom = forceObj.scalarMultiply(getDTime());
		dMomentLin = dMomentLin.add(mom);
		dMomentRot = dMomentRot.add(Vector3D.crossProduct(arm, mom));
	}
	
	public void applyGravity() {
		applyForceObj(getPositionObj(), Vector3D.MINUS_K.scalarMultiply(G * getWeight()));
	}
	
	/**
	 * Distance covered in one step at the given speed.
	 */
	public double getDVal(double speed) {
		return getDTime() * speed;
	}
	
	public Vector3D getAccObj() {
		return accelerationLin;
	}
	
	public Vector3D getAccRel() {
		return dirToRel(getAccObj());
	}
	
	/**
	 * Felt acceleration: (0,0,−G) at rest and zero in free fall, where the acceleration equals
	 * gravity.
	 */
	public Vector3D getGForceObj() {
		return Vector3D.MINUS_K.scalarMultiply(G).subtract(getAccObj());
	}
	
	public Vector3D getGForceRel() {
		return dirToRel(getGForceObj());
	}
	
	protected void centralizeMass() {
		// Shifts are cleared first, so the new center does not depend on the previous shift.
		for(AtomicSolid atom : getAtoms()) atom.setShift(Vector3D.ZERO);
		massShift = computeMassShift();
		for(AtomicSolid atom : getAtoms()) atom.setShift(massShift.negate());
	}
	
	public void startStep() {
		dMomentLin = Vector3D.ZERO;
		dMomentRot = Vector3D.ZERO;
		centralizeMass();
	}
	
	public void endStep() {
		// Acceleration is impulse / (weight × dTime), so dTime must be nonzero here.
		accelerationLin = dMomentLin.scalarMultiply(1.0 / getWeight() / getDTime());
		linVel = linVel.add(dMomentLin.scalarMultiply(1.0 / getWeight()));
		// Angular impulse goes through the inverse of the world-frame inertia tensor, which is
		// built again every step from the parts.
		rotVel = rotVel.add(VectorUtils.operate3D(VectorUtils.inverse(getInertia()), dMomentRot));
		Vector3D dPos = getLinVelObj().scalarMultiply(getDTime());
		position =position.add(dPos);
		// The new velocities, not the old ones, move the body. The rotation by rotVel × dTime is
		// applied on the left, that is, in the world frame.
		Rotation dRot = VectorUtils.momentToRotation(getRotVelObj().scalarMultiply(getDTime()));
		orientation = dRot.applyTo(orientation);
	}
	
	@Override
	public String toString() {
		String result = "";
		result += "position: " + getPositionRel() + " ";
		result += "linVel:   " + getLinVelObj() + "\n";
		result += "fSpeed:   " + getFSpeed() + " ";
		result += "vSpeed:   " + getVSpeed() + " ";
		result += "Accel:    " + getAccObj() + "\n";
		result += "\n";
		result += "rotXPos:  " + getFDirObj() + " ";
		result += "rotYPos:  " + getRDirObj() + " ";
		// The angular speed and the angles are shown in degrees.
		result += "rotSpeed: " + (getRotVelObj().getNorm() / Math.PI) * 180.0 + " ";
		result += "rotAxis:  " + getRotVelObj() + "\n";
		result += "\n";
		result += "pitch:    " + (getPitchAngle() / Math.PI) * 180.0 + " ";
		result += "roll:     " + (getRollAngle() / Math.PI) * 180.0 + "\n";
		result += "\n";
		return result;
	}
}
