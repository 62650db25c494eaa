/*
 * Represents a planar rotation by the unit vector basal = (cos a, sin a) and applies it like
 * complex multiplication. Composition, inversion and getAngle all work on that vector instead of a
 * stored angle.
 */
package dalvedor.coords;

public class Rotation2D {

    private final Vector2D basal;

    public Rotation2D() {
        basal = new Vector2D(1, 0);
    }

    public Rotation2D(Vector2D basal) {
        // normalize maps a near-zero vector to (1,0), the identity rotation.
        this.basal = basal.normalize();
    }

    public Rotation2D(double angle) {
        basal = new Vector2D(Math.cos(angle), Math.sin(angle));
    }

    public Rotation2D inverse() {
        // Conjugating basal negates the angle.
        return new Rotation2D(new Vector2D(basal.getX(), -basal.getY()));
    }

    public Vector2D applyTo(Vector2D v) {
        double x = v.getX() * basal.getX() - v.getY() * basal.getY();
        double y = v.getX() * basal.getY() + v.getY() * basal.getX();
        return new Vector2D(x, y);
    }

    public Vector2D applyInverseTo(Vector2D v) {
        double x = v.getX() * basal.getX() + v.getY() * basal.getY();
        double y = -v.getX() * basal.getY() + v.getY() * basal.getX();
        return new Vector2D(x, y);
    }

    public Rotation2D applyTo(Rotation2D orientationRel) {
        // Rotating basal by the other rotation adds the two angles.
        return new Rotation2D(orientationRel.applyTo(basal));
    }

    public double getAngle() {
        return basal.getDirection();
    }
}
