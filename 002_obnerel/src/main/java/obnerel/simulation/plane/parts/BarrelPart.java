package obnerel.simulation.plane.parts;

import obnerel.simulation.plane.Plane;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.apache.commons.math.linear.Array2DRowRealMatrix;
import org.apache.commons.math.linear.RealMatrix;

/**
 * Base for cylindrical plane parts: it adds axial air friction, sideways air force and ground
 * contact at both ends to the PlanePart behaviour. makeStep first lets the two BarrelEnd contacts
 * act and then applies the two air forces at the part's position. Inertia is built from point
 * contributions over a 5 by 3 by 3 grid that covers the cylinder. Strength is the given strengthKg
 * scaled by G and caps the ground reaction at each end.
 */
public abstract class BarrelPart extends PlanePart{
	
	// dimensions
	private final double radius;
	private final double length;
	
	// drag-parameters
	private final double strength;
	private final double brakeFactor;
	private final double frictionFactor;
	
	private final BarrelEnd endF, endB;
	

	protected BarrelPart(Plane plane, Vector3D position, Rotation orientation, double baseWeight,
			double radius, double length, double strengthKg, double frictionFactor){
		super(plane,position,orientation,baseWeight);
		// dimensions:
		this.radius = radius;
		this.length = length;
		// drag-parameters:
		this.strength = strengthKg*G;
		// Fixed braking ratio for the ground contacts; the constructor's frictionFactor is used
		// only for the air forces.
		this.brakeFactor = 0.3d;
		this.frictionFactor = frictionFactor;
		
		// The ends are created last because BarrelEnd reads the radius during construction. They
		// sit at plus and minus length, so the barrel spans 2*length, the same span used by the
		// inertia grid and the side area.
		this.endF = new BarrelEnd(this,new Vector3D(length,0,0));
		this.endB = new BarrelEnd(this,new Vector3D(-length,0,0));
		
	}
	
	//******************************************************************************
	// Basic attributes
	//******************************************************************************
	
	public final double getRadius(){
		return radius;
	}
	
	public final double getLength(){
		return length;
	}
	
	public double getStrength(){
		return strength;
	}
	
	public double getBrakeFactor(){
		return brakeFactor;
	}
	
	//******************************************************************************
	// Inertia
	//******************************************************************************
	
	public RealMatrix doGetInertia(Vector3D center) {
		RealMatrix matrix = new Array2DRowRealMatrix(3,3);
		// sc is half of the square root of 2, so the grid corners with sr and su both ±1 lie
		// exactly one radius from the axis. Along the axis, sf from -2 to 2 with steps of
		// length*0.5 covers ±length.
		double sc = Math.sqrt(2d)/2d;
		Vector3D f = new Vector3D(length*0.5,0,0);
		Vector3D r = new Vector3D(0,radius*sc,0);
		Vector3D u = new Vector3D(0,0,radius*sc);
		for (int sf=-2;sf<=2;sf++){
			for (int sr=-1;sr<=1;sr++){
				for  (int su=-1;su<=1;su++){
					// Each grid point is f, r and u weighted by sf, sr and su, and its inertia
					// about center is added to the sum.
					Vector3D sum = Vector3D.ZERO;
					sum = sum.add(sf,f);
					sum = sum.add(sr,r);
					sum = sum.add(su,u);
					matrix = matrix.add(getInertia(sum,center));
				}
			}
		}
		return matrix;
	}
	
	//******************************************************************************
	// Actual steps:
	//******************************************************************************
	
	private void stepForward(){
		double V = getFAirSpeed();
		double r = getRadius();
		// Frontal area is the circle, and friction is quadratic in forward airspeed: r 0.5 gives S
		// of about 0.785.
		double S = r*r*Math.PI;
		double f = getFriction(frictionFactor, S, V);
		// The force points against the sign of forward airspeed, so zero forward speed gives no
		// force.
		Vector3D dir = dirToObj(new Vector3D(-Math.signum(V),0,0));
		getPlane().applyForceObj(getPositionObj(), dir.scalarMultiply(f));		
	}
	
	private void stepSide(){
		Vector3D velRel = getAirVelRel();
		// Only the sideways and vertical airflow remains. flatVel is not normalized, so the
		// applied force is f times its length.
		Vector3D flatVel = new Vector3D(0,velRel.getY(),velRel.getZ());
		Vector3D dir = dirToObj(flatVel);
		double V = getAirSpeed();
		double r = getRadius();
		// Side area is the projected rectangle of diameter 2r by span 2*length. The force is
		// linear in total airspeed.
		double S = 2*r*2*length;
		double f = getAirForce(frictionFactor, S, V);
		getPlane().applyForceObj(getPositionObj(), dir.scalarMultiply(-f));		
	}
	
	@Override
	public void makeStep(){
		// The ground contacts act before the air forces in each step.
		endF.makeStep();
		endB.makeStep();
		stepForward();
		stepSide();
	}

}
