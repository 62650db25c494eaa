/*
 * Holds the world the planes fly in: the set of planes, the designated main plane, the approach
 * points, the runways, the event listener, and the air and ground parameters. Each simulation step
 * calls makeStep once on every plane. Planes can query air density by altitude, ground altitude by
 * map position, and wind (always zero). Ground altitude comes from the first runway in list order
 * that contains the point, otherwise from a sine-wave terrain.
 */
package obnerel.simulation;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import obnerel.simulation.plane.Plane;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.Simulation;

import org.apache.commons.math.geometry.Vector3D;

public class Scenery extends Simulation {
	/** planes on scene
	 */
	protected final Set<Plane> planes = new HashSet<>();

	/** waypoint list
	 */
	public final List<VorPoint> approachPoints = new LinkedList<>();

	/** runways
	 */
	public final List<Runway> runways = new LinkedList<>();

	/** Main airplane
	 */
	private Plane mainPlane = null;

	/** Listener for world events
	 */
	private SimListener listener = null;		

	/** air density near ground
	 */
	private final double zeroAirDensity;

	/** altitude to vacuum
	 */
	private final double vacuumAlt;

	/** altitude of the ground
	 */
	private final double groundAlt;

	/** altituted differnces of ground
	 */
	private final double groundBumps;

	/** size of ground bumpt
	 */
	private final double groundWaves;

	public Scenery(
			double zeroAirDensity,
			double vacuumAlt,
			double groundAlt,
			double groundBumps,
			double groundWaves) {
		this.zeroAirDensity = zeroAirDensity;
		this.vacuumAlt = vacuumAlt;
		this.groundAlt = groundAlt;
		this.groundBumps = groundBumps;
		this.groundWaves = groundWaves;
	}

	public void setListener(SimListener listener) {
		this.listener = listener;
	}

	/**
	 * addPlane runs first, so a plane from another scenery, or one already added, throws before
	 * mainPlane changes.
	 */
	public void setMainPlane(Plane plane) {
		addPlane(plane);
		this.mainPlane = plane;
	}

	public Plane getMainPlane() {
		return mainPlane;
	}

	public SimListener getListener() {
		return listener;
	}

	/**
	 * Rejects a plane whose getScenery() is a different scenery object, and rejects a plane the
	 * set already contains by equals.
	 */
	public void addPlane(Plane plane) {
		if (plane.getScenery() != this)
			throw new IllegalArgumentException("Not my plane.");
		if (!planes.add(plane))
			throw new IllegalArgumentException("Plane already added.");
	}

	public void addApproachPoint(VorPoint point) {
		if (!approachPoints.add(point))
			throw new IllegalArgumentException("Duplicate approach point.");
	}

	public void addRunway(Runway runway) {
		if (!runways.add(runway))
			throw new IllegalArgumentException("Duplicate runway.");
	}

	/**
	 * null returns the first point, or null if the list is empty. A point that is not found, or
	 * the last point, returns null. Otherwise the next point is returned. With [A, B, C]: A gives
	 * B, C gives null.
	 */
	public VorPoint nextApproachPoint(VorPoint point) {
		if (point == null && approachPoints.isEmpty())
			return null;
		if (point == null)
			return approachPoints.get(0);
		final int ind = approachPoints.indexOf(point);
		if (ind == -1)
			return null;
		if (ind + 1 >= approachPoints.size())
			return null;
		return approachPoints.get(ind + 1);
	}

	public Vector3D getWindVelObj(Vector3D position) {
		return Vector3D.ZERO;
	}

	/**
	 * Density falls with altitude as (1 - h/vacuumAlt)^4.256 and is 0 at or above vacuumAlt. At h
	 * = vacuumAlt/2, it is about 0.052 times zeroAirDensity. Below altitude 0, it exceeds
	 * zeroAirDensity.
	 */
	public double getAirDensity(Vector3D position) {
		final double h = position.getZ();
		if (h >= vacuumAlt)
			return 0;
		return zeroAirDensity * Math.pow((1-h/vacuumAlt), 4.256);
	}

	public double getGroundAlt(Vector2D mapPos) {
		// check runways first
		for(Runway runway: runways)
			if (runway.isWithin(mapPos))
				return runway.getAltitude();

		// otherwise return altitude of the wavy ground
		mapPos = mapPos.scalarMultiply(1/groundWaves);

		// The sum of the two sines lies in -2..2, so the terrain spans groundAlt ± groundBumps.
		// With groundWaves 100, the point (157, 0) gives a bump of about 1, so the altitude is
		// groundAlt + groundBumps/2.
		final double bump = Math.sin(mapPos.getX()) + Math.sin(mapPos.getY());

		return groundAlt + bump*groundBumps/2;
	}

	@Override
	protected void doStep() {
		// HashSet iteration order is unspecified, so the order in which planes step is not fixed.
		for(Plane plane: planes)
			plane.makeStep();
	}

	/**
	 * Needs a main plane; if none has been set, this throws NullPointerException.
	 */
	public void printState() {
		System.out.printf("Plane: mass %g, shift %s, f dir %s\n", 
				mainPlane.getWeight(),
				mainPlane.getMassShift(),
				mainPlane.getFDirObj());
		System.out.printf("Move: vel %s, acc %s, rot vel %s\n", 
				mainPlane.getLinVelObj(),
				mainPlane.getAccObj(),
				mainPlane.getRotVelObj());
		System.out.printf("Air: density %g\n", 
				mainPlane.getAirDensity());
	}
        
        public double getZeroAirDensity() {
            return zeroAirDensity;
        }
}
