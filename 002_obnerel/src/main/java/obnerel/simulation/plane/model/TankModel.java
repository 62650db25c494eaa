/*
 * Immutable holder for a fuel tank's placement, size and maximum load, with a position that can be
 * mirrored to the left side. Orientation is shared by both sides.
 */
package obnerel.simulation.plane.model;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class TankModel{
	
	private final double fPos,rPos,uPos;
	private final Rotation orientation;
	private final double weight,radius,length;
	private final double maxLoad;
	
	
	public TankModel(double fPos, double rPos, double uPos, Rotation orientation,
			double weight, double radius, double length,
			double maxLoad) {
		super();
		this.fPos = fPos;
		this.rPos = rPos;
		this.uPos = uPos;
		this.orientation = orientation;
		this.weight = weight;
		this.radius = radius;
		this.length = length;
		this.maxLoad = maxLoad;
	}


	public Vector3D getPosition() {
		// Unmirrored position, equal to getPosition(false).
		return new Vector3D(fPos,rPos,uPos);
	}
	
    public Vector3D getPosition(boolean isLeft) {
    	// The left side negates rPos: fPos 1, rPos 2, uPos 0 gives (1,-2,0) on the left.
    	if (isLeft)
    		return new Vector3D(fPos,-rPos,uPos);
    	else
    		return new Vector3D(fPos,rPos,uPos);
    }
    
    public Rotation getOrientation() {
    	return orientation;
    }
    
    public Rotation getOrientation(boolean isLeft) {
    	// Same orientation for either side.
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

    
    public double getMaxLoad() {
    	return maxLoad;
    }
			
}
