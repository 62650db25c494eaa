/*
 * Draws a navigation instrument for the state's approach point: a backlit frame, text readouts
 * with a vertical deviation scale, and a compass card that turns with the plane's map angle and
 * carries a course needle and a lateral deviation bar. paintContent runs paintFrame, paintTexts
 * and paintCompass in that order, so each layer paints over the one before it. Every reading is
 * fetched on each paint, and with no approach point only the labels, scale ticks and card are
 * drawn.
 */
package obnerel.gui.panels;

import java.text.DecimalFormat;

import obnerel.simulation.FlightController;
import obnerel.simulation.VorPoint;

import dalvedor.coords.Vector2D;

/**
 * Показывает вектор самолета относительно направления на маяк.
 *
 */
public class CompassPanel extends CockpitPanel {
    protected double left = -0.8, right = 0.8, up = 0.8, down = -0.8;

    /**
     * Создает изображение.
     *
     * @param controller контроллер прибора.
     */
    public CompassPanel(final FlightController controller) {
        super(controller);
    }

    /**
     * Рисует тексты показаний.
     */
    private void paintTexts() {
        // The approach point can be null; the labels and strips below are drawn anyway and only
        // the values are guarded.
        VorPoint point = getState().getApproachPoint();

        // vor name
        Vector2D center = new Vector2D(0.1, -0.9);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.7, 0.05));
        getDrawer().drawString(colorLed, 10, "VOR", center.add(new Vector2D(-0.85, 0)));
        if (point != null) {
            getDrawer().drawString(colorLed, 10, point.getTitle(), center);

        }

        // dist to vor
        center = new Vector2D(-0.7, 0.9);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.25, 0.05));
        getDrawer().drawString(colorLed, 8, "distance", center.add(new Vector2D(0, -0.09)));
        if (point != null) {
            // The int cast truncates toward zero, so a distance of 1234.9 shows as 1234.
            getDrawer().drawString(colorLed, 10,
                    Integer.toString((int) point.distance(getPlane().getPositionObj())),
                    center);
        }

        // angle
        center = new Vector2D(0, 0.9);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.2, 0.07));
        // The map angle in radians becomes degrees with one decimal, e.g. PI/4 shows as 45.0.
        getDrawer().drawString(colorLed, 13,
                new DecimalFormat("###.0").format(getPlane().getMapAngleObj() / Math.PI * 180),
                center
        );

        // height
        center = new Vector2D(0.7, 0.9);
        getDrawer().fillRect(colorBacklit, center, new Vector2D(0.25, 0.05));
        getDrawer().drawString(colorLed, 8, "drop", center.add(new Vector2D(0, -0.09)));
        if (point != null) {
            // The drop reading is distanceZ, truncated the same way as the distance.
            getDrawer().drawString(colorLed, 10,
                    Integer.toString((int) point.distanceZ(getPlane().getPositionObj())),
                    center);
        }

        Vector2D lC = new Vector2D(-0.8, 0);
        Vector2D rC = new Vector2D(0.8, 0);
        Vector2D ti = new Vector2D(0.05, 0);
        Vector2D vs = new Vector2D(0, 0.15);
        // Five ticks per side at y = -0.3, -0.15, 0, 0.15 and 0.3; even k, including -2 since -2 %
        // 2 is 0, get the full 0.05 length and odd k get half.
        for (int k = -2; k < 3; ++k) {
            Vector2D l = lC.add(vs.scalarMultiply(k));
            Vector2D r = rC.add(vs.scalarMultiply(k));
            Vector2D t;
            if (k % 2 == 0) {
                t = ti;
            } else {
                t = ti.scalarMultiply(0.5);
            }

            getDrawer().drawTick(colorLed, l, t);
            getDrawer().drawTick(colorLed, r, t);
        }

        if (point != null) {
            Vector2D diff = point.getDeviation(getPlane().getPositionObj());
            double y = diff.getY();
            // Vertical deviation gets a gain of -20 and is clamped to [-1, 1]: 0.02 gives -0.4,
            // while 0.1 gives -2 and is clamped to -1.
            y *= -20;
            if (Math.abs(y) > 1) {
                y = Math.signum(y);
            }
            // Doubling y against the 0.15 tick spacing keeps the markers within the outer ticks at
            // ±0.3; y = -0.4 puts them 0.12 below centre.
            Vector2D s = vs.scalarMultiply(y * 2);
            Vector2D l = lC.add(s);
            Vector2D r = rC.add(s);

            // Each marker is a triangle with its tip on the scale point and its base 0.05 outward,
            // to the left here and mirrored to the right below.
            getDrawer().fillPolygon(
                    colorTitle,
                    l,
                    l.add(new Vector2D(-0.05, 0.05)),
                    l.add(new Vector2D(-0.05, -0.05)),
                    l
            );

            getDrawer().fillPolygon(
                    colorTitle,
                    r,
                    r.add(new Vector2D(0.05, 0.05)),
                    r.add(new Vector2D(0.05, -0.05)),
                    r
            );
        }
    }

    /**
     * Рисует компас с рамкой, делениями и указателем на маяк.
     */
    private void paintCompass() {
        double azimuth = getPlane().getMapAngleObj();
        double r = 0.65;

        // frame
        getDrawer().daubOval(colorBackground, new Vector2D(), r);
        getDrawer().drawOval(colorLed, new Vector2D(), r);
        getDrawer().drawOval(colorLed, new Vector2D(), r - 0.01);
        // This mark above the card is not rotated, so it is the fixed reference the card turns
        // under.
        getDrawer().drawTick(colorLed, new Vector2D(0, r + 0.1), new Vector2D(0, 0.05));

        // ticks
        for (int k = -8; k < 8; ++k) {
            double angle = Math.PI * k / 8 + azimuth;
            double len;
            if (k == 0) {
                len = (r - 0.03) / 2;
            } else if (k % 4 == 0) {
                len = 0.07;
            } else if (k % 2 == 0) {
                len = 0.03;
            } else {
                len = 0.01;
            }
            Vector2D pos = new Vector2D(0, r - len - 0.03);
            pos = pos.rotate(angle);
            getDrawer().drawTick(colorLed, pos, new Vector2D(0, len).rotate(angle));
        }

        // approach point
        VorPoint point = getState().getApproachPoint();
        if (point != null) {
            // The needle angle is the map angle minus the point's own map angle, so it shows the
            // approach course relative to the plane's heading.
            double approachAzi = azimuth - point.getMapAngleObj();
            Vector2D pos = new Vector2D(0, r - 0.2);
            pos = pos.rotate(approachAzi);

            Vector2D back = pos.subtract(new Vector2D(0, 0.15).rotate(approachAzi));

            Vector2D backL = back.add(new Vector2D(0, 0.02).rotate(approachAzi).left());
            Vector2D backR = back.add(new Vector2D(0, 0.02).rotate(approachAzi).right());
            Vector2D front = pos.add(new Vector2D(0, 0.20).rotate(approachAzi));

            getDrawer().drawInterval(colorTitle, front, front.minus());
            getDrawer().fillPolygon(colorTitle, backL, backR, front);

            // Rotating the arrowhead by PI gives the matching head at the opposite end of the
            // shaft.
            backL = backL.rotate(Math.PI);
            backR = backR.rotate(Math.PI);
            front = front.rotate(Math.PI);
            getDrawer().fillPolygon(colorTitle, backL, backR, front);

            // pos has length 0.45, so shift is 0.36 long and perpendicular to the needle; the five
            // dots sit at -0.36, -0.18, 0, 0.18 and 0.36 along it.
            Vector2D shift = pos.right().scalarMultiply(0.8);

            Vector2D along = new Vector2D(0, 0.25).rotate(approachAzi);
            Vector2D diff = point.getDeviation(getPlane().getPositionObj());
            double x = diff.getX();
            // Lateral deviation uses the same -20 gain and clamp as the vertical scale, so a
            // clamped value puts the bar on an outermost dot.
            x *= -20;
            if (Math.abs(x) > 1) {
                x = Math.signum(x);
            }

            for (int i = -2; i <= 2; ++i) {
                getDrawer().daubOval(colorTitle, shift.scalarMultiply(0.5 * i), 0.03);
            }

            // When the plane is in front of the point the bar's direction flips, reversing its
            // arrowhead.
            if (point.isInFront(getPlane().getPositionObj())) {
                along = along.minus();
            }
            shift = shift.scalarMultiply(x);
            Vector2D ri = along.right();
            // The silhouette is drawn at azimuth 0 because on this instrument the card rotates,
            // not the plane.
            this.drawPlane(new Vector2D(), 0);
            getDrawer().drawThick(colorTitle, shift, along, 0.02);
            getDrawer().fillPolygon(
                    colorTitle,
                    shift.add(along.scalarMultiply(0.3)).add(ri.scalarMultiply(0.5)),
                    shift.add(along.scalarMultiply(0.3)).add(ri.scalarMultiply(-0.5)),
                    shift.add(along.scalarMultiply(0.5)),
                    shift.add(along.scalarMultiply(0.5))
            );
        }
    }

    /**
     * Рисует фон и подсвеченный круг.
     */
    private void paintFrame() {
        getDrawer().fillPolygon(
                colorBackground,
                new Vector2D(1, -1),
                new Vector2D(1, 1),
                new Vector2D(-1, 1),
                new Vector2D(-1, -1)
        );

        // Radius 0.7 exceeds the card's 0.65, leaving a lit ring around the card.
        getDrawer().daubOval(colorBacklit, new Vector2D(), 0.7);
    }

    @Override
    protected void paintContent() {
        this.paintFrame();
        this.paintTexts();
        this.paintCompass();
    }
}
