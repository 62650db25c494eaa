package obnerel;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import obnerel.gui.SimFrame;
import obnerel.simulation.Scenery;
import obnerel.simulation.SceneryReader;

public class Starter {

    public static void main(String[] args) {
        
        Scenery scen;
        try {
            // A null folder reads the data packaged with the program.
            String mainData = null;
            SceneryReader reader = new SceneryReader(mainData, "warsaw", "boeing787");
            // A read failure is logged and the program ends without opening a window.
            scen = reader.read();
        } catch (IOException ex) {
            Logger.getLogger(Starter.class.getName()).log(Level.SEVERE, null, ex);
            return; 
        }

        // The frame shows only the main plane of the loaded scenery.
        SimFrame gFrame = new SimFrame(scen.getMainPlane());
        gFrame.runFrame();
    

    }


}
