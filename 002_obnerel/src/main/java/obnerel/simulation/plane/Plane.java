/*
 * Models an aircraft as a rigid solid whose atoms are its parts. A reader or subclass assigns the
 * public part fields, init() registers them in the part set, and then each makeStep() advances the
 * shared PlaneState and steps every registered part once per tick. Air and ground queries go to
 * the Scenery at the plane's current position. Fuel is drawn from the two side tanks in the ratio
 * held by the state, and a crash is reported to the scenery's listener only once.
 */
package obnerel.simulation.plane;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import obnerel.simulation.Scenery;
import obnerel.simulation.plane.parts.PlanePart;
import obnerel.simulation.plane.parts.airsurfaces.AirSurface;
import obnerel.simulation.plane.parts.airsurfaces.Stabilizer;
import obnerel.simulation.plane.parts.airsurfaces.Wing;
import obnerel.simulation.plane.parts.engines.Engine;
import obnerel.simulation.plane.parts.engines.Tank;
import obnerel.simulation.plane.parts.wheels.Wheel;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.simulation.sim3D.AtomicSolid;
import dalvedor.simulation.sim3D.Solid;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Vector3D;

public class Plane extends Solid
{
    private final Scenery scenery;
    private final PlaneState state;
    
    public Wheel centralWheel, leftWheel, rightWheel;
    public Engine rEngine, lEngine;
    public Wing rWing, lWing;
    public AirSurface elevator, rudder, lAileron, rAileron;
    public Stabilizer vStabilizer, hStabilizer;
    public Tank lTank, rTank;
    
    /**
     * Holds the parts registered through addPart and doubles as the solid's atom collection; being
     * a HashSet, it gives part steps no fixed order.
     */
    protected final Set<PlanePart> parts;
    
    /**
     * Accepts a part only if it is non-null, not already held (by equals), and was constructed
     * with this plane as its base.
     */
    protected final void addPart( PlanePart part )
    {
        if ( part == null ) throw new NullPointerException();
        if ( parts.contains( part ) ) throw new IllegalArgumentException( "Duplicate part." );
        if ( part.getBase() != this ) throw new IllegalArgumentException( "Unconnected part." );
        
        parts.add( part );
    }
    
    public Plane( Scenery scenery, SolidState solidState, PlaneState state )
    {
        super( scenery, solidState );
        this.state = state;
        
        this.scenery = scenery;
        
        parts = new HashSet<>();
        
        crashed = false;
    }
    
    /**
     * Every named field must be set before this call: a null one makes addPart throw
     * NullPointerException, and any parts added before that point stay registered.
     */
    public void init()
    {        
        addPart( centralWheel );
        addPart( leftWheel );
        addPart( rightWheel );
        
        addPart( rEngine );
        addPart( lEngine );
        
        addPart( rWing );
        addPart( lWing );
        
        addPart( elevator );
        addPart( rudder );
        addPart( rAileron );
        addPart( lAileron );
        
        addPart( vStabilizer );
        addPart( hStabilizer );
        
        addPart( lTank );
        addPart( rTank );
    }
    
    public Vector3D getWindVelObj()
    {
        return getScenery().getWindVelObj( getPositionObj() );
    }
    
    public double getAirDensity()
    {
        return getScenery().getAirDensity( getPositionObj() );
    }
    
    /**
     * Subtracts the wind at the plane's position from its linear velocity and converts the result
     * with dirToRel; getAirFSpeed takes the X component of this vector.
     */
    protected Vector3D getAirVelRel()
    {
        return dirToRel( getLinVelObj().subtract( getWindVelObj() ) );
    }
    
    public double getAirFSpeed()
    {
        return getAirVelRel().getX();
    }
    
    public Vector3D getAirVelObj( Vector3D posObj )
    {
        return getVelObj( posObj ).subtract( getWindVelObj() );
    }
    
    public double getGroundAlt()
    {
        return getScenery().getGroundAlt( getMapPositionObj() );
    }
    
    /**
     * Height above terrain: the Z of the relative position minus the scenery's ground altitude
     * under the plane's map position.
     */
    public double getAltitude()
    {
        return getPositionRel().getZ() - getGroundAlt();
    }
    
    public PlaneState getState()
    {
        return state;
    }
    
    public Scenery getScenery()
    {
        return scenery;
    }
    
    public Collection<PlanePart> getParts()
    {
        return Collections.unmodifiableSet( parts );
    }
    
    @Override
    public Collection<? extends AtomicSolid> getAtoms()
    {
        return getParts();
    }
    
    /**
     * Splits the requested dose between the tanks by fuelLeftRatio and sums whatever each tank
     * returns; e.g. a dose of 2 with ratio 0.25 asks the left tank for 0.5 and the right for 1.5.
     */
    public double getFuelDose( double fuelDose )
    {
        double lRatio = getState().fuelLeftRatio.getValue(), rRatio = 1 - lRatio;
        double lDose = fuelDose * lRatio, rDose = fuelDose * rRatio;
        
        lDose = lTank.getFuelDose( lDose );
        rDose = rTank.getFuelDose( rDose );
        
        return lDose + rDose;
    }
    
    @Override
    public void makeStep()
    {
        // The state advances by getDTime before the parts step, so parts read this tick's state;
        // gravity is applied only after every part, still between startStep and endStep.
        startStep();
        
        getState().makeStep( getDTime() );
        
        for ( PlanePart part : parts )
        {
            part.makeStep();
        }
        
        applyGravity();
        
        endStep();
    }
    
    private boolean crashed;

    /**
     * Notifies the scenery listener only on the first call; later calls return at once.
     */
    public void crashed()
    {
        if ( crashed ) return;
        crashed = true;
        
        getScenery().getListener().crashed();
    }
}
