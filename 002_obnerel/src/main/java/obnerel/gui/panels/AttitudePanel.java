/*
 * Draws an artificial horizon with a heading strip beneath it. The sky is filled first. The ground
 * is drawn as a large polygon whose edge is shifted by pitch and turned by roll, and pitch ladder
 * ticks are laid every 5 degrees along that edge. The heading strip is drawn next, and the frame
 * is painted last so its black borders cover everything that spills outside the horizon window and
 * the strip.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;

public class AttitudePanel extends CockpitPanel {

    /**
     * These are the bounds of the visible horizon window. paintFrame masks everything outside
     * them, and the heading strip spans left to right.
     */
    protected double left  = -0.8;
    protected double right =  0.8;
    protected double up    =  0.9;
    protected double down  = -0.7;
    
    public AttitudePanel(FlightController controller) {
        super(controller);
    }
    
    private void paintTick(double mul, int hor, boolean text, Vector2D mid, Vector2D width) {
        // The offset hor/90*0.8*3.5 uses the same scale as the horizon shift in paintHorizon, so a
        // tick lands where the horizon edge would sit at that pitch. For example, 10 degrees gives
        // 0.311.
        Vector2D w = width.left().normalize().scalarMultiply(hor/90.0*0.8*3.5);
        Vector2D h0 = width.normalize();
        Vector2D h = h0.scalarMultiply(mul); 
        getDrawer().drawTick(colorLed, mid.add(w), h);
        
        // The label folds values past 90, so 100 is shown as 80 and -30 as 30.
        hor = Math.abs(hor);
        if(hor>90) {
            hor = 180-hor;
        }

        
        if(text) {
            Vector2D d= h.add(h.normalize().scalarMultiply(0.05));
            String s = Integer.toString(hor);
            getDrawer().drawString(colorLed, 8f, s, mid.add(w).add(d));
            getDrawer().drawString(colorLed, 8f, s, mid.add(w).subtract(d));
            
        }

    }
        
    private void paintHorizon() {

        double pitch = getPlane().getPitchAngle();
        double roll = getPlane().getRollAngle();
        
        // A pitch of π/2 shifts the horizon by 3.5, or 2.8 after the 0.8 factor. For example,
        // pitch 0.1 rad gives about -0.178 before the roll turn and before the fixed reference
        // line's +0.10 lift.
        Vector2D mid = new Vector2D(0.0,-pitch/(Math.PI/2)).rotate(roll).scalarMultiply(3.5);
        // The length of 10 pushes the ground polygon's corners far outside the panel, so the
        // clipped polygon looks unbounded.
        Vector2D width = new Vector2D(10,0.0).rotate(roll);
        final double mid2 = 0.10;
        mid = mid.scalarMultiply(0.8);
        mid = mid.add(new Vector2D(0.0,mid2));
        
        Vector2D v1 = mid.add(width);
        Vector2D v2 = v1.add(width.right());
        Vector2D v4 = mid.add(width.minus());
        Vector2D v3 = v4.add(width.right());

        getDrawer().fillBackground(colorSky);
        getDrawer().fillPolygon(colorGround, v1, v2, v3, v4);
        getDrawer().drawInterval(colorLed, new Vector2D(-1.0,mid2), new Vector2D(-0.1,mid2));
        getDrawer().drawInterval(colorLed, new Vector2D(1.0,mid2), new Vector2D(0.1,mid2));

        Vector2D mid3 = new Vector2D(0.0,mid2);
           
        // k runs from -36 to 36, covering -180 to 180 degrees in steps of 5. Multiples of 10 get
        // long labelled ticks, odd steps get short ones, and zero gets a long tick with no label.
        for(int k=-36; k<=36; k++) {
            double len;
            boolean text;
            if(k==0) {
                len = 0.06;
                text=false;
            } else if(k%2==0) {
                len = 0.06;
                text=true;
            } else {
                len = 0.03;
                text = false;
            }
            paintTick(len, 5*k, text, mid, width);
        }
        
    }
    
    
    private void paintCompass() {
        
        // For map angles in [0, 2π], the wrap puts azi in [-1, 1], measured in units of π.
        double azi = getPlane().getMapAngleObj()/Math.PI;
        if(azi>1) azi-=2;
        
        getDrawer().fillPolygon(colorBacklit, new Vector2D(left,-0.8), new Vector2D(right,-0.8), new Vector2D(right,-0.9),new Vector2D(left,-0.9));

        final double midAzi = -0.85;
        
        for(int k=-16; k<=16; k++) {
            // Each k step is π/8, or 22.5 degrees, and the strip moves opposite to the heading.
            // For example, a map angle of π/2 puts k = 4 ("E") at x = 0. The range -16..16 spans
            // two turns, so both sides of the centre stay filled.
            Vector2D w = new Vector2D(2.4*(-azi+k/8.0), midAzi);
            
            if(k%4==0) {
                String text;
                // Java's % can return a negative value for negative k, so it is shifted into
                // 0..15. Since k is a multiple of 4 on this branch, mod is always 0, 4, 8 or 12.
                int mod = k%16;
                if(mod<0) mod+=16;
                
                switch(mod){
                    case  0: text="N"; break;
                    case  4: text="E"; break;
                    case  8: text="S"; break;
                    case 12: text="W"; break;
                    default: throw new IllegalStateException("Wrong k  16 "+mod+".");
                }
                getDrawer().drawString(colorLed, 10f, text, w);
                
            } else {
                double len;
                if(k%2==0)
                    len = 0.03;
                else
                    len = 0.01;
                
                getDrawer().drawTick(colorLed, w, new Vector2D(0, len));
            }
        }

    }
    
    /**
     * The five black fills cover the left, top and right borders, the band between the window
     * bottom and the strip at -0.8, and the area below the strip at -0.9. The two ticks at x = 0
     * mark the heading index above and below the strip.
     */
    private void paintFrame() {

        getDrawer().fillPolygon(colorBackground, new Vector2D(-1.0,-1.0), new Vector2D(left,-1 ), new Vector2D(left,1.0),  new Vector2D(-1.0,1.0));
        getDrawer().fillPolygon(colorBackground, new Vector2D(-1.0,1.0),  new Vector2D(-1.0,up), new Vector2D(1.0, up),    new Vector2D(1.0,1.0));
        getDrawer().fillPolygon(colorBackground, new Vector2D(1.0,1.0),   new Vector2D(right,1 ), new Vector2D(right, -1), new Vector2D(1.0, -1));
        getDrawer().fillPolygon(colorBackground, new Vector2D(1.0,-0.8),  new Vector2D(1.0,down),new Vector2D(-1.0,down), new Vector2D(-1.0, -0.8));
        getDrawer().fillPolygon(colorBackground, new Vector2D(1.0,-0.9),  new Vector2D(1.0,-1.0),new Vector2D(-1.0,-1.0), new Vector2D(-1.0, -0.9));

        getDrawer().drawTick(colorLed, new Vector2D(0.0,-0.74), new Vector2D(0.0,0.02));
        getDrawer().drawTick(colorLed, new Vector2D(0.0,-0.94), new Vector2D(0.0,0.02));
        
    }
    
    
    @Override
    protected void paintContent() {

        paintHorizon();
        paintCompass();
        paintFrame();
        
    }

}
