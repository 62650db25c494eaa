/*
 * Straight segment in model coordinates, offering point distance, length, interpolation and
 * midpoint.
 */
package dalvedor.gui.imageModel;

import java.awt.Color;

import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;

public class Segment {
    private double x1,y1;
    private double x2,y2;
    private Vector2D start;
    private Vector2D end;

    public Segment(Vector2D start,Vector2D end) {
        this.start = start;
        this.end = end;
        x1 = start.getX();
        y1 = start.getY();
        x2 = end.getX();
        y2 = end.getY();
    }

    /**
     * Projects onto the unit direction (dx, dy) and its normal (ox, oy). The normal offset gives
     * the distance to the line, replaced by the distance to an end when the projection falls
     * outside. From (0,0) to (10,0), point (5,3) gives 3 and (13,4) gives 5.
     */
    public final double getDistance(Vector2D point) {
        double px = point.getX();
        double py = point.getY();

        double len = start.distance(end);

        double dx;
        double dy;

        // A near-zero length would divide by almost nothing, so an arbitrary x direction is used
        // instead.
        if(len>Float.MIN_NORMAL) {
            dx = (x2-x1)/len;
            dy = (y2-y1)/len;
        } else {
            dx = 1;
            dy = 0;
        }

        double ox = dy;
        double oy = -dx;

        double base = ox*x1+oy*y1;

        double value = ox*px+oy*py;

        double result = Math.abs(value-base);

        double forward1 = x1*dx+y1*dy;
        double forward2 = x2*dx+y2*dy;

        double forward = px*dx+py*dy;

        if(forward<forward1) {
            result = point.distance(start);
        }

        if(forward>forward2) {
            result = point.distance(end);
        }

        return result;
    }

    public double getLength() { return start.distance(end);}

    /**
     * Linear interpolation: 0 gives start, 1 gives end and 0.25 the point a quarter of the way
     * along.
     */
    public Vector2D getPart(double part) {
        if(part<0 || part>1) {
            throw new IllegalArgumentException("part outsize segment");
        }
        return new Vector2D(
                x1*(1-part)+x2*part,
                y1*(1-part)+y2*part
        );
    }

    public Vector2D getCenter() {
        return new Vector2D((x1+x2)/2,(y1+y2)/2);
    }

    public void render(GraphicsDrawer drawer, boolean isSelected,boolean isHover,Color color) {
        drawer.drawSegment(color,start,end,isSelected,isHover);
    }
}
