/*
 * Draws a turn indicator. A plane symbol rolls with the bank angle against fixed level marks and
 * marks at ±20 degrees. A ball runs along a shallow ring to show the sideways direction of the
 * felt force. The ring is cut from a large circle centred far above the panel, so only a thin arc
 * near the bottom shows.
 */
package obnerel.gui.panels;

import obnerel.simulation.FlightController;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.Object3D;

import org.apache.commons.math.geometry.Vector3D;

public class BankPanel extends CockpitPanel {

    /**
     * The ring runs between radii 4.90 and 5.04 about accC, and the ball's radius accR of 4.97
     * falls inside it. The lowest point of that radius is at y = -0.77. maxA = atan(2/13) keeps
     * the ball within about 0.76 of the centre line.
     */
    private final double accH = 5.20;
    private final Vector2D accC = new Vector2D(0.0,4.20);
    private final double accR = 4.97;
    
    private final double maxA	= Math.atan(2.0/13.0);
    
    public BankPanel(FlightController controller) {
        super(controller);
    }
    
    private void paintTurn() {
        
        double bank= getPlane().getRollAngle();
        
        Vector2D mid = new Vector2D(0,0);
        
        Vector2D head = new Vector2D(0.7,0.0).rotate(-bank);
        
        // π/9 is 20 degrees, the angle of the outer fixed marks on each side.
        double coordAngle = Math.PI/9.0;
        
        Vector2D Adir = new Vector2D(0.80,0.0);
        Vector2D Fdir = Adir.rotate(coordAngle);
        Vector2D Bdir = Adir.rotate(-coordAngle);

        Vector2D h1 = head.left();
        
        // All three polygons are built from head and its perpendicular h1, so the whole symbol
        // turns with -bank.
        getDrawer().fillPolygon(colorPlane, mid.subtract(h1.scalarMultiply(0.07)),  mid.add(h1.scalarMultiply(0.31))   , mid.add(h1.scalarMultiply(0.03)).add(head.scalarMultiply(+0.04)), mid.add(head));
        getDrawer().fillPolygon(colorPlane, mid.subtract(h1.scalarMultiply(0.07)),  mid.add(h1.scalarMultiply(0.31))   , mid.add(h1.scalarMultiply(0.03)).add(head.scalarMultiply(-0.04)), mid.add(head.minus()));
        getDrawer().fillPolygon(colorPlane, mid.add(h1.scalarMultiply(0.15)),       mid.add(h1.scalarMultiply(0.13)).add(head.scalarMultiply(+0.20)), mid.add(h1.scalarMultiply(0.11)),       mid.add(h1.scalarMultiply(0.13)).add(head.scalarMultiply(-0.20)));

        getDrawer().drawTick(colorLed, mid.add(Bdir), Bdir.scalarMultiply(0.05));
        getDrawer().drawTick(colorLed, mid.add(Fdir), Fdir.scalarMultiply(0.05));
        
        getDrawer().drawTick(colorLed, mid.subtract(Bdir), Bdir.scalarMultiply(0.05));
        getDrawer().drawTick(colorLed, mid.subtract(Fdir), Fdir.scalarMultiply(0.05));
        
        getDrawer().drawTick(colorLed, mid.add(Adir), new Vector2D(0.07,0.0));
        getDrawer().drawTick(colorLed, mid.subtract(Adir), new Vector2D(0.07,0.0));
        
    }

    private void paintCoord() {
     
        // Divided by G, so the force is in g.
        Vector3D acc = getPlane().getGForceRel().scalarMultiply(1/Object3D.G);
        // Only the force's y and z components are used, in the plane's own frame.
        Vector2D accV = new Vector2D(acc.getY(), acc.getZ());
        
        getDrawer().drawTick(colorLed, new Vector2D(0.0, -0.6),  new Vector2D(0.0, 0.03));
        getDrawer().drawTick(colorLed, new Vector2D(0.0, -0.9),  new Vector2D(0.0, 0.03));
        
        // The ball is hidden unless the force points downward and has a non-zero size.
        if(accV.getY()>=0) return;
        if(accV.getNorm()<0.0001) return;
        
        Vector2D dir = accV.normalize();
        // The force direction's offset from 1.5π is clamped to ±maxA. It then rotates the ring's
        // bottom point about accC to place the ball.
        double angle = dir.getDirection() - 1.5*Math.PI;
        if(Math.abs(angle)>maxA) {
            angle = maxA*Math.signum(angle);
        }
        
        dir = new Vector2D(0.0, -accR);
        dir = dir.rotate(angle);
        
        getDrawer().daubOval(colorPlane, accC.add(dir), 0.07);
 
    }

    
    @Override
    protected void paintContent() {
        
        getDrawer().fillBackground(colorBackground);
        
        final double minR = accH-0.30;
        final double maxR = accH-0.16;
        
        // The ring is a backlit oval with a smaller black oval over it. The fills that follow
        // black out everything above y = 0 and the two wedges from accC to (±0.9, -1), which trims
        // the ring's ends.
        getDrawer().daubOval(colorBacklit, accC, maxR);
        getDrawer().daubOval(colorBackground, accC, minR);
        getDrawer().fillPolygon(colorBackground, new Vector2D(-1.0,1.0), new Vector2D(1.0,1.0), new Vector2D(1.0,0.0), new Vector2D(-1.0,0.0));
        getDrawer().fillPolygon(colorBackground, new Vector2D(-1.0,1.0), accC, new Vector2D(-0.9,-1.0), new Vector2D(-1.0,-1.0));
        getDrawer().fillPolygon(colorBackground, new Vector2D(1.0,1.0), accC, new Vector2D(0.9,-1.0), new Vector2D(1.0,-1.0));

        getDrawer().drawTitle(new Vector2D(0.0, 0.90), "turn");
        
        paintTurn();
        paintCoord();
        
    }

}
