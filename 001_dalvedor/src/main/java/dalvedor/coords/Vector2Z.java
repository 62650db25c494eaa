/*
 * Immutable integer grid point with long coordinates; each operation returns a new instance.
 * Direction2Z moves and Vector2D.asVector2Z both produce these, and move and as2D bridge back to
 * double-precision vectors. Several results are truncated toward zero rather than rounded.
 */
package dalvedor.coords;

import java.io.Serializable;

public final class Vector2Z implements Serializable {

    private static final long serialVersionUID = -3275624365241653702L;
    protected final long x;
    protected final long y;

    public Vector2Z(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public Vector2Z() {
        this(0, 0);
    }

    @Override
    public boolean equals(Object point2) {
        if (!(point2 instanceof Vector2Z)) {
            return false;
        }
        Vector2Z p2 = (Vector2Z) point2;
        return (p2.x == x) && (p2.y == y);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of each coordinate take part.
        return (int) x + 17 * (int) y;
    }

    @Override
    public String toString() {
        return "(" + Long.toString(x) + ", " + Long.toString(y) + ")";
    }

    public Vector2Z middle(Vector2Z other) {
        // Integer division truncates toward zero: the middle of (1,0) and (2,0) is (1,0), and of
        // (-1,0) and (-2,0) is (-1,0).
        return new Vector2Z((x + other.x) / 2, (y + other.y) / 2);
    }

    public long getNorm2() {
        return x * x + y * y;
    }

    public double getNorm() {
        return Math.sqrt(getNorm2());
    }

    public Vector2Z add(Vector2Z other) {
        return new Vector2Z(x + other.x, y + other.y);
    }

    public Vector2Z subtract(Vector2Z other) {
        return new Vector2Z(x - other.x, y - other.y);
    }

    public long dist(Vector2Z other) {
        // The Euclidean distance, truncated: (0,0) to (1,1) gives 1.
        return (long) subtract(other).getNorm();
    }

    public Vector2Z left(long step) {
        return new Vector2Z(x - step, y);
    }

    public Vector2Z right(long step) {
        return new Vector2Z(x + step, y);
    }

    public Vector2Z up(long step) {
        // up adds to y and down subtracts from it, while Direction2Z.North subtracts from y.
        return new Vector2Z(x, y + step);
    }

    public Vector2Z down(long step) {
        return new Vector2Z(x, y - step);
    }

    public Vector2Z move(Vector2D direction, double len) {
        // Normalizing first makes len the distance travelled. The result is truncated toward zero
        // into long.
        direction = direction.normalize();

        return new Vector2Z(
                (long) (x + direction.getX() * len),
                (long) (y + direction.getY() * len));
    }

    public Vector2Z move(Direction2Z direction, double len) {
        // Direction2Z offsets are already unit length, so len is the distance moved; each sum is
        // truncated toward zero.
        return new Vector2Z(
                (long) (x + direction.getX() * len),
                (long) (y + direction.getY() * len));
    }

    public Vector2D as2D() {
        return new Vector2D(x, y);
    }

    public Vector2Z minus() {
        return new Vector2Z(-x, -y);
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }

    public double distance2(Vector2Z p2) {
        // Differences and squares are computed in long, then widened to double.
        return (x - p2.x) * (x - p2.x) + (y - p2.y) * (y - p2.y);
    }

    public double distance(Vector2Z p2) {
        return Math.sqrt(distance2(p2));
    }
}
