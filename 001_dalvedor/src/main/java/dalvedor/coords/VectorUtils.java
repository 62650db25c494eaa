/*
 * Static helpers that bridge this package's vectors, java.awt.Point and the Apache Commons Math
 * Vector3D, RealVector, RealMatrix and Rotation types. The matrix helpers convert a Vector3D to a
 * three-entry RealVector, multiply it and convert the result back. The orientation helpers build
 * Rotations from the identity by composing an axis rotation onto a base. EPSILON is the
 * squared-length threshold Vector2D.getDirectionTo treats as zero.
 */
package dalvedor.coords;

import java.awt.Point;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.apache.commons.math.linear.ArrayRealVector;
import org.apache.commons.math.linear.LUDecompositionImpl;
import org.apache.commons.math.linear.RealMatrix;
import org.apache.commons.math.linear.RealVector;

public class VectorUtils {

    public static final double EPSILON = 0.00001;

    public static RealVector vector3DToVector(Vector3D vector) {
        RealVector result = new ArrayRealVector(3);
        result.setEntry(0, vector.getX());
        result.setEntry(1, vector.getY());
        result.setEntry(2, vector.getZ());
        return result;
    }

    public static Vector3D vectorToVector3D(RealVector vector) {
        // operate3D also passes through here, so a matrix with other than three rows gives a
        // result of the wrong length and is rejected.
        if (vector.getDimension() != 3) {
            throw new IllegalArgumentException("Wrong vector length " + vector.getDimension() + ".");
        }
        return new Vector3D(vector.getEntry(0), vector.getEntry(1), vector.getEntry(2));
    }

    public static Vector2D vector3DtoVector2D(Vector3D vector) {
        return new Vector2D(vector.getX(), vector.getY());
    }

    public static Vector3D vector2DtoVector3D(Vector2D vector) {
        return new Vector3D(vector.getX(), vector.getY(), 0);
    }

    public static Vector3D project3(Vector3D vector) {
        // Drops z, projecting onto the xy plane.
        return new Vector3D(vector.getX(), vector.getY(), 0);
    }

    public static Vector3D operate3D(RealMatrix matrix, Vector3D vector) {
        RealVector arg = VectorUtils.vector3DToVector(vector);
        RealVector res = matrix.operate(arg);
        return VectorUtils.vectorToVector3D(res);
    }

    public static RealMatrix inverse(RealMatrix matrix) {
        // Uses LU decomposition; the solver throws for a singular matrix.
        return new LUDecompositionImpl(matrix).getSolver().getInverse();
    }

    public static Rotation orientation3DFRU() {
        return Rotation.IDENTITY;
    }

    public static Rotation orientation3DFUL() {
        // These orientations derive from the identity by a quarter turn about +i or a half turn
        // about +k.
        return rotateRU(orientation3DFRU(), Math.PI / 2);
    }

    public static Rotation orientation3DFDR() {
        return rotateRU(orientation3DFRU(), -Math.PI / 2);
    }

    public static Rotation orientation3DBLU() {
        return rotateFR(orientation3DFRU(), Math.PI);
    }

    public static Rotation rotateFR(Rotation base, double angle) {
        // base.applyTo(r) yields the rotation that applies r first and then base, so the axis
        // rotation acts before base. rotateUF and rotateRU do the same about +j and +i.
        return base.applyTo(new Rotation(Vector3D.PLUS_K, angle));
    }

    public static Rotation rotateUF(Rotation base, double angle) {
        return base.applyTo(new Rotation(Vector3D.PLUS_J, angle));
    }

    public static Rotation rotateRU(Rotation base, double angle) {
        return base.applyTo(new Rotation(Vector3D.PLUS_I, angle));
    }

    public static Rotation momentToRotation(Vector3D vector) {
        // Axis along the vector with an angle equal to its length; a zero vector has no axis,
        // which the Rotation constructor refuses, so it maps to the identity.
        if (vector.getNorm() == 0) {
            return Rotation.IDENTITY;
        }
        return new Rotation(vector, vector.getNorm());
    }

    public static Vector2Z pointToVector(Point point) {
        // Copies the int coordinates of the point into a Vector2Z.
        return new Vector2Z(point.x, point.y);
    }
}
