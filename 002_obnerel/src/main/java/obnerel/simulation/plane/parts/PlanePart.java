package obnerel.simulation.plane.parts;

import obnerel.simulation.Scenery;
import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.simulation.sim3D.AtomicSolid;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

/**
 * Base for every part attached to a Plane: it keeps the part's fixed position, an adjustable
 * shift, its base orientation and its weight, and passes state, scenery, air-density and velocity
 * queries to the owning plane. Orientation is the base orientation turned about the part's own up
 * axis by getBendAngle, which subclasses can override. Helpers turn a coefficient, an area and a
 * speed into drag, linear air force or lift using the plane's air density. Subclasses supply
 * getName and makeStep, and makeStep applies forces through the plane.
 */
public abstract class PlanePart extends AtomicSolid{

	// container
	private final Plane plane;
	
	// position in plane, does not change
	private final Vector3D position;
	
	// shift depending on control, etc.
	private Vector3D shift;
	
	// base orientation in plane, before bending
	private final Rotation baseOrientation;
	
	// given weight
	protected final double baseWeight;
	
	
	//**********************************************************************
	//*   Constructor
	//**********************************************************************

	protected PlanePart(Plane plane, Vector3D position, Rotation orientation, double baseWeight) {
		// The plane is handed to AtomicSolid and also kept here for the typed getters.
		super(plane);
		this.plane = plane;
		this.position = position;
		this.shift = Vector3D.ZERO;
		this.baseOrientation = orientation;
		this.baseWeight = baseWeight;
	}

	
	    
    //**********************************************************************
    //*    Supporting objects
    //**********************************************************************
    
    protected Plane getPlane(){
    	return plane;
    }
    
    protected PlaneState getState(){
    	return getPlane().getState();
    }
    
    protected Scenery getScenery(){
    	return getPlane().getScenery();
    }
    
    protected double getGroundAlt() {
    	// Ground height under the part's own map position.
    	return getScenery().getGroundAlt(getMapPositionObj());
    }
    
    protected double getAltitude(){
		return getAltitude(Vector3D.ZERO);		
	}
	
	protected double getAltitude(Vector3D posRel){
		// Height of a point in the part's frame above the ground directly under it. Object z 12
		// over ground 10 gives 2, and the value is negative below ground.
		return posToObj(posRel).getZ()-getScenery().getGroundAlt(getMapPositionObj(posRel));
	}
    
    
    //**********************************************************************
    //*   Position, weight, etc
    //**********************************************************************
	
	public abstract String getName();
	
	
	/**
	 * Non-final, so subclasses can report a weight other than the constructor value.
	 */
	public double getWeight(){
		return baseWeight;
	}
	
	
	/**
	 * Replaces the previous shift instead of adding to it; getPositionRel always adds the shift to
	 * the fixed position.
	 */
	protected final void setShift(Vector3D shift){
		this.shift = shift;
	}
	
	public final Vector3D getPositionRel() {
		return position.add(shift);
	}
	
	
	//**********************************************************************
    //*   Orientation, bending, etc:
    //**********************************************************************
	
	protected double getBendAngle(){
    	// Default of zero keeps the orientation equal to the base orientation.
    	return 0;
    }

	public final Rotation getOrientationRel(){
    	Rotation result = getBaseOrientationRel();
    	// The bend axis is the part's own up direction under its base orientation, not the
    	// plane's. The bend is composed after the base rotation.
    	Vector3D axis = result.applyTo(Vector3D.PLUS_K);
    	return new Rotation(axis,getBendAngle()).applyTo(result);
    }
	
	private Rotation getBaseOrientationRel(){
    	return baseOrientation;
    }	
	
	
	//**********************************************************************
    //*   Velocities
    //**********************************************************************
    
    public Vector3D getVelObj(){
    	return getVelObj(Vector3D.ZERO);
    }
    
    public Vector3D getVelObj(Vector3D posRel){
    	// Velocity of the plane at the part's point, in object coordinates.
    	return getPlane().getVelObj(posToObj(posRel));
    }
    
    public Vector3D getAirVelObj(){
    	return getPlane().getAirVelObj(getPositionObj());
    }
    
    public Vector3D getVelRel(){
    	// dirToRel rotates only, so the velocity is expressed along the part's own axes.
    	return dirToRel(getVelObj());
    }
    
    public Vector3D getAirVelRel(){
    	return dirToRel(getAirVelObj());
    }
    
    protected double getAirSpeed(){
		return getAirVelRel().getNorm();
	}
	
	protected double getFAirSpeed(){
		// Signed speed along the part's forward axis; BarrelPart uses its sign to choose the drag
		// direction.
		return getAirVelRel().getX();
	}
	
	protected double getRAirSpeed(){
		return getAirVelRel().getY();
	}
	
	protected double getUAirSpeed(){
		return getAirVelRel().getZ();
	}
	
	
	//**********************************************************************
    //*   Aerodynamics
    //**********************************************************************
	
	protected double getFriction(double C, double S, double V){
		double rho = getPlane().getAirDensity();
		// Quadratic drag: C 0.5, rho 1.2, S 2 and V 10 give 60.
		return C*rho*S*V*V/2d;
	}
	
	protected double getAirForce(double C, double S, double V){
		double rho = getPlane().getAirDensity();
		// Linear in V: the same numbers give 6.
		return 0.5d*C*rho*S*V;
	}
	
	protected double getLift(double C, double S, double V){
		double rho = getPlane().getAirDensity();
		// Same quadratic formula as getFriction, under a separate name for lift.
		return (0.5d*C*rho)*S*V*V;
	}
	
	
	//**********************************************************************
	//*   Make step
	//**********************************************************************
	
	public abstract void makeStep();

}
