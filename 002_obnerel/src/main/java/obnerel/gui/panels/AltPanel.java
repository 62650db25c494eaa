/*
 * Draws the altitude instrument. A needle on a 0..9 dial shows hundreds of feet, a rolling drum
 * shows thousands of feet, and two digital boxes read out height above sea level and above ground.
 * Heights are converted to feet by dividing by Object3D.FEET and truncating to int. The drum and
 * the needle both follow the above-ground value.
 */
package obnerel.gui.panels;

import java.awt.Color;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.Object3D;

public class AltPanel extends CirclePanel {

    /**
     * mid is the drum's window centre. width and height are the step vectors used to place boxes,
     * and their sum is the size given to fillRect.
     */
    Vector2D mid = new Vector2D(-0.2,-0.2);
    Vector2D width = new Vector2D(0.08, 0);
    Vector2D height = new Vector2D(0,0.06);
    
    public AltPanel(FlightController controller) {
        super(controller);
    }
    
    /**
     * Uses the z coordinate of the plane's relative position. The (int) cast truncates toward
     * zero.
     */
    private int getAMSL() {
        return (int)(getPlane().getPositionRel().getZ() / Object3D.FEET);
    }
    
    private int getAGL() {
        return (int)(getPlane().getAltitude() / Object3D.FEET);
    }

    private void paintBox(Color color, Vector2D c) {
        getDrawer().fillRect(color, c, width.add(height));
    }
    
    /**
     * Each thousand digit i is drawn 0.00009 units lower for every foot that val exceeds i*1000.
     * For example, at 2500 ft the digit 2 sits 0.045 below mid and the digit 3 sits 0.045 above
     * it. The black boxes at ±2 and ±4 heights then mask digits that drift away from the window.
     */
    private void paintMain() {
        paintBox(colorBacklit, mid);
        int val = getAGL();
        int vMin = val/1000;
        for (int i=vMin-1; i<=vMin+1; i++) {
            Vector2D pos = mid.subtract(new Vector2D(0,0.06).scalarMultiply(val - i*1000).scalarMultiply(0.0015));
            getDrawer().drawString(colorLed, 13f, Integer.toString(i), pos);
        }
        paintBox(colorBackground, mid.add(height.scalarMultiply(4)));
        paintBox(colorBackground, mid.add(height.scalarMultiply(2)));
        paintBox(colorBackground, mid.add(height.scalarMultiply(-2)));
        paintBox(colorBackground, mid.add(height.scalarMultiply(-4)));
        getDrawer().drawString(colorLed, 10f, "x1000 feet", mid.add(width.scalarMultiply(4)));
    }
    
    private String altToString(int val) {
        return Integer.toString(val);
    }
    
    /**
     * One full turn covers 1000 ft. 0 ft points to π/2, and each foot takes 0.002π off the angle,
     * so 500 ft points to -π/2. Java's % keeps the sign of a negative val, so -250 gives π, which
     * keeps the same turning direction below zero.
     */
    @Override
    protected double getAngle(double val) {
        double intVal = val % 1000.0;
        return Math.PI*(0.5 - 0.002*intVal);

    }

    private void paintWhole( ) {
        
        Vector2D pos = new Vector2D(-0.75,-0.9);
        int val = getAMSL();
       
        paintBox(colorBacklit, pos);
        paintBox(colorBacklit, pos.add(width.scalarMultiply(2)));
        getDrawer().drawString(colorLed, 10f, altToString(val), pos.add(width));
        getDrawer().drawString(colorLed, 10f, " f (AMSL)", pos.add(width.scalarMultiply(6)));
        
        pos = new Vector2D(0.25,-0.9);
        val = getAGL();
        
        paintBox(colorBacklit, pos);
        paintBox(colorBacklit, pos.add(width.scalarMultiply(2)));
        getDrawer().drawString(colorLed, 10f, altToString(val), pos.add(width));
        getDrawer().drawString(colorLed, 10f, " f (AGL)", pos.add(width.scalarMultiply(6)));
        
    }
    
    /**
     * The arc ends at 999.9 because 1000 would wrap back to the start angle through the modulo.
     * The ticks fall every 100 ft, labelled 0..9.
     */
    private void paintRes() {
        
        paintCircle(0, 999.9);
        
        for(int i=0;i<10;i++) {
            paintTick(i*100, 5, Integer.toString(i) , 13);
        }
        
        paintArrow(getAGL(), 0.05);
        
    }
    
    
    @Override
    protected void paintContent() {
        getDrawer().fillBackground(colorBackground);
        getDrawer().drawTitle(new Vector2D(0.0, 0.9), "altitude");
        paintMain();
        paintWhole();
        paintRes();
    }

}
