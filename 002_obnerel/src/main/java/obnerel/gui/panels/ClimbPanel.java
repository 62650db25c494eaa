/*
 * Draws the vertical speed dial in thousands of feet per minute on a compressed scale. A piecewise
 * mapping spreads the first thousand widely and clamps beyond six thousand. A needle shows the
 * current value, and a digital box shows the same value in feet per minute.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.Object3D;

public class ClimbPanel extends CirclePanel {

    public ClimbPanel(FlightController controller) {
        super(controller);
    }
    
    /**
     * The plane's vertical speed is multiplied by 60 and divided by FEET and by 1000. paintSpeed
     * multiplies it back by 1000 for the FPM readout.
     */
    private double getVSpeed() {
        double metric = getPlane().getVSpeed();
        return metric*60/Object3D.FEET/1000;
    }
    
    /**
     * The mapping is continuous at each joint: 0..1 maps to 0..4, 1..2 to 4..6, 2..6 to 6..10, and
     * anything beyond is clamped to ±10. For example, 1.5 gives 5 and -3 gives -7.
     */
    private double getStep(double val) {
        
        double a = Math.abs(val);
        double s = Math.signum(val);

        if(a<=1.0) {
            return val*4.0 + s*(0.0); 
        } else if( a<=2.0) {
           return val*2.0 + s*(2.0);
        } else if( a<=6.0) {
            return val*1.0 + s*(4.0); 
        } else {
            return s*(10.0);
        }

    }
    
    @Override
    protected double getAngle(double val) {

        // Zero points to -π. Steps of ±10 sit 0.95π away on either side, which leaves a 0.1π gap
        // between the ends of the scale.
        return -Math.PI - getStep(val)*Math.PI*0.95/10.0;

    }
    
    private void paintSpeed() {
        
        Vector2D pos = new Vector2D(-0.10,-0.20);
        
        // The cast truncates toward zero to whole feet per minute.
        int val = (int)(getVSpeed()*1000);

        getDrawer().fillRect(colorBacklit, pos,new Vector2D(0.16, 0.06));
        getDrawer().drawString(colorLed, 10.0f, Integer.toString(val), pos);

        getDrawer().drawString(colorLed, 10.0f, " FPM", pos.add(new Vector2D(0.22,0.0)));
        
    }
    
    /**
     * Draws the mirrored tick at -val with the same label, so climb and descent marks match.
     */
    private void paintTicks(double val, int size, String label, int fontSize) {
        paintTick(val, size, label, fontSize);
        paintTick(-val, size, label, fontSize);
    }
    
    private void paintCirc() {
        
        paintCircle(-6.0, 6.0);
        paintTick(0.0, 6, "0", 12);
        paintTicks(0.25, 4, null, 1);
        paintTicks(0.5, 5, ".5", 8);
        paintTicks(0.75, 4, null, 1);
        paintTicks(1.0, 6, "1", 12);
        paintTicks(1.5, 5, null, 1);
        paintTicks(2.0, 6, "2", 12);
        paintTicks(3.0, 6, null, 1);
        paintTicks(4.0, 6, "4", 12);
        paintTicks(5.0, 6, null, 1);
        paintTicks(6.0, 6, "6", 12);
        
        // A value beyond ±6 keeps the needle pinned at the end of the scale by the clamp in
        // getStep.
        paintArrow(getVSpeed(), 0.05);
        
    }

    @Override
    protected void paintContent() {

        getDrawer().fillBackground(colorBackground);
        getDrawer().drawTitle(new Vector2D(0.0, 0.90), "climb");
        paintSpeed();
        paintCirc();
        
    }

}
