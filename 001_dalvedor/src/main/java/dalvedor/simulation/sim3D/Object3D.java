/*
 * Places 3D objects in a chain of frames, where an object with a null base is in the world ("Obj")
 * frame. Positions go up the chain by applying each rotation and then each offset, and come back
 * by undoing them from the outermost base inward; directions use the rotations only. Forward,
 * right and up are the images of +I, +J and +K. The map getters flatten world positions and
 * directions to 2D through VectorUtils.
 */
package dalvedor.simulation.sim3D;

import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public abstract class Object3D {
	/**
	 * Gravitational acceleration in m/s², used by Solid for weight force and G-force.
	 */
	public static final double G = 9.8;
	
	/**
	 * One foot in meters
	 */
	public static final double FEET = 0.3048;
	
	/**
	 * One nautical mile in meters
	 */
	public static final double MILE = 1852.0;
	
	public abstract Vector3D getPositionRel();
	
	public abstract Rotation getOrientationRel();
	
	public abstract Object3D getBase();
	
	public Vector3D posToObj(Vector3D posRel) {
		Vector3D inBase = getOrientationRel().applyTo(posRel).add(getPositionRel());
		if(getBase() == null) return inBase;
		else return getBase().posToObj(inBase);
	}
	
	public Vector3D posToRel(Vector3D posObj) {
		Vector3D inBase;
		if(getBase() == null) inBase = posObj;
		else inBase = getBase().posToRel(posObj);
		// Subtracting the offset before the inverse rotation mirrors posToObj, which rotates
		// before it adds the offset.
		return getOrientationRel().applyInverseTo(inBase.subtract(getPositionRel()));
	}
	
	public Vector3D dirToObj(Vector3D dirRel) {
		Vector3D inBase = getOrientationRel().applyTo(dirRel);
		if(getBase() == null) return inBase;
		else return getBase().dirToObj(inBase);
	}
	
	public Vector3D dirToRel(Vector3D dirObj) {
		Vector3D inBase;
		if(getBase() == null) inBase = dirObj;
		else inBase = getBase().dirToRel(dirObj);
		return getOrientationRel().applyInverseTo(inBase);
	}
	
	public Vector3D getPositionObj() {
		return posToObj(Vector3D.ZERO);
	}
	
	public Rotation getOrientationObj() {
		if(getBase() == null) return getOrientationRel();
		else return getBase().getOrientationObj().applyTo(getOrientationRel());
	}
	
	public Vector3D getFDirObj() {
		return dirToObj(Vector3D.PLUS_I);
	}
	
	public Vector3D getRDirObj() {
		return dirToObj(Vector3D.PLUS_J);
	}
	
	public Vector3D getUDirObj() {
		return dirToObj(Vector3D.PLUS_K);
	}
	
	public Vector3D getFDirRel() {
		return getOrientationRel().applyTo(Vector3D.PLUS_I);
	}
	
	public Vector3D getRDirRel() {
		return getOrientationRel().applyTo(Vector3D.PLUS_J);
	}
	
	public Vector3D getUDirRel() {
		return getOrientationRel().applyTo(Vector3D.PLUS_K);
	}
	
	public Vector2D getMapPositionObj() {
		return getMapPositionObj(Vector3D.ZERO);
	}
	
	public Vector2D getMapPositionObj(Vector3D posRel) {
		return VectorUtils.vector3DtoVector2D(posToObj(posRel));
	}
	
	public Vector2D getMapFDirObj() {
		// Only the horizontal heading survives the projection, scaled to unit length.
		return VectorUtils.vector3DtoVector2D(getFDirObj()).normalize();
	}
	
	public double getMapAngleObj() {
		return getMapFDirObj().getDirection();
	}
}
