/*
 * Draws a moving map: the ground square, then runways and the approach point's course line in
 * world map coordinates, then the position readouts and the plane silhouette in panel coordinates.
 * paintContent switches the drawer to a map scale and to a viewpoint at the plane for the world
 * items, and it has to restore both before the panel items, or they would be drawn in map units.
 */
package obnerel.gui.panels;

import java.awt.Color;

import obnerel.simulation.FlightController;
import obnerel.simulation.Runway;
import obnerel.simulation.VorPoint;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;

/**
 * Shows map with a plane, runways and the approach point on it.
 *
 */
public class MapPanel extends CockpitPanel {
    /**
     * Constructs new object.
     * @param controller controller of the plane to use.
     */
    public MapPanel(final FlightController controller) {
        super(controller);
    }

    /**
     * Paints the plane's map coordinates.
     */
    private void paintPos() {
        Vector2D center = new Vector2D(-0.4, -0.8);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.25, 0.05));
        // The int casts truncate; X is labelled N and Y is labelled E.
        getDrawer().drawString(colorLed, 10, Integer.toString((int) this.getPlane().getMapPositionObj().getX()), center);
        getDrawer().drawString(colorLed, 10, " N", center.add(new Vector2D(0.3, 0)));

        center = new Vector2D(0.3, -0.8);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.25, 0.05));

        getDrawer().drawString(colorLed, 10, Integer.toString((int) this.getPlane().getMapPositionObj().getY()), center);
        getDrawer().drawString(colorLed, 10, " E", center.add(new Vector2D(0.3, 0)));
    }

    /**
     * Paints one VOR point on map.
     *
     * @param point the point to paint.
     */
    private void paintVOR(final VorPoint point) {
        Vector2D mapPos = point.getMapPositionObj();
        // The course line runs 25000 map units along the point's forward direction from the point
        // itself.
        Vector2D endPos = mapPos.add(point.getMapFDirObj().scalarMultiply(25000));

        getDrawer().drawDot(colorLed, mapPos);
        getDrawer().drawInterval(colorLed, mapPos, endPos);
    }

    /**
     * Paints the runway.
     * @param runway runway to paint.
     */
    private void paintRunway(final Runway runway) {
        Vector2D mapPos = runway.getMapPositionObj();
        // Half the length along the runway angle and half the width across it; adding and
        // subtracting both gives the four corners, and the centreline is drawn over them.
        Vector2D forw = new Vector2D(runway.getLength() / 2, 0.0).rotate(runway.getMapAngleObj());
        Vector2D left = new Vector2D(0, runway.getWidth() / 2).rotate(runway.getMapAngleObj());

        getDrawer().fillPolygon(
                Color.BLACK,
                mapPos.add(forw).add(left),
                mapPos.add(forw).subtract(left),
                mapPos.subtract(forw).subtract(left),
                mapPos.subtract(forw).add(left)
        );

        getDrawer().drawInterval(Color.WHITE, mapPos.add(forw), mapPos.subtract(forw));
    }

    @Override
    protected void paintContent() {
        this.getDrawer().fillBackground(colorBackground);
        getDrawer().fillPolygon(
                colorGround,
                new Vector2D(-0.9, -0.9),
                new Vector2D(+0.9, -0.9),
                new Vector2D(+0.9, +0.9),
                new Vector2D(-0.9, +0.9)
        );

        // altScale is 1 at altitude 0 and 0.5 at altitude 20, so the map zooms out as the plane
        // climbs; exp of mapScale makes 0 neutral, with each unit zooming by a factor of e.
        double altScale = 20 / (getPlane().getAltitude() + 20);
        double scale = Math.exp(getState().mapScale.getValue()) * altScale;
        // The negated X scale, the swapped and negated plane position and the quarter-turn
        // rotation together set how N and E appear on screen.
        getDrawer().setScaleX(-scale);
        getDrawer().setScaleY(scale);

        Vector2D mp = getPlane().getMapPositionObj();
        getDrawer().setViewpoint(new Vector2D(mp.getY(), -mp.getX()), new Rotation2D(Math.PI / 2));

        for (Runway runway : getPlane().getScenery().runways) {
            paintRunway(runway);
        }

        VorPoint point = getPlane().getState().getApproachPoint();
        if (point != null) {
            this.paintVOR(point);
        }

        // Viewpoint and scale are restored here so the readouts and silhouette use panel units
        // again.
        getDrawer().resetViewpoint();
        setScale(getDrawer());

        this.paintPos();
        drawPlane(new Vector2D(), getPlane().getMapAngleObj());
    }
}
