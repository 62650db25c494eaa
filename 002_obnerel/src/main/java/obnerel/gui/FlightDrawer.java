/*
 * Gives every cockpit panel one shared palette and a few composite shapes built from the base
 * drawer's primitives: a needle arrow, a labelled vertical slider for control levels and a
 * three-stroke plane outline. It also exposes the base drawer's scale and origin. Panels pass
 * positions in the same logical coordinates that the inherited primitives such as fillRect,
 * drawTick and drawString take.
 */
package obnerel.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import dalvedor.coords.Vector2D;
import dalvedor.coords.Vector2Z;
import dalvedor.gui.graphics.GraphicsDrawer;

public class FlightDrawer extends GraphicsDrawer {
    
    public final Color colorBackground = new Color(0, 0, 0);
    public final Color colorBacklit = new Color(120, 120, 120);
    public final Color colorLed = new Color(  0, 255,   0);
    public final Color colorTitle = new Color(200, 200, 200);
    public final Color colorFloor = new Color(100, 100, 100);
    public final Color colorPlane = new Color( 80,  80, 220);
    public final Color colorWheel  = new Color( 000, 000, 000);
    public final Color colorDamage  = new Color( 255, 000, 000);
    public final Color colorSky = new Color(  0,   0, 255);
    public final Color colorGround = new Color(145,100,20);
    public final Color colorArrow = new Color(120, 120, 120);
    public final Color colorStick = new Color(80, 80, 00);
    public final Color colorFuel = new Color(0, 150, 10);
    
    public FlightDrawer(Graphics2D gr2D, int x0, int y0) {
        super(gr2D, x0, y0);
    }

    
    public void drawTitle(Vector2D size, String title) {
        drawString(colorTitle, 14f, title, size);
    }
    
    /**
     * The tail is at pos and the tip at pos + dir. The triangle's base corners are pos ± perp,
     * where perp is dir.left() rescaled to length width. For example, dir (0.7, 0) and width 0.05
     * give a triangle 0.7 long with a 0.1 wide base. The LED line is drawn last so it shows on top
     * of the grey triangle.
     */
    public void drawArrow(Vector2D pos, Vector2D dir, double width) {
        Vector2D pos2 = pos.add(dir);
        Vector2D perp = dir.left().normalize().scalarMultiply(width);
        
        daubOval(colorArrow, pos, width);
        fillPolygon(colorArrow, pos2, pos.add(perp), pos.subtract(perp));
        drawInterval(colorLed, pos, pos2);
    }
    
    /**
     * val is read as a 0..1 fraction. Scale labels 0..100 sit at y = -0.85 + 0.15*i, and the stick
     * sits at -0.85 + 1.5*val, so the two agree. For example, val 0.5 puts the stick at -0.10,
     * level with the label "50".
     */
    public void paintController(String name, double posX, double val) {
       
        drawTitle(new Vector2D(posX, 0.90), name);
        fillRect(colorBacklit, new Vector2D(posX, -0.10), new Vector2D(0.10, 0.80));
        
        for(int i=0;i<=10;i++) {
            Vector2D pos = new Vector2D(posX, -0.85+0.15*i);
            drawString(colorLed, 10.0f, Integer.toString(i*10), pos);
        }

        Vector2D pos = new Vector2D(posX, -0.85+1.5*val);
        fillRect(colorStick, pos, new Vector2D(0.15, 0.05));
        drawTick(colorLed, pos, new Vector2D(0.13, 0.0));

    }
     
    /**
     * The three thick strokes have a fixed shape and are rotated by the negated angle, so a
     * positive angle turns the outline the opposite way to Vector2D.rotate.
     */
    public void drawPlane(Vector2D pos, double angle) {

        angle = -angle;
        
        drawThick(colorPlane, (new Vector2D(0,-0.03)).rotate(angle), (new Vector2D(0,0.15)).rotate(angle), 0.01);
        drawThick(colorPlane, (new Vector2D(0,0.0)).rotate(angle), (new Vector2D(0.12,0)).rotate(angle), 0.02);
        drawThick(colorPlane, (new Vector2D(0,-0.14)).rotate(angle), (new Vector2D(0.05,0)).rotate(angle), 0.015);
        
    }

    
    public double getScaleX() {
        return scaleX;
    }
    
    
    /**
     * The origin comes from the inherited zeroX and zeroY fields, wrapped as a Vector2Z.
     */
    public Vector2Z getZero() {
        return new Vector2Z(zeroX, zeroY);
    }
    
    
}
