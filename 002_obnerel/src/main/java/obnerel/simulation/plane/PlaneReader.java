/*
 * Builds a Plane from a text stream. readObject creates the plane from the Scenery, SolidState and
 * PlaneState given to the constructor, expects a plane header line, and then reads named sections
 * until an end line. Each section reader pulls its labelled values in a fixed order and either
 * adds the new part to the plane at once or stores it in one of the plane's public fields. Paired
 * sections read one shared model and build a right and a left part from it. After end, Plane.init
 * registers the stored parts, so every section that fills a field must have appeared.
 */
package obnerel.simulation.plane;

import java.io.IOException;
import java.io.InputStream;

import obnerel.simulation.Scenery;
import obnerel.simulation.plane.model.AileronModel;
import obnerel.simulation.plane.model.EngineModel;
import obnerel.simulation.plane.model.TankModel;
import obnerel.simulation.plane.model.WheelModel;
import obnerel.simulation.plane.model.WingModel;
import obnerel.simulation.plane.parts.airsurfaces.Aileron;
import obnerel.simulation.plane.parts.airsurfaces.Elevator;
import obnerel.simulation.plane.parts.airsurfaces.Rudder;
import obnerel.simulation.plane.parts.airsurfaces.Stabilizer;
import obnerel.simulation.plane.parts.airsurfaces.Wing;
import obnerel.simulation.plane.parts.engines.CentralEngine;
import obnerel.simulation.plane.parts.engines.SideEngine;
import obnerel.simulation.plane.parts.engines.SideTank;
import obnerel.simulation.plane.parts.fuselage.Balast;
import obnerel.simulation.plane.parts.fuselage.Fuselage;
import obnerel.simulation.plane.parts.wheels.CentralWheel;
import obnerel.simulation.plane.parts.wheels.SideWheel;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.io.readable.ObjectReader;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class PlaneReader extends ObjectReader<Plane>
{
    /**
     * Kept only so readObject can pass them to the new Plane.
     */
    private Scenery scenery;
    private SolidState solidState;
    private PlaneState planeState;

    public PlaneReader( Scenery scenery, SolidState solidState, PlaneState planeState,
                        InputStream input ) throws IOException
    {
        super( input );
        
        this.scenery = scenery;
        this.solidState = solidState;
        this.planeState = planeState;
    }
    
    /**
     * Reads the fuselage values in the order below and adds the part immediately, so it needs no
     * field on Plane and init does not touch it.
     */
    protected void readFuselage() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
                                 
        double radius            = readDoubleLn( "radius" );
        double length            = readDoubleLn( "length" );
        double strengthKg        = readDoubleLn( "strengthKg" );
        double frictionFactor    = readDoubleLn( "friction_factor" );
        
        // object is the Plane created at the start of readObject; addPart rejects the part unless
        // its base is that plane.
        object.addPart( new Fuselage( object, pos, orient, weight, radius, length, strengthKg, frictionFactor ) );
    }
    
    /**
     * Ballast has only a position and a weight, and each balast section adds one more part
     * straight away.
     */
    protected void readBalast() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        double weight            = readDoubleLn( "weight" );
        object.addPart( new Balast( object, pos, weight ) );
    }
    
    /**
     * The mount point is read as three scalar offsets rather than one vector; a single WheelModel
     * then feeds the central wheel or both side wheels.
     */
    protected WheelModel readWheelModel() throws IOException
    {
        double fPos              = readDoubleLn( "f_pos" );
        double rPos              = readDoubleLn( "r_pos" );
        double uPos              = readDoubleLn( "u_pos" );
                                 
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
                                 
        double radius            = readDoubleLn( "radius" );
        double length            = readDoubleLn( "length" );
        double strengthKg        = readDoubleLn( "strengthKg" );
        double springFactor      = readDoubleLn( "spring_factor" );
        double pistonFactor      = readDoubleLn( "piston_factor" );
        double brakeFactor       = readDoubleLn( "brake_factor" );
        double turnFactor        = readDoubleLn( "turn_factor" );
                                 
        return new WheelModel( fPos, rPos, uPos,
                               orient, weight,
                               radius, length, strengthKg,
                               springFactor, pistonFactor, brakeFactor, turnFactor );
    }
    
    protected CentralWheel readCentralWheel() throws IOException
    {
        WheelModel model = readWheelModel();
        // max_angle comes after the shared wheel model lines and is read only for the central
        // wheel.
        double maxAngle          = readAngleLn( "max_angle" );
        
        return new CentralWheel( object, model, maxAngle );
    }
    
    protected void readWheels() throws IOException
    {
        // The side wheels are only stored in fields here; Plane.init adds them to the part set
        // later.
        WheelModel model = readWheelModel();
        
        // One model is shared by both wheels; the boolean marks the left one, which it mirrors.
        object.rightWheel = new SideWheel( object, model, false );
        object.leftWheel  = new SideWheel( object, model, true  );
    }
    
    protected EngineModel readEngineModel() throws IOException
    {
        double fPos              = readDoubleLn( "f_pos" );
        double rPos              = readDoubleLn( "r_pos" );
        double uPos              = readDoubleLn( "u_pos" );
                                 
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
                                 
        double radius            = readDoubleLn( "radius" );
        double length            = readDoubleLn( "length" );
        double strengthKg        = readDoubleLn( "strengthKg" );
        double frictionFactor    = readDoubleLn( "friction_factor" );
        double maxThrust         = readDoubleLn( "max_thrust" );
        double exhaustVel        = readDoubleLn( "exhaust_vel" );
        // The file value is divided by 1000 before it is stored, e.g. 15 in the file becomes
        // 0.015.
        double thrustFuelConsKg  = readDoubleLn( "thrust_fuel_consumption" )/1000.;
                                 
        return new EngineModel( fPos, rPos, uPos,
                                orient, weight,
                                radius, length, strengthKg, frictionFactor,
                                maxThrust, exhaustVel, thrustFuelConsKg );
    }
    
    protected void readCentralEngine() throws IOException
    {
        EngineModel model = readEngineModel();
        
        // The central engine has no field on Plane, so it is added directly rather than through
        // init.
        object.addPart( new CentralEngine( object, model ) );
    }
    
    protected void readEngines() throws IOException
    {
        EngineModel model = readEngineModel();
        
        // Both side engines share one model, with true passed for the left one, and are registered
        // later by init.
        object.rEngine = new SideEngine( object, model, false );
        object.lEngine = new SideEngine( object, model, true  );
    }
    
    /**
     * Unlike the wheel and engine models, the wing model reads no orientation line.
     */
    protected WingModel readWingModel() throws IOException
    {
        double fPos              = readDoubleLn( "f_pos" );
        double rPos              = readDoubleLn( "r_pos" );
        double uPos              = readDoubleLn( "u_pos" );
                                 
        double weight            = readDoubleLn( "weight" );
                                 
        // Angle values go through readAngleLn and other values through readDoubleLn; how
        // ObjectReader converts angles is decided there.
        double zeroAngle         = readAngleLn( "zero_angle" );
        double dihedralAngle     = readAngleLn( "dihedral_angle" );
        double sweepAngle        = readAngleLn( "sweep_angle" );
        double criticalAngle     = readAngleLn( "critical_angle" );
                                 
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        double chord             = readDoubleLn( "chord" );
        double liftFactor        = readDoubleLn( "lift_factor" );
        double dragFactor        = readDoubleLn( "drag_factor" );
        
        // Flap values and then brake values follow the base wing values, in this fixed order.
        double flapsLift         = readDoubleLn( "flaps_lift" );
        double flapsDrag         = readDoubleLn( "flaps_drag" );
        double flapsWidth        = readDoubleLn( "flaps_width" );
        double flapsCriticalAngle = readAngleLn( "flaps_critical_angle" );
        
        double brakeLift         = readDoubleLn( "brake_lift" );
        double brakeDrag         = readDoubleLn( "brake_drag" );
                                 
        return new WingModel( fPos, rPos, uPos, weight,
                              zeroAngle, dihedralAngle, sweepAngle, criticalAngle,
                              length, width, chord, liftFactor, dragFactor,
                              flapsLift, flapsDrag, flapsWidth, flapsCriticalAngle,
                              brakeLift, brakeDrag );
    }
    
    protected void readWings() throws IOException
    {
        WingModel model = readWingModel();
        
        object.rWing = new Wing( object, model, false );
        object.lWing = new Wing( object, model, true  );
    }
    
    /**
     * Elevator and rudder sections share one layout; the caller stores the returned part in its
     * field.
     */
    protected Elevator readElevator() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
        
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        
        double maxSwing          = readAngleLn( "max_swing" );
        
        return new Elevator( object, pos, orient, weight, length, width, maxSwing );
    }
    
    protected Rudder readRudder() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
        
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        
        double maxSwing          = readAngleLn( "max_swing" );
        
        return new Rudder( object, pos, orient, weight, length, width, maxSwing );
    }
    
    protected AileronModel readAileronModel() throws IOException
    {
        double fPos              = readDoubleLn( "f_pos" );
        double rPos              = readDoubleLn( "r_pos" );
        double uPos              = readDoubleLn( "u_pos" );
        
        double weight            = readDoubleLn( "weight" );
        
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        double chord             = readDoubleLn( "chord" );
        
        // trim_swing must follow max_swing, both read as angles.
        double maxSwing          = readAngleLn( "max_swing" );
        double trimSwing         = readAngleLn( "trim_swing" );
                                 
        return new AileronModel( fPos, rPos, uPos, weight, length, width, chord, maxSwing, trimSwing );
    }
    
    protected void readAilerons() throws IOException
    {
        AileronModel model = readAileronModel();
        
        object.rAileron = new Aileron( object, model, false );
        object.lAileron = new Aileron( object, model, true  );
    }
    
    /**
     * The vertical and horizontal stabilizer sections have identical layouts; only the field that
     * receives the result differs.
     */
    protected Stabilizer readVStabilizer() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
        
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        
        return new Stabilizer( object, pos, orient, weight, length, width );
    }
    
    protected Stabilizer readHStabilizer() throws IOException
    {
        Vector3D pos             = readVector3DLn( "position" );
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
        
        double length            = readDoubleLn( "length" );
        double width             = readDoubleLn( "width" );
        
        return new Stabilizer( object, pos, orient, weight, length, width );
    }
    
    protected TankModel readTankModel() throws IOException
    {
        double fPos              = readDoubleLn( "f_pos" );
        double rPos              = readDoubleLn( "r_pos" );
        double uPos              = readDoubleLn( "u_pos" );
                                 
        Rotation orient          = readOrientation3DLn( "orientation" );
        double weight            = readDoubleLn( "weight" );
        
        double radius            = readDoubleLn( "radius" );
        double length            = readDoubleLn( "length" );
        
        double maxLoad           = readDoubleLn( "max_load" );
        
        return new TankModel( fPos, rPos, uPos,
                              orient, weight,
                              radius, length, maxLoad );
    }
    
    protected void readTanks() throws IOException
    {
        TankModel model = readTankModel();
        // A single load line follows the tank model and gives both tanks the same initial load.
        double load = readDoubleLn( "load" );
        
        object.lTank = new SideTank( object, model, load, true  );
        object.rTank = new SideTank( object, model, load, false );
    }
    
    @Override
    protected void readObject() throws IOException
    {
        // A fresh Plane for this read; every part constructed below takes it as its base.
        object = new Plane( scenery, solidState, planeState );
        
        // The stream must open with a plane line before any section name.
        readLn( "plane" );
        
        while ( true )
        {
            // Each section starts with a line holding only its name, and endLine closes that line
            // before the section's own values are read.
            String partName = startLine();
            endLine();
            
            // Sections may come in any order. A repeated section that fills a field replaces the
            // earlier part, which was never registered, while fuselage, balast and central_engine
            // add a part each time. An unrecognised name throws whatever wrongField returns.
            if ( partName.equals( "end" ) ) break;
            else if ( partName.equals( "fuselage" ) ) readFuselage();
            else if ( partName.equals( "central_wheel" ) ) object.centralWheel = readCentralWheel();
            else if ( partName.equals( "side_wheels" ) ) readWheels();
            else if ( partName.equals( "balast" ) ) readBalast();
            else if ( partName.equals( "central_engine" ) ) readCentralEngine();
            else if ( partName.equals( "side_engines" ) ) readEngines();
            else if ( partName.equals( "wings" ) ) readWings();
            else if ( partName.equals( "elevator" ) ) object.elevator = readElevator();
            else if ( partName.equals( "rudder" ) ) object.rudder = readRudder();
            else if ( partName.equals( "ailerons" ) ) readAilerons();
            else if ( partName.equals( "v_stabilizer" ) ) object.vStabilizer = readVStabilizer();
            else if ( partName.equals( "h_stabilizer" ) ) object.hStabilizer = readHStabilizer();
            else if ( partName.equals( "tanks" ) ) readTanks();
            else throw wrongField( partName );
        }
        
        // Registers the field-held parts; it throws NullPointerException if any of central_wheel,
        // side_wheels, side_engines, wings, elevator, rudder, ailerons, v_stabilizer, h_stabilizer
        // or tanks was absent.
        object.init();
    }
}
