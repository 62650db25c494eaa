/*
 * Holds a wing's geometry and aerodynamic coefficients and derives side-dependent orientation and
 * coefficients from them. Flaps and brakes enter as ratios that scale their extra lift, drag,
 * width and critical angle linearly. getLiftFactor rises linearly with attack angle up to the
 * critical angle and is clamped at zero beyond it. getIndDragFactor reuses that lift together with
 * the aspect ratio, while getDragFactor adds the flap and brake terms to the base drag.
 */
package obnerel.simulation.plane.model;

import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class WingModel {
	
	private final double fPos,rPos,uPos;
	/**
	 * Angles are used directly as rotation and attack angles. criticalAngle is the limit without
	 * flaps; flapsCriticalAngle is the limit with full flaps.
	 */
	private final double weight,zeroAngle,dihedralAngle,sweepAngle,criticalAngle,length,width,chord;
	private final double liftFactor,dragFactor;
	private final double flapsLift, flapsDrag, flapsWidth, flapsCriticalAngle;
	private final double brakeLift, brakeDrag;
	
	public WingModel(double fPos, double rPos, double uPos,
			double weight, double zeroAngle, double dihedralAngle, double sweepAngle, double criticalAngle,
			double length, double width, double chord,
			double liftFactor, double dragFactor,
			double flapsLift, double flapsDrag, double flapsWidth, double flapsCriticalAngle, double brakeLift, double brakeDrag) {
		super();
		this.fPos = fPos;
		this.rPos = rPos;
		this.uPos = uPos;
		this.weight = weight;
		this.zeroAngle = zeroAngle;
		this.dihedralAngle = dihedralAngle;
		this.sweepAngle = sweepAngle;
		this.criticalAngle = criticalAngle;
		this.length = length;
		this.width = width;
		this.chord = chord;
		this.liftFactor = liftFactor;
		this.dragFactor = dragFactor;
		this.flapsLift = flapsLift;
		this.flapsDrag = flapsDrag;
		this.flapsWidth = flapsWidth;
		this.flapsCriticalAngle = flapsCriticalAngle;
		this.brakeLift = brakeLift;
		this.brakeDrag = brakeDrag;
	}

	
    //**********************************************************************
    //*    Position
    //**********************************************************************
    
    public Vector3D getPosition(boolean isLeft) {
    	// The left side negates rPos.
    	if (isLeft)
    		return new Vector3D(fPos,-rPos,uPos);
    	else
    		return new Vector3D(fPos,rPos,uPos);
    }
    
    public Rotation getOrientation(boolean isLeft) {
    	// The dihedral is applied first with its sign flipped for the left side, so the two wings
    	// tilt symmetrically. zeroAngle is applied after it and is the same on both sides.
    	Rotation result = VectorUtils.orientation3DFUL();
    	double dihedral = dihedralAngle;
    	if (isLeft)
    		dihedral = -dihedral;
    	result = VectorUtils.rotateRU(result, dihedral);
    	result = VectorUtils.rotateFR(result, zeroAngle);
    	return result;
    }    

    
    //**********************************************************************
    //*    Mass
    //**********************************************************************

    
    public double getWeight() {
    	return weight;
    }    
    
    
    //**********************************************************************
    //*    Size
    //**********************************************************************

    
    public double getLength() {
    	return length;
    }
    
    
    /**
     * Flaps widen the wing linearly: flapsRatio 1 adds the full flapsWidth.
     */
    public double getWidth(double flapsRatio) {
    	return width+flapsRatio*flapsWidth;
    }
    
    
    public double getChord() {
    	return chord;
    }
    
    
    public double getCriticalAngle(double flapsRatio) {
    	// Blends linearly from criticalAngle to flapsCriticalAngle: 0.26 and 0.2 at flapsRatio 0.5
    	// give 0.23.
    	return criticalAngle*(1-flapsRatio)+flapsCriticalAngle*flapsRatio;
    }
    
    public double getAspectRatio(double flapsRatio) {
    	// Flaps lower the ratio by widening the wing: length 10, width 2, flapsWidth 0.5 and
    	// flapsRatio 1 give 10/2.5 = 4.
    	return getLength()/getWidth(flapsRatio);
    }
    
    
    //**********************************************************************
    //*    Aerodynamics
    //**********************************************************************
    
    public double getLiftFactor(double attackAngle, double flapsRatio, double brakesRatio) {
    	double a = attackAngle;
    	// af is the attack angle as a fraction of the current critical angle. Values up to 1 are
    	// in the linear range.
    	double af = Math.abs(a/getCriticalAngle(flapsRatio));
    	double flapsFactor = flapsRatio*flapsLift;
    	double brakesFactor = brakesRatio*brakeLift;
    	double result = liftFactor+flapsFactor+brakesFactor;
    	// Linear lift of twice the summed factor times the angle: factor 0.1 at angle 0.2 gives
    	// 0.04. A negative angle gives negative lift within the critical range.
    	result = 2*result*a;
    	if (af <= 1)
    		return result;
    	else {
    		// Past the critical angle the value loses af squared minus 1 and is floored at 0, so
    		// it joins the linear value at af 1. With result 0.06 and af 1.1 this gives
    		// 0.06+1-1.21, which is negative, so 0. A negative result beyond the critical angle
    		// also becomes 0.
    		return Math.max(0, result+1-af*af);
    	}
    	
    }
    
    public double getIndDragFactor(double attackAngle, double flapsRatio, double brakesRatio) {
    	// Flaps and brakes act twice here: through the lift value and, for flaps, through the
    	// aspect ratio in the divisor.
    	double C_L = getLiftFactor( attackAngle, flapsRatio, brakesRatio);
    	// Induced drag C_L^2/(k*AR), with k pi times an efficiency of 0.9.
    	return C_L*C_L/(0.9*Math.PI*getAspectRatio(flapsRatio));
    }
    
    public double getDragFactor(double flapsRatio, double brakesRatio) {
    	// Parasitic drag grows linearly with each ratio; it does not depend on attack angle.
    	double flaps = flapsRatio*flapsDrag;
    	double brakes = brakesRatio*brakeDrag;
    	double result = dragFactor+flaps+brakes;
    	return result;
    }
	
}
