/*
 * Places 2D objects in a chain of frames: each object has a position and rotation relative to its
 * base, and an object with a null base sits in the outermost "Obj" frame. Conversions into the Obj
 * frame apply the object's own rotation and then its offset, then recurse up the base chain.
 * Conversions back recurse to the outermost base first and then undo each offset and rotation on
 * the way down. Direction conversions skip the offsets. Angle getters read the forward (+x)
 * direction.
 */
package dalvedor.simulation.sim2D;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.convex.Convex2D;

public abstract class Object2D {
	
	public abstract Vector2D getPositionRel();
	
	public abstract Rotation2D getOrientationRel();
	
	public abstract Object2D getBase();
	
	public final Vector2D posToObj(Vector2D posRel) {
		Vector2D inBase = getOrientationRel().applyTo(posRel).add(getPositionRel());
		if(getBase() == null) return inBase;
		else return getBase().posToObj(inBase);
	}
	
	public final Vector2D posToRel(Vector2D posObj) {
		Vector2D inBase;
		if(getBase() == null) inBase = posObj;
		else inBase = getBase().posToRel(posObj);
		// The base's frame must be reached first, because this object's offset and rotation are
		// expressed in it.
		return getOrientationRel().applyInverseTo(inBase.subtract(getPositionRel()));
	}
	
	public final Vector2D dirToObj(Vector2D dirRel) {
		Vector2D inBase = getOrientationRel().applyTo(dirRel);
		if(getBase() == null) return inBase;
		else return getBase().dirToObj(inBase);
	}
	
	public final Vector2D dirToRel(Vector2D dirObj) {
		Vector2D inBase;
		if(getBase() == null) inBase = dirObj;
		else inBase = getBase().dirToRel(dirObj);
		return getOrientationRel().applyInverseTo(inBase);
	}
	
	/**
	 * Uses this object's composite Obj-frame orientation and position, so shapeRel is rotated
	 * before it is shifted; shapeToRel undoes the two in reverse order.
	 */
	public final Convex2D shapeToObj(Convex2D shapeRel) {
		return shapeRel.rotate(getOrientationObj()).shift(getPositionObj());
	}
	
	public final Convex2D shapeToRel(Convex2D shapeObj) {
		return shapeObj.shift(getPositionObj().minus()).rotate(getOrientationObj().inverse());
	}
	
	public final Vector2D getPositionObj() {
		return posToObj(Vector2D.ZERO);
	}
	
	public final Rotation2D getOrientationObj() {
		if(getBase() == null) return getOrientationRel();
		else return getBase().getOrientationObj().applyTo(getOrientationRel());
	}
	
	public final Vector2D getFDirObj() {
		return dirToObj(new Vector2D(1.0, 0.0));
	}
	
	public final Vector2D getLDirObj() {
		return dirToObj(new Vector2D(0.0, 1.0));
	}
	
	public final Vector2D getFDirRel() {
		return getOrientationRel().applyTo(new Vector2D(1.0, 0.0));
	}
	
	public final Vector2D getLDirRel() {
		return getOrientationRel().applyTo(new Vector2D(0.0, 1.0));
	}
	
	public final double getAngleObj_Oto2PI() {
		return getFDirObj().getDirection();
	}
	
	/**
	 * Folds angles above π down by a full turn: 1.5π becomes −0.5π, while π itself stays as π.
	 */
	public final double getAngleObj_PItoPI() {
		double result = getAngleObj_Oto2PI();
		if(result > Math.PI) result -= 2.0 * Math.PI;
		return result;
	}
	
	public final double getAngleRel_Oto2PI() {
		return getFDirRel().getDirection();
	}
}
