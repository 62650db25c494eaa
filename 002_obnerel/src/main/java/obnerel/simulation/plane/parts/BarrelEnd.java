package obnerel.simulation.plane.parts;

import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Vector3D;

/**
 * Acts as a ground-contact point at one end of a barrel-shaped part, pushing the plane up and
 * braking it while the end is closer to the ground than the barrel radius. Each step combines a
 * spring term from how deep the end has sunk with a damping term from vertical speed, caps the
 * total at the barrel's strength, and adds a braking force opposite to horizontal motion. minAlt
 * is the only state that changes; it only ever moves down, so later steps measure depth against
 * the lowest level reached. The end reports a crash to the plane when it sinks below half the
 * radius.
 */
public class BarrelEnd extends PlanePart {

	// key-parameters:
	private final double BOUNCE = 0.05;			// radius fraction for bouncing
	private final double CRASH = 0.5;			// radius fraction for crashing

	// initial values:
	private final BarrelPart barrel;
	
	// internal state:
	private double minAlt;


	//**********************************************************************
	//*    Supporting functions
	//**********************************************************************	    

	private static Vector3D getPlanePos(BarrelPart barrel, Vector3D posRel) {
		// posRel is in the barrel's frame; it is taken to object space and then back into the
		// plane's frame, which the PlanePart constructor expects.
		return barrel.getPlane().posToRel(barrel.posToObj(posRel));
	}


	//**********************************************************************
	//*    Constructor
	//**********************************************************************

	public BarrelEnd(BarrelPart barrel, Vector3D posRel) {
		// The end takes the barrel's plane and orientation and has zero weight, so it adds forces
		// but no mass.
		super(
				barrel.getPlane(),
				getPlanePos(barrel,posRel),
				barrel.getOrientationRel(),
				0);
		this.barrel = barrel;
		// Contact begins once the end is lower than the barrel radius.
		minAlt = barrel.getRadius();
	}

	public String getName() {
		return "Barrel end";
	}
	
	
	//**********************************************************************
	//*    Simple getters
	//**********************************************************************

	
	public final double getRadius(){
		return barrel.getRadius();
	}
	
	public final double getCrashRadius(){
		return getRadius()*CRASH;
	}
	
	public double getBounceRadius(){
		return getRadius()*BOUNCE;
	}
	
	
	//******************************************************************************
	// MAKE STEP
	//******************************************************************************

	@Override
	public void makeStep(){
		
		Vector3D posObj = getPositionObj();
		double currAlt = getAltitude();
		Vector3D vel = getVelObj();
		Vector3D vel2D = VectorUtils.project3(vel);
		double velZ = vel.getZ();
		double crash = getCrashRadius();
		double bounce = getBounceRadius();
		double strength = barrel.getStrength();
		double brake = barrel.getBrakeFactor();

		if (currAlt >= minAlt)
			return;
		
		// Forces are still applied after reporting the crash.
		if (currAlt < crash)
			getPlane().crashed();

		// Depth in units of the bounce distance: radius 1 gives bounce 0.05, so currAlt 0.95
		// against minAlt 1 gives spring 1 and a spring force of half the strength. A downward velZ
		// makes the damping term positive.
		double spring = (minAlt-currAlt)/bounce;
		double forceUp = 0;
		forceUp += strength*spring*0.5;
		forceUp += strength*-velZ*0.1;
		// Lowers minAlt so that it lies at most one bounce distance above the current altitude.
		// After that, the same depth on a later step yields spring at most 1.
		if (minAlt > currAlt+bounce)
			minAlt = currAlt+bounce;
		
		if (forceUp <= 0)
			return;
		
		if (forceUp > strength)
			forceUp = strength;
		getPlane().applyForceObj(posObj, Vector3D.PLUS_K.scalarMultiply(forceUp));
		
		// Braking is skipped when there is almost no horizontal motion, since a zero vector has no
		// direction to normalize.
		if (vel2D.getNorm() > VectorUtils.EPSILON){
			// Braking grows with the ground reaction: brake 0.3 and forceUp 1000 give 300 against
			// the horizontal motion.
			Vector3D force = vel2D.normalize().negate().scalarMultiply(brake*forceUp);
			getPlane().applyForceObj(posObj, force);
		}

	}

}
