package obnerel.simulation.plane.parts.wheels;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.WheelModel;
import obnerel.simulation.plane.parts.PlanePart;

import dalvedor.coords.VectorUtils;
import dalvedor.simulation.sim3D.Object3D;
import dalvedor.simulation.sim3D.StaticObject3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

/**
 * Landing gear leg modelled as a spring and damper that only pushes upward and can break
 * permanently.
 */
public abstract class Wheel extends PlanePart {

  private final WheelModel model;

  /**
   * Last known wheel position per tick
   */
  public Vector3D lastWheelPos;

  /**
   * Piston direction and velocity per tick
   */
  public Vector3D lastPistonDir, newPistonVel;

  /**
   * Last spring and piston force
   */
  public Vector3D springForce, pistonForce;

  protected boolean isBroken;
  
  public Wheel(Plane plane, Vector3D position, Rotation orientation, WheelModel model) {
    super(plane, position, orientation, model.getWeight());

    this.model = model;

    lastWheelPos = getPositionObj();
    lastPistonDir = Vector3D.ZERO;
    newPistonVel = Vector3D.ZERO;
    springForce = Vector3D.ZERO;
    pistonForce = Vector3D.ZERO;
    isBroken = false;
  }

  @Override
  public String getName() {
    return "wheel";
  }

  /**
   * @return curent ratio for immaximal braking
   */
  protected double getBrakeRatio() {
    return getState().brakes.getValue();
  }

  public double getOpenRatio() {
    return getState().wheels.getValue();
  }

  public double getLength() {
    // Retracting shortens the leg proportionally, e.g. half open gives half the model length.
    return model.getMaxLength() * getOpenRatio();
  }

  public boolean isOpen() {
    return getOpenRatio() > 0.0;
  }

  public boolean isBroken() {
    return isBroken;
  }

  protected void brokeOff() {
    isBroken = true;
  }

  public boolean isOnGround() {
    // Touching means the unloaded wheel would be at or below ground while the mount point itself
    // is still above it.
    return isOpen() && !isBroken() && getNeutralPosObj().getZ() <= getGroundAlt()
            && getPositionObj().getZ() > getGroundAlt();
  }

  /**
   * @return Where this wheel would be if it was not in the ground
   */
  public final Vector3D getNeutralPosObj() {
    return getPositionObj().add(-getLength(), getUDirObj());
  }

  /**
   * @return Wheel in-spring for the last tick This amount of inspring has been created during the tick.
   */
  public double getInSpring() {
    if (!isOnGround()) {
      return 0.0;
    }
    Vector3D up = getUDirObj();
    // Guards the division below; a leg lying flat or pointing down gives no in-spring instead of a
    // huge value.
    if (up.getZ() <= Double.MIN_NORMAL) {
      return 0.0;
    }
    // Vertical depth below ground converted to distance along the leg axis.
    return -(getNeutralPosObj().getZ() - getGroundAlt()) / up.getZ();
  }

  /**
   * @return Base where the spring has not been touched, on the last step
   */
  public Object3D getZeroBase() {
    // Callers must check for null; only a grounded wheel has a zero base.
    if (!isOnGround()) {
      return null;
    }
    Vector3D neutral = getNeutralPosObj();
    Vector3D up = getUDirObj();
    assert up.getZ() > 0;
    Vector3D zeroPos = neutral.add(getInSpring(), up);
    Vector3D right = getRDirObj();
    right = VectorUtils.project3(right);
    right = right.normalize();
    // Keeps the base upright (Z up) and aligns its Y axis with the horizontal right direction of
    // the plane.
    Rotation zeroOrient = new Rotation(Vector3D.PLUS_K, Vector3D.PLUS_J, Vector3D.PLUS_K, right);
    return new StaticObject3D(zeroPos, zeroOrient);
  }

  private Vector3D projectOnGround(Vector3D posObj) {
    return VectorUtils.project3(posObj).add(getGroundAlt(), Vector3D.PLUS_K);
  }

  /**
   * @return Where this wheel is touching the ground or neutral wheel position if not in ground
   */
  private Vector3D getGroundTouch(Object3D zeroBase) {
    Vector3D zero = zeroBase.getPositionObj();
    
    //Not in touch
    Vector3D neutral = getNeutralPosObj();
    // Neutral point at or above the zero base means the wheel is not pressed in.
    if (neutral.getZ() >= zero.getZ()) {
      return neutral;
    }
    
    //Complete slide
    if (lastWheelPos.getZ() <= zero.getZ()) {
      return projectOnGround(lastWheelPos);
    }
    
    //Slide and height correction
    double dn = -(neutral.getZ() - zero.getZ());
    // dw and dn are both positive here, so the ratio below lies between 0 and 1.
    double dw = lastWheelPos.getZ() - zero.getZ();
    
    Vector3D dir = neutral.subtract(lastWheelPos);
    // Moves the last contact toward neutral by the fraction where the path crosses zero height.
    dir = dir.scalarMultiply(dw / (dw + dn));
    
    return projectOnGround(lastWheelPos.add(dir));
  }
  
  public double getMaxLength() {
    return model.getMaxLength();
  }
  
  /**
   * @return Spring direction in the zero base, its length being the compression
   */
  private Vector3D getPistonDir(Object3D zeroBase) {
    Vector3D zero = zeroBase.getPositionObj();
    Vector3D result = lastWheelPos.subtract(zero);
    result = VectorUtils.project3(result);
    // Adds vertical compression; length of the result is how far the spring is pushed in.
    result = result.add(Vector3D.PLUS_K.scalarMultiply(zero.getZ() - getNeutralPosObj().getZ()));
    result = zeroBase.dirToRel(result);
    return result;
  }

  protected double getFBounds() {
    // Longitudinal slip allowed grows with braking and load; full brakes with no load allow no
    // slip.
    return getBrakeRatio() * model.getBrakeFactor() * getInSpring();
  }

  protected double getRBounds() {
    return model.getTurnFactor() * getInSpring();
  }
  
  /**
   * Move relative to zero touch
   */
  protected Vector3D getWheelFollow(Object3D zeroBase) {
    Vector3D zero = zeroBase.getPositionObj();
    // Requires lastWheelPos already projected onto the zero base height by getGroundTouch.
    assert Math.abs(lastWheelPos.getZ() - zero.getZ()) < 0.001;
    
    //Check if exceeding bounds of righ and front
    Vector3D inBase = zeroBase.posToRel(lastWheelPos);
    
    double f = inBase.getX();
    double r = inBase.getY();
    double maxF = getFBounds();
    double maxR = getRBounds();
    
    //Bounds
    if (Math.abs(f) > maxF) {
      // Clamping keeps the contact point dragging along, which models rolling resistance and side
      // grip.
      f = Math.signum(f) * maxF;
    }
    if (Math.abs(r) > maxR) {
      r = Math.signum(r) * maxR;
    }
    
    //Push back to real world
    inBase = new Vector3D(f, r, 0.0);
    return zeroBase.posToObj(inBase);
  }
  
  /**
   * Air drag of the open wheel
   */
  protected void makeStepFriction() {
    Vector3D vel = getAirVelRel();
    Vector3D dir = dirToObj(vel);
    double V = vel.getNorm();
    double S = model.getSurfaceRatio() * getLength();
    double f = getAirForce(0.7, S, V);
    getPlane().applyForceObj(getNeutralPosObj(), dir.scalarMultiply(-f));
  }

  protected void makeStepReact() {
    /*
     * There are two coordinate systems here: -initial zero-touch base
     * -rotated, but relative to current plane position base
     * 
     * Use the first for all calculations and last (obj) for force applying
     */

    Object3D zeroBase = getZeroBase();
    
    //Set base points for calculations
    lastWheelPos = getGroundTouch(zeroBase);
    lastWheelPos = getWheelFollow(zeroBase);
    Vector3D newPistonDir = getPistonDir(zeroBase);
    newPistonVel = newPistonDir.subtract(lastPistonDir);
    // Divides by the scenery time step, which must be non-zero.
    newPistonVel = newPistonVel.scalarMultiply(1.0 / getScenery().getDTime());
    // Stored for the next tick so velocity is a difference between consecutive ticks.
    lastPistonDir = newPistonDir;
    
    //Apply spring and piston forces
    springForce = zeroBase.dirToObj(newPistonDir.scalarMultiply(model.getSpringFactor()));
    pistonForce = zeroBase.dirToObj(newPistonVel.scalarMultiply(model.getPistonFactor()));
    Vector3D force = springForce.add(pistonForce);
    
    //Only upward pushing force is applied
    if (force.getZ() <= 0.0) {
      return;
    }
    
    // Force is capped at the model strength but the direction is kept.
    if (force.getNorm() > model.getStrength()) {
      force = force.normalize();
      force = force.scalarMultiply(model.getStrength());
    }
    getPlane().applyForceObj(getNeutralPosObj(), force);
  }

  @Override
  public void makeStep() {
    if (isBroken()) {
      return;
    }
    
    //Broke off
    if (getPositionObj().getZ() <= getGroundAlt()) {
      brokeOff();
      return;
    }

    //Retracted or retracting
    if (!isOpen()) {
      return;
    }

    //Air friction
    makeStepFriction();
    
    //Not on ground: the spring is let out, so a touchdown starts from no compression
    if (!isOnGround()) {
      lastPistonDir = Vector3D.ZERO;
      return;
    }
    
    //Broke Off
    if (getUDirObj().getZ() < 0.1) {
      brokeOff();
      return;
    }
    
    //On the ground reaction
    makeStepReact();
  }

  @Override
  public String toString() {
    String res = "";
    res = res + "Broken:    " + isBroken() + " ";
    res = res + "OnGround:  " + isOnGround() + " ";
    res = res + "Position:  " + getPositionObj().toString() + " ";
    res = res + "Neutral:   " + getNeutralPosObj().toString() + " ";
    return res;
  }

}
