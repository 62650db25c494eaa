/*
 * Holds an aileron's fixed geometry and its swing limits, and derives a side-dependent position
 * and a signed bend angle from them. The left aileron mirrors the right one by negating rPos, and
 * a control ratio bends the two sides in opposite directions. Every field is final, so the values
 * never change after construction.
 */
package obnerel.simulation.plane.model;

import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class AileronModel {
	
	
	/**
	 * Coordinates of the right-side aileron, used by getPosition as x, y and z in that order.
	 */
	private final double fPos,rPos,uPos;
	private final double weight, length, width, chord;
	/**
	 * Bend angle reached at swingRatio 1, scaled linearly in getBendAngle.
	 */
	private final double maxSwing;
	private final double trimSwing;
	
	
	public AileronModel(double fPos, double rPos, double uPos,
			double weight,
			double length, double width, double chord,
			double maxSwing, double trimSwing) {
		super();
		this.fPos = fPos;
		this.rPos = rPos;
		this.uPos = uPos;
		this.weight = weight;
		this.length = length;
		this.width = width;
		this.chord = chord;
		this.maxSwing = maxSwing;
		this.trimSwing = trimSwing;
	}

	
    //**********************************************************************
    //*    Position
    //**********************************************************************
    
    public Vector3D getPosition(boolean isLeft) {
    	// Mirror across the lateral axis: fPos 2, rPos 5, uPos 0 gives (2,-5,0) on the left and
    	// (2,5,0) on the right.
    	if (isLeft)
    		return new Vector3D(fPos,-rPos,uPos);
    	else
    		return new Vector3D(fPos,rPos,uPos);
    }
    
    public Rotation getOrientation(boolean isLeft) {
    	// Starts from the VectorUtils base orientation and applies only trimSwing, so both sides
    	// get the same result.
    	Rotation result = VectorUtils.orientation3DFUL();
    	result = VectorUtils.rotateFR(result, trimSwing);
    	return result;
    }    

    
    //**********************************************************************
    //*    Mass
    //**********************************************************************

    
    public double getWeight() {
    	return weight;
    }    
    
    
    //**********************************************************************
    //*    Dimensions
    //**********************************************************************

    
    public double getSurface() {
    	// Surface is length times width; length 2 and width 0.5 give 1. Chord plays no part.
    	return getLength()*getWidth();
    }
    
    public double getLength() {
    	return length;
    }
    
    public double getWidth() {
    	return width;
    }
    
    public double getChord() {
    	return chord;
    }
    
    
    //**********************************************************************
    //*    Control
    //**********************************************************************

    
    public double getBendAngle(double swingRatio, boolean isLeft) {
    	// swingRatio 0.5 with maxSwing 0.3 gives 0.15 on the left and -0.15 on the right. The
    	// ratio is not clamped, so values beyond 1 exceed maxSwing.
    	double angle = swingRatio*maxSwing;
    	if (!isLeft)
    		angle = -angle;
    	return angle;
    }
        
			
}
