/*
 * Builds the fixed-size main window. Its content pane is a 3 by 4 grid holding twelve instrument
 * panels, and all of them share one FlightController made from the given plane and this frame. The
 * panels are also kept in a list, so redraw can ask each one in turn to repaint.
 */
package obnerel.gui;

import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import obnerel.gui.panels.AltPanel;
import obnerel.gui.panels.AttitudePanel;
import obnerel.gui.panels.BankPanel;
import obnerel.gui.panels.ClimbPanel;
import obnerel.gui.panels.CockpitPanel;
import obnerel.gui.panels.CompassPanel;
import obnerel.gui.panels.ControlPanel;
import obnerel.gui.panels.EnginePanel;
import obnerel.gui.panels.MapPanel;
import obnerel.gui.panels.ModelPanel;
import obnerel.gui.panels.SpeedPanel;
import obnerel.gui.panels.StatePanel;
import obnerel.gui.panels.WheelsPanel;
import obnerel.simulation.FlightController;
import obnerel.simulation.plane.Plane;

import dalvedor.gui.GeneralFrame;

public class SimFrame extends GeneralFrame {
       
    private final FlightController controller;
    /**
     * Holds the same panels as the content pane, in the same order, for redraw to walk.
     */
    private final List<CockpitPanel> panels;

    /**
     * GridLayout fills its cells row by row, left to right, so the call order decides where each
     * panel appears. Calling pack after each add resizes the frame to the panels added so far.
     */
    private void addPanel(CockpitPanel panel) {
        getContentPane().add(panel);
        panels.add(panel);
        pack(); 
    }
    
    /**
     * Exactly twelve panels fill the 3 rows by 4 columns. With the row count fixed, GridLayout
     * would add a column for a thirteenth panel rather than a row.
     */
    protected final void setPanels() {

        addPanel(new SpeedPanel(controller));
        addPanel(new AttitudePanel(controller));
        addPanel(new AltPanel(controller));
        addPanel(new MapPanel(controller));
        addPanel(new BankPanel(controller));
        addPanel(new CompassPanel(controller));
        addPanel(new ClimbPanel(controller));
        addPanel(new StatePanel(controller));
        
        addPanel(new WheelsPanel(controller));
        addPanel(new ControlPanel(controller));
        addPanel(new EnginePanel(controller));

        addPanel(new ModelPanel(controller));
        
    }
    
    /**
     * The order matters here. The layout must be set before any panel is added, and both the
     * controller and the panels list must exist before setPanels, because each panel takes the
     * controller and addPanel writes to the list. setPosition runs last, after the final pack has
     * fixed the frame's size.
     */
    public SimFrame(Plane plane) {
        
        super("obneRel");
        
        setResizable(false);
        getContentPane().setLayout(new GridLayout(3,4,1,1));
        
        controller = new FlightController(plane, this);   
        
        panels = new LinkedList<CockpitPanel>();
        setPanels();
        
        setPosition();
                
    }

    public void redraw() {
        for(CockpitPanel pan: panels)
            pan.redraw();
    }
    

}
