/*
 * Four compass directions on an integer grid where North decreases y and East increases x. The
 * ordinal order N, E, S, W makes one ordinal step a clockwise quarter turn. rotate, right, left,
 * back and distanceTo all build on that through modular arithmetic on ordinals. move produces
 * shifted Vector2Z points, and getX and getY derive the unit offset by moving the origin one step.
 * fromChar and toChar convert to and from the letters N, E, S and W, and reject any other
 * character with IllegalArgumentException.
 */
package dalvedor.coords;

import java.io.Serializable;
import java.util.Random;

public enum Direction2Z implements Serializable {

    North, East, South, West;
    /**
     * Same order as the declared constants, so rotate can index it by ordinal.
     */
    private static final Direction2Z[] list;

    static {
        list = new Direction2Z[]{North, East, South, West};
    }

    public static Direction2Z random(Random random) {
        return Direction2Z.values()[random.nextInt(4)];
    }

    /**
     * Works in long arithmetic on the coordinates; a negative dist moves the opposite way.
     */
    public Vector2Z move(Vector2Z position, int dist) {
        long x = position.x;
        long y = position.y;
        switch (this) {
            case North:
                y -= dist;
                break;
            case East:
                x += dist;
                break;
            case South:
                y += dist;
                break;
            case West:
                x -= dist;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return new Vector2Z(x, y);
    }

    public Vector2Z move(Vector2Z position) {
        switch (this) {
            case North:
                return new Vector2Z(position.x, position.y - 1);
            case East:
                return new Vector2Z(position.x + 1, position.y);
            case South:
                return new Vector2Z(position.x, position.y + 1);
            case West:
                return new Vector2Z(position.x - 1, position.y);
            default:
                throw new IllegalArgumentException();
        }
    }

    public Direction2Z opposite() {
        switch (this) {
            case North:
                return South;
            case East:
                return West;
            case South:
                return North;
            case West:
                return East;
            default:
                throw new IllegalArgumentException();
        }
    }

    public int distanceTo(Direction2Z direction) {
        // Counts clockwise quarter turns from this to direction, in 0..3: West.distanceTo(North)
        // gives 0 - 3 = -3, then 1.
        int diff = direction.ordinal() - ordinal();
        if (diff < 0) {
            diff += 4;
        }
        assert diff >= 0;
        assert diff < 4;
        return diff;
    }

    public Direction2Z rotate(int steps) {
        // Java % keeps the sign, so negatives are shifted into 1..4: -1 becomes 3, the same as
        // left, and -4 becomes 4, a full turn. Non-negative steps of any size wrap through the % 4
        // below.
        if (steps < 0) {
            steps = steps % 4 + 4;
        }
        int result = (ordinal() + steps) % 4;
        return list[result];
    }

    public static Direction2Z fromChar(char c) {
        switch (c) {
            case 'N':
                return North;
            case 'E':
                return East;
            case 'S':
                return South;
            case 'W':
                return West;
            default:
                throw new IllegalArgumentException();
        }
    }

    public char toChar() {
        switch (this) {
            case North:
                return 'N';
            case East:
                return 'E';
            case South:
                return 'S';
            case West:
                return 'W';
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public String toString() {
        return Character.toString(toChar());
    }

    public Direction2Z left() {
        // Three clockwise quarter turns equal one counter-clockwise turn.
        return rotate(3);
    }

    public long getX() {
        return move(new Vector2Z()).x;
    }

    public long getY() {
        return move(new Vector2Z()).y;
    }

    public Direction2Z right() {
        return rotate(+1);
    }

    public Direction2Z back() {
        return rotate(+2);
    }

    public double getAngle() {
        // Radians counter-clockwise from East in a y-up frame: East 0, North pi/2, West pi, South
        // 3pi/2.
        switch (this) {
            case North:
                return 0.5 * Math.PI;
            case East:
                return 0;
            case South:
                return 1.5 * Math.PI;
            case West:
                return Math.PI;
            default:
                throw new IllegalArgumentException();
        }
    }
}
