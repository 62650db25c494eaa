/*
 * Holds an ordered list of points and derives two control points for each one, on either side of
 * it along a tangent. At an inner node the tangent bisects the turn between the incoming and
 * outgoing segments and takes the shorter segment's length. End nodes use their single segment.
 * getPrevDir and getNextDir offset the node by ROUNDNESS times that tangent, backward and forward.
 */
package dalvedor.coords;

import java.util.ArrayList;
import java.util.List;

public class SmoothCurve {

    private final double ROUNDNESS = 0.3;
    private final List<Vector2D> nodes = new ArrayList<>();

    public void addNode(Vector2D node) {
        nodes.add(node);
    }

    private Vector2D get(int i) {
        if (i >= 0 && i < nodes.size()) {
            return nodes.get(i);
        } else {
            return null;
        }
    }

    private Vector2D getDirToNext(int i) {
        if (i >= 0 && i < nodes.size() - 1) {
            Vector2D prev = get(i);
            Vector2D next = get(i + 1);
            if (next == null) {
                return null;
            }
            return next.subtract(prev);
        } else {
            return null;
        }
    }

    private Vector2D getDirToPrev(int i) {
        Vector2D prev = get(i - 1);
        Vector2D next = get(i);
        if (prev == null) {
            return null;
        }
        return prev.subtract(next);
    }

    private Vector2D getTangentDir(int i) {
        // Worked case for nodes (0,0), (1,0), (1,2) at i = 1: fromPrev (1,0) has direction 0 and
        // the turn to (0,2) is pi/2. So the tangent points at pi/4 with length min(1,2) = 1, about
        // (0.707, 0.707).
        Vector2D toNext = getDirToNext(i);
        Vector2D toPrev = getDirToPrev(i);
        if (toNext == null && toPrev == null) // only one node;
        {
            return new Vector2D(0, 1);
        } else if (toNext == null) // last node;
        {
            return toPrev.minus();
        } else if (toPrev == null) // first node
        {
            return toNext;
        }
        Vector2D fromPrev = toPrev.minus();
        double rot = fromPrev.getDirectionTo(toNext);
        double dir = fromPrev.getDirection() + rot / 2;
        double len = Math.min(toPrev.getNorm(), toNext.getNorm());
        return new Vector2D(dir).scalarMultiply(len);
    }

    public Vector2D getVec(int i) {
        if (i >= 0 && i < nodes.size()) {
            return get(i);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Vector2D getPrevDir(int i) {
        // Only nodes with a predecessor have a backward control point; index 0 or out of range
        // throws IllegalArgumentException. For the example above it yields about (0.788, -0.212).
        if (i >= 1 && i < nodes.size()) {
            return getVec(i).subtract(getTangentDir(i), ROUNDNESS);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Vector2D getNextDir(int i) {
        // Only nodes with a successor qualify; for the example above this gives about (1.212,
        // 0.212).
        if (i >= 0 && i < nodes.size() - 1) {
            return getVec(i).add(getTangentDir(i), ROUNDNESS);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
