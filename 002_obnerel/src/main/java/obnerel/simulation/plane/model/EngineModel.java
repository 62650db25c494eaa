/*
 * Immutable holder for an engine's placement, size and thrust and fuel parameters, each returned
 * exactly as given to the constructor. Position can be asked for unmirrored or mirrored to the
 * left side. Orientation is stored once and shared by both sides.
 */
package obnerel.simulation.plane.model;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class EngineModel {
	
	private final double fPos,rPos,uPos;
	/**
	 * Returned as given by both getOrientation overloads; Rotation objects are immutable, so
	 * sharing the reference is harmless.
	 */
	private final Rotation orientation;
	private final double weight,radius,length;
	private final double strengthKg,frictionFactor,maxThrust,exhaustVel,thrustFuelConsKg;
	
	
	public EngineModel(double fPos, double rPos, double uPos, Rotation orientation,
			double weight, double radius, double length,
			double strengthKg, double frictionFactor, double maxThrust, double exhaustVel, double thrustFuelConsKg) {
		super();
		this.fPos = fPos;
		this.rPos = rPos;
		this.uPos = uPos;
		this.orientation = orientation;
		this.weight = weight;
		this.radius = radius;
		this.length = length;
		this.strengthKg = strengthKg;
		this.frictionFactor = frictionFactor;
		this.maxThrust = maxThrust;
		this.exhaustVel = exhaustVel;
		this.thrustFuelConsKg = thrustFuelConsKg;
	}


	public Vector3D getPosition() {
		// Unmirrored position, the same as getPosition(false).
		return new Vector3D(fPos,rPos,uPos);
	}
	
    public Vector3D getPosition(boolean isLeft) {
    	// The left side negates rPos, so one model describes a symmetric pair of engines.
    	if (isLeft)
    		return new Vector3D(fPos,-rPos,uPos);
    	else
    		return new Vector3D(fPos,rPos,uPos);
    }
    
    public Rotation getOrientation() {
    	return orientation;
    }
    
    public Rotation getOrientation(boolean isLeft) {
    	// The side flag does not change the result; both sides share one orientation.
    	return orientation;
    }
	
	
    public double getWeight() {
    	return weight;
    }
    

    public double getRadius() {
    	return radius;
    }
    

    public double getLength() {
    	return length;
    }
	
    
    public double getStrengthKg() {
    	return strengthKg;
    }
    
    
    public double getFrictionFactor() {
    	return frictionFactor;
    }
    
    
    public double getMaxThrust() {
    	return maxThrust;
    }
    
    
    public double getExhaustVel() {
    	return exhaustVel;
    }
    
    
    public double getThrustFuelConsKg() {
    	return thrustFuelConsKg;
    }
    
    
}
