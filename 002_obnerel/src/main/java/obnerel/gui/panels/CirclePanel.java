/*
 * Serves as the base for the round dials. A subclass only supplies the mapping from value to
 * angle, and these helpers place everything with it: ticks at radius 0.75 with labels at 0.5625, a
 * double arc at radii 0.695 and 0.715, and a needle 0.7 long from the centre.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;

public abstract class CirclePanel extends CockpitPanel {
    
    public CirclePanel(FlightController controller) {
        super(controller);
    }
    
    /**
     * Wskazuje pozycję na okręgu panelu dla danej wartości
     * @param val Wartość zmiennej badanej
     * @return Kąt na okręgu
     */
    protected abstract double getAngle(double val);
    
    protected void paintFrame() {
        getDrawer().fillBackground(colorBackground);
        getDrawer().daubOval(colorBackground, new Vector2D(), 0.90);
    }
    
    /**
     * size sets the tick length in hundredths of a unit. A null label draws the tick alone, and
     * fontSize is then ignored.
     */
    protected void paintTick(double val, int size, String label, int fontSize) {
        
        double angle = getAngle(val);
        Vector2D c = new Vector2D(0.0, 0.0);
        Vector2D mid = new Vector2D(0.75, 0.0).rotate(angle);
        Vector2D width = new Vector2D(size*0.01, 0.0).rotate(angle);
        getDrawer().drawTick(colorLed, mid.add(c), width);
        if(label!=null) {
            getDrawer().drawString(colorLed, fontSize, label, mid.scalarMultiply(0.75).add(c));
        }
        
    }
    
    /**
     * The two arcs, 0.02 apart, make one thick band between the angles for val1 and val2.
     */
    protected void paintCircle(double val1, double val2) {
        Vector2D mid = new Vector2D(0.0, 0.0);
        getDrawer().drawArc(colorLed, mid, 0.695,  getAngle(val1), getAngle(val2));
        getDrawer().drawArc(colorLed, mid, 0.715,  getAngle(val1), getAngle(val2));
    }
    
    protected void paintArrow(double value, double size) {
        Vector2D c = new Vector2D(0.0, 0.0);
        getDrawer().drawArrow(c, new Vector2D(0.7, 0.0).rotate(getAngle(value)), size);
    }
}
