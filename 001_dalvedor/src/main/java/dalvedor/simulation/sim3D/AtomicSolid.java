/*
 * Describes one part of a Solid. Its base frame is always the owning solid, and each subclass
 * supplies its own weight and shift. Its inertia tensor is per unit mass about a given world-frame
 * center; the Solid scales it by getWeight() and sums it over all parts.
 */
package dalvedor.simulation.sim3D;

import org.apache.commons.math.geometry.Vector3D;
import org.apache.commons.math.linear.Array2DRowRealMatrix;
import org.apache.commons.math.linear.RealMatrix;

public abstract class AtomicSolid extends Object3D {
	
	private final Solid solid;
	
	private RealMatrix inertia;
	
	public AtomicSolid(Solid solid) {
		this.solid = solid;
		inertia = null;
	}
	
	protected abstract void setShift(Vector3D shift);
	
	@Override
	public final Object3D getBase() {
		return solid;
	}
	
	public abstract double getWeight();
	
	// inertia tensor of a unit point mass at posRel about center
	protected final RealMatrix getInertia(Vector3D posRel, Vector3D center) {
		RealMatrix result = new Array2DRowRealMatrix(3, 3);
		// posRel is converted to the world frame, so center must also be a world-frame point.
		Vector3D delta = posToObj(posRel).subtract(center);
		double x = delta.getX(), y = delta.getY(), z= delta.getZ();
		result.setEntry(0, 0, y*y + z*z); result.setEntry(0, 1, -x*y); result.setEntry(0, 2, -x*z);
		result.setEntry(1, 0, -y*x); result.setEntry(1, 1, z*z + x*x); result.setEntry(1, 2, -y*z);
		result.setEntry(2, 0, -z*x); result.setEntry(2, 1, -z*y); result.setEntry(2, 2, x*x + y*y);
		return result;
	}
	
	/**
	 * Default treats the whole part as a point at its own origin; an extended shape can override
	 * this to add its spread-out mass.
	 */
	protected RealMatrix doGetInertia(Vector3D center) {
		return getInertia(Vector3D.ZERO, center);
	}
	
	/**
	 * Keeps the latest result in the inertia field as well as returning it.
	 */
	public final RealMatrix getInertia(Vector3D center) {
		inertia = doGetInertia(center);
		return inertia;
	}
}
