/*
 * Immutable double-precision 2D vector: every arithmetic method returns a new instance and leaves
 * this one unchanged. Directions are radians counter-clockwise from +x via atan2, normalized to
 * [0, 2pi) by getDirection, and getDirectionTo turns two such angles into a signed turn.
 * normalize, move and Rotation2D rely on a near-zero length mapping to the +x unit vector.
 * asVector2Z and Vector2Z.as2D convert to and from the integer grid.
 */
package dalvedor.coords;

import java.io.Serializable;

public final class Vector2D implements Serializable, Cloneable {

    private static final long serialVersionUID = -3275624365241653702L;
    public static Vector2D ZERO = new Vector2D();
    private final double x;
    private final double y;

    public Vector2D() {
        x = 0;
        y = 0;
    }

    /**
     * Unit vector at angle dir in radians.
     */
    public Vector2D(double dir) {
        this.x = Math.cos(dir);
        this.y = Math.sin(dir);
    }

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Vector2D point) {
        this.x = point.getX();
        this.y = point.getY();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public boolean equals(Object point2) {
        if (!(point2 instanceof Vector2D)) {
            return false;
        }
        Vector2D p2 = (Vector2D) point2;
        // Exact double comparison with no tolerance.
        return (p2.getX() == getX()) && (p2.getY() == getY());
    }

    @Override
    public int hashCode() {
        long hash = 7;
        // Combines the raw bit patterns of both coordinates.
        hash = 17 * hash + Double.doubleToLongBits(getX());
        hash = 17 * hash + Double.doubleToLongBits(getY());
        return (int) hash;
    }

    @Override
    public Vector2D clone() {
        return new Vector2D(this);
    }

    @Override
    public String toString() {
        return String.format("[ %g, %g]", getX(), getY());
    }

    public Vector2D rotate(double angle) {
        // Turns counter-clockwise by angle radians in a y-up frame; (1,0) rotated by pi/2 gives
        // about (0,1).
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        double rX = cos * getX() - sin * getY();
        double rY = cos * getY() + sin * getX();
        return new Vector2D(rX, rY);
    }

    public Vector2D add(Vector2D other) {
        return new Vector2D(getX() + other.getX(), getY() + other.getY());
    }

    public Vector2D add(Vector2D other, double d) {
        return this.add(other.scalarMultiply(d));
    }

    public Vector2D subtract(Vector2D other) {
        return new Vector2D(getX() - other.getX(), getY() - other.getY());
    }

    public Vector2D subtract(Vector2D other, double d) {
        // Subtracts other scaled by d, the mirror of add(other, d).
        Vector2D scaled = other.scalarMultiply(d);
        return subtract(scaled);
    }

    public Vector2D move(Vector2D direction, double d) {
        // direction is normalized first, so d is the distance moved regardless of the direction's
        // length.
        direction = direction.normalize();
        return new Vector2D(getX() + direction.x * d, getY() + direction.y * d);
    }

    public Vector2D right() {
        // Quarter turn clockwise in a y-up frame: (1,0) becomes (0,-1), and left is the opposite
        // turn.
        return new Vector2D(getY(), -getX());
    }

    public Vector2D minus() {
        return new Vector2D(-getX(), -getY());
    }

    public Vector2D left() {
        return new Vector2D(-getY(), getX());
    }

    public Vector2D normalize() {
        // Vectors shorter than 1e-4 become (1,0) instead of being divided by a tiny norm.
        if (getNorm() < 1e-4) {
            return new Vector2D(1, 0);
        }
        return this.scalarMultiply(1 / getNorm());
    }

    public Vector2Z asVector2Z() {
        // Rounds each coordinate to the nearest integer, passing through int before widening to
        // long.
        return new Vector2Z((int) Math.round(x), (int) Math.round(y));
    }

    public double distance2(Vector2D that) {
        double dx = getX() - that.getX();
        double dy = getY() - that.getY();
        return (dx * dx + dy * dy);
    }

    public double distance(Vector2D p2) {
        return Math.sqrt(distance2(p2));
    }

    public double getDirection() {
        double result = Math.atan2(getY(), getX());
        if (result < 0) {
            result += Math.PI * 2;
        }
        return result;
    }

    /**
     * Signed turn from this direction to other, in [-pi, pi], positive counter-clockwise. For
     * example, from 350 degrees to 10 degrees gives -340 degrees, wrapped to +20 degrees. It is 0
     * if either squared length is below VectorUtils.EPSILON.
     */
    public double getDirectionTo(Vector2D other) {
        if (this.getNorm2() < VectorUtils.EPSILON) {
            return 0;
        }
        if (other.getNorm2() < VectorUtils.EPSILON) {
            return 0;
        }
        double ownDir = getDirection();
        double hisDir = other.getDirection();
        final double result = hisDir - ownDir;
        if (result > Math.PI) {
            return result - 2 * Math.PI;
        }
        if (result < -Math.PI) {
            return result + 2 * Math.PI;
        }
        return result;
    }

    public double getNorm2() {
        return getX() * getX() + getY() * getY();
    }

    public double getNorm() {
        return Math.sqrt(getNorm2());
    }

    public Vector2D scalarMultiply(double scalar) {
        return new Vector2D(getX() * scalar, getY() * scalar);
    }

    public double scalarProduct(Vector2D vector) {
        return getX() * vector.getX() + getY() * vector.getY();
    }

    public double vectorProduct(Vector2D vector) {
        // The z component of the 3D cross product; it is positive when vector lies
        // counter-clockwise of this one.
        return getX() * vector.getY() - getY() * vector.getX();
    }
}
