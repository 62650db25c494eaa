/*
 * Holds a Camera and projects both ends of a 3D segment to 2D with it. An end nearer than the
 * focal distance is replaced by the segment's crossing of the focal plane. A segment with both
 * ends that near is skipped.
 */
package dalvedor.gui.d3;

import java.awt.Color;
import java.awt.Graphics;

import dalvedor.coords.Vector2D;

import org.apache.commons.math.geometry.Vector3D;

public class D3Presenter {
    protected Camera camera;

    public Camera getCamera() {
        return camera;
    }

    public void drawLine(Graphics gr, Color col, Vector3D p1, Vector3D p2) {
        Vector2D r1 = getCamera().getPointPosition(p1);
        Vector2D r2 = getCamera().getPointPosition(p2);
        if (r1 == null && r2 == null) return;
        if (r1 == null)
            r1 = getCamera().getIntersection(p1, p2);
        if (r2 == null)
            r2 = getCamera().getIntersection(p1, p2);
        gr.setColor(col);
    }
}
