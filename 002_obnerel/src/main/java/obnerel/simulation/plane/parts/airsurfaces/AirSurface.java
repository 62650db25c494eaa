/*
 * Base for flat air surfaces: each subclass supplies length and width, and makeStep turns the air
 * velocity relative to the part into one force applied to the plane at the part's position. The
 * area is length times width, and only the Y component of the relative airflow sets the force
 * direction.
 */
package obnerel.simulation.plane.parts.airsurfaces;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.parts.PlanePart;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public abstract class AirSurface extends PlanePart {

	public AirSurface(
			Plane plane,
			Vector3D position,
			Rotation orientation,
			double weight) {
		
		super(
				plane,
				position,
				orientation,
				weight);
	}

	/**
	 * Długość wzdłuż kierunku podmuchu
	 */
	protected abstract double getLength();
	
	/**
	 * Szerokość w poprzek wiatru
	 */
	protected abstract double getWidth();
	
	/**
	 * Powierzchnia w poprzek wiatru
	 */
	protected double getSurface() {
		return getLength()*getWidth();
	}

	/**
	 * Kąt natarcia. 
	 * Zależy od powierzchni będącej w poprzek wiatru
	 */
	protected double getAttackAngle() {
		// Example: relative airflow (3,-4,0) normalizes to (0.6,-0.8,0), so this returns 0.8, the
		// negated Y of the unit airflow.
		return -getAirVelRel().normalize().getY();
	}
	
	@Override
	public void makeStep() {
		
		Vector3D vel = getAirVelRel();
		// Keeps only the Y flow, negated, so the force runs along the part's Y axis against the
		// crossing air; the vector is not normalized before being scaled by f.
		Vector3D dir = dirToObj (
				new Vector3D(0, -vel.getY(), 0));

		double V = vel.getNorm();
		double S = getSurface();
		double f = getAirForce(1.0, S, V);
		
		getPlane().applyForceObj(
				getPositionObj(),
				dir.scalarMultiply(f));
	}
	
	@Override
	public String toString() {
		String res = "";
		res += "FDir:      "+getFDirObj()+" ";
		res += "RDir:      "+getRDirObj()+" ";
		res += "UDir:      "+getUDirObj()+"\n";
		res += "Position:  "+getPositionObj()+" ";
		res += "AirVelRel: "+getAirVelRel()+"\n";
		return res;
	}

}
