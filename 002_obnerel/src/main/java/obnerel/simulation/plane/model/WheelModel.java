/*
 * Holds a wheel's placement, size and suspension, brake and turn parameters. The constructor turns
 * strengthKg into a strength per unit of travel and stores the spring and piston factors already
 * multiplied by that strength. After construction the getters only return stored values, and
 * position can be mirrored to the left side.
 */
package obnerel.simulation.plane.model;

import dalvedor.simulation.sim3D.Object3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class WheelModel {
	
	
	private double fPos,rPos,uPos;
	private final Rotation orientation;
	private final double weight,radius,length;
	private final double strength, springFactor, pistonFactor, brakeFactor, turnFactor;
	
	
	public WheelModel(double fPos, double rPos, double uPos, Rotation orientation,
			double weight, double radius, double length,
			double strengthKg, double springFactor, double pistonFactor, double brakeFactor, double turnFactor) {
		super();
		this.fPos = fPos;
		this.rPos = rPos;
		this.uPos = uPos;
		this.orientation = orientation;
		this.weight = weight;
		this.radius = radius;
		this.length = length;
		// Kilograms to newtons per unit of travel: 1000 kg over length 0.5 gives 1000*G/0.5 =
		// 19600. A zero length yields infinity.
		this.strength = strengthKg*Object3D.G/length;
		// Stored already scaled, so getSpringFactor and getPistonFactor return strength times the
		// given ratio: strength 19600 and ratio 0.5 give 9800.
		this.springFactor = strength*springFactor;
		this.pistonFactor = strength*pistonFactor;
		this.brakeFactor = brakeFactor;
		this.turnFactor = turnFactor;
	}


	public Vector3D getPosition() {
		return new Vector3D(fPos,rPos,uPos);
	}
	
    public Vector3D getPosition(boolean isLeft) {
    	// The left side negates rPos, so one model serves a symmetric pair of wheels.
    	if (isLeft)
    		return new Vector3D(fPos,-rPos,uPos);
    	else
    		return new Vector3D(fPos,rPos,uPos);
    }
    
    public Rotation getOrientation() {
    	return orientation;
    }
    
    public Rotation getOrientation(boolean isLeft) {
    	// Both sides share one orientation.
    	return orientation;
    }
	
	
    public double getWeight() {
    	return weight;
    }
    

    public double getMaxLength() {
    	// The constructor's length, which is also the divisor for strength.
    	return length;
    }
    

    public double getSurfaceRatio() {
    	// Returns the diameter, twice the radius.
    	return 2*radius;
    }
    
    
    public double getBrakeFactor() {
    	return brakeFactor;
    }
    
    
    public double getTurnFactor() {
    	return turnFactor;
    }
    
    
    public double getPistonFactor() {
    	return pistonFactor;
    }
    
    
    
    public double getSpringFactor() {
    	return springFactor;
    }
    
    
   public double getStrength() {
    	return strength;
    }
    
    
    
        
			
}
