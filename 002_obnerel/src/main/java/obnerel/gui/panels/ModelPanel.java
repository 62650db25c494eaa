/*
 * Renders a 3D view of the plane, its approach points and every plane part as short axis triads
 * projected through a camera, and wheels add position, piston and force markers. Dragging the
 * mouse rotates the camera: a press stores the cursor, each drag rotates by the pixel delta and
 * repaints, and a release clears the stored point. drawLine3D and drawPoint skip points the camera
 * cannot project, and a line with only one such end is clipped.
 */
package obnerel.gui.panels;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import obnerel.simulation.FlightController;
import obnerel.simulation.VorPoint;
import obnerel.simulation.plane.parts.PlanePart;
import obnerel.simulation.plane.parts.wheels.Wheel;

import dalvedor.coords.Vector2D;
import dalvedor.gui.d3.Camera;
import dalvedor.simulation.sim3D.Object3D;

import org.apache.commons.math.geometry.Vector3D;

/**
 * Shows the whole Plane's model.
 *
 */
public class ModelPanel extends CockpitPanel {
    /** Камера, которую применяет панель. */
    protected Camera camera = new Camera(getPlane().leftWheel, Math.PI / 4, -Math.PI / 5, 3, 4);

    /** Где была мышь во время последнего drag event-а. */
    protected Point mousePos = null;

    /**
     * Создает панель.
     *
     * @param controller контроллер.
     */
    public ModelPanel(final FlightController controller) {
        // The camera field's initializer calls getPlane, which works because field initializers
        // run after this super call has set the controller.
        super(controller);

        // ---- listeners
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                mousePos = e.getPoint();
                System.out.printf("pressed");
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                mousePos = null;
            }
        });

        this.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(final MouseEvent e) {
                Point newPos = e.getPoint();
                // Screen y grows downward, so its delta is negated; the 0.01 factor turns a
                // 100-pixel drag into a rotation input of 1.0.
                Vector2D diff = new Vector2D(newPos.x - mousePos.x, -(newPos.y - mousePos.y));
                diff = diff.scalarMultiply(0.01);
                camera.rotate(diff);
                // Storing the new point makes the next drag event relative to this one.
                mousePos = newPos;
                repaint();
            }
        });
    }

    /**
     * Возвращает камеру.
     *
     * @return камера, через которую смотрим.
     */
    public Camera getCamera() {
        return this.camera;
    }

    /**
     * Рисует прямую.
     *
     * @param color цвет.
     * @param p1 точка 1.
     * @param p2 точка 2.
     */
    public void drawLine3D(final Color color, final Vector3D p1, final Vector3D p2) {
        Vector2D r1 = getCamera().getPointPosition(p1);
        Vector2D r2 = getCamera().getPointPosition(p2);
        // A null projection means the camera cannot show that point; with both ends null the line
        // is skipped, and with one null that end is replaced by the camera's intersection point
        // for the segment.
        if (r1 == null && r2 == null)  {
            return;
        }
        if (r1 == null) {
            r1 = getCamera().getIntersection(p1, p2);
        }
        if (r2 == null) {
            r2 = getCamera().getIntersection(p1, p2);
        }
        getDrawer().drawInterval(color, r1, r2);
    }

    /**
     * Рисует точку.
     *
     * @param color цвет.
     * @param p точка.
     */
    public void drawPoint(final Color color, final Vector3D p) {
        Vector2D r = getCamera().getPointPosition(p);
        if (r == null) {
            return;
        }
        getDrawer().drawOval(color, r, 0.04);
    }

    /**
     * Рисует опознавательные ориентиры для данного объекта.
     *
     * @param object объект.
     * @param text текст, который пишет.
     */
    protected void drawObject(final Object3D object, final String text) {
        Vector3D c = object.getPositionObj();
        Vector3D f = object.getFDirObj();
        Vector3D r = object.getRDirObj();
        Vector3D u = object.getUDirObj();

        // Each axis is drawn 0.5 units long from the object's position: forward white, right red
        // and up blue.
        double d = 0.5;
        f = c.add(d, f);
        r = c.add(d, r);
        u = c.add(d, u);

        this.drawLine3D(Color.WHITE, c, f);
        this.drawLine3D(Color.RED, c, r);
        this.drawLine3D(Color.BLUE, c, u);

        // The label goes 0.05 below the projected centre and is drawn only when the centre
        // projects.
        Vector2D cPos = getCamera().getPointPosition(c);
        if (cPos != null) {
            cPos = cPos.add(new Vector2D(0, -0.05));
            getDrawer().drawString(colorLed, 10, text, cPos);
        }
    }

    /**
     * Рисует колесо.
     *
     * @param wheel колесо.
     */
    protected void drawWheel(final Wheel wheel) {
        drawObject(wheel, wheel.getName());
        Vector3D center = wheel.getPositionObj();
        Vector3D end = wheel.getNeutralPosObj();
        // A gray line joins the wheel's position to its neutral position.
        this.drawLine3D(new Color(200, 200, 200), center, end);

        Object3D zeroBase = wheel.getZeroBase();
        // Without a zero base the piston direction and velocity markers are skipped.
        if (zeroBase != null) {
            drawObject(zeroBase, "");

            Vector3D lastPiston = wheel.lastPistonDir;
            // lastPistonDir is passed through the base's dirToObj and offset from the neutral
            // position, then marked with a red dot.
            lastPiston = wheel.getZeroBase().dirToObj(lastPiston);
            lastPiston = wheel.getNeutralPosObj().add(lastPiston);
            this.drawPoint(Color.RED, lastPiston);

            Vector3D pistonVel = wheel.newPistonVel;
            Vector3D zero = zeroBase.getPositionObj();
            pistonVel = zeroBase.dirToObj(pistonVel);
            this.drawLine3D(Color.BLUE, zero, zero.add(pistonVel));
        }

        Vector3D neutral = wheel.getNeutralPosObj();
        // Forces are scaled by 1/60000, so a force of 60000 draws one unit long: yellow for the
        // spring force, pink for the piston force.
        this.drawLine3D(Color.YELLOW, neutral, neutral.add(1.0/60000, wheel.springForce));
        this.drawLine3D(Color.PINK, neutral, neutral.add(1.0/60000, wheel.pistonForce));
    }

    @Override
    protected void paintContent() {
        getDrawer().fillBackground(Color.BLACK);

        drawObject(this.getPlane(), "plane");
        for (VorPoint point : this.getPlane().getScenery().approachPoints) {
            drawObject(point, point.getTitle());
        }

        // Wheels get the fuller drawWheel markers; every other part gets only its axes and name.
        for (PlanePart part : getPlane().getParts()) {
            if (part instanceof Wheel) {
                drawWheel((Wheel) part);
            } else {
                drawObject(part, part.getName());
            }
        }
    }
}
