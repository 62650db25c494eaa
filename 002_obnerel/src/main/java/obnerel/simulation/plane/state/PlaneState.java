/*
 * Holds the pilot's inputs and the controllers for the plane's adjustable parts. Aileron and
 * elevator stick inputs are stored clamped to -1..1 and shaped on read by getInputRatio; the
 * elevator adds the trimmer value first. Rudder input becomes the target of its auto controller.
 * makeStep moves the throttle, brakes, flaps, wheels and rudder toward their targets, but it does
 * not advance elevatorTrimmer or mapScale.
 */
package obnerel.simulation.plane.state;

import obnerel.simulation.VorPoint;

public class PlaneState {

  /**
   * Raw stick inputs in range -1..1; parabolical blends linear and quadratic input response
   */
  protected double parabolical;
  protected double ailerons;
  protected double elevator;

  /**
   * Auto controlers of various plane parts They are responsible for changing plane behavior to match inputs
   */
  public final ValueControllerAuto elevatorTrimmer;
  public final ValueControllerAuto rudder;
  public final ValueControllerAuto throttle;
  public final ValueControllerAuto flaps;
  public final ValueControllerAuto brakes;
  public final ValueControllerAuto wheels;
  public final ValueControllerAuto mapScale;
  
  public final ValueController fuelLeftRatio;
  
  /**
   * Plane human interface data Not really part of plane, but cockpit
   */
  protected VorPoint approachPoint;
  
  public PlaneState(double parabolical) {
    this.parabolical = parabolical;

    ailerons = 0.0;
    elevator = 0.0;
  
    // Arguments are min, max, start value, step, slide speed and return speed.
    elevatorTrimmer = new ValueControllerAuto(-1.0, 1.0, 0.0, 0.005, 1.0, 0.6);
    rudder = new ValueControllerAuto(-1.0, 1.0, 0.0, 0.05, 1.0, 0.6);
    throttle = new ValueControllerAuto(0.0, 1.0, 0.0, 0.05, 1.0, 0.8);
    flaps = new ValueControllerAuto(0.0, 1.0, 0.0, 0.05, 1.0, 0.5);
    brakes = new ValueControllerAuto(0.0, 1.0, 0.0, 0.05, 1.0, 0.8);
    wheels = new ValueControllerAuto(0.0, 1.0, 0.0, 0.05, 1.0, 0.5);
    mapScale = new ValueControllerAuto(-10.0, 0.0, -0.5, 0.15, 1.0, 0.5);
  
    // Fuel starts half full; a plain controller has no return movement.
    fuelLeftRatio = new ValueController(0.0, 1.0, 0.5, 0.02);
  
    approachPoint = null;
  }

  /**
   * Input controllers No normalization, just clamp
   */
  public void setAilerons(double ailerons) {
    if (Math.abs(ailerons) > 1.0) {
      ailerons = Math.signum(ailerons);
    }
    this.ailerons = ailerons;
  }

  protected double getInputRatio(double value, double trim) {
    // Trim is added before clamping, so a trimmed elevator reaches full deflection with less
    // stick.
    double aim = value + trim;
    if (Math.abs(aim) > 1) {
      aim = Math.signum(aim);
    }
    // Blends linear and quadratic response and keeps the sign: with parabolical 0.5 and aim 0.5
    // the result is 0.5*(0.25+0.5)=0.375, while an aim of 1 or -1 always gives 1 or -1.
    return aim * (parabolical * Math.abs(aim) + 1 - parabolical);
  }

  protected double getInputRatio(double value) {
    return getInputRatio(value, 0.0);
  }

  public double getAileronsRatio() {
    return getInputRatio(ailerons);
  }

  public void setElevator(double elevator) {
    if (Math.abs(elevator) > 1.0) {
      elevator = Math.signum(elevator);
    }
    this.elevator = elevator;
  }

  public double getElevatorRatio() {
    return getInputRatio(elevator, elevatorTrimmer.getValue());
  }

  public void setRudder(double rudder) {
    if (Math.abs(rudder) > 1.0) {
      rudder = Math.signum(rudder);
    }
    // This sets the controller's target only; its value moves toward the target in makeStep.
    this.rudder.setValue(rudder);
  }

  public double getRudderRatio() {
    // Reads the current slid value, not the target.
    return getInputRatio(rudder.getValue());
  }
  
  public void makeStep(double dt) {
    throttle.makeStep(dt);
    brakes.makeStep(dt);
    flaps.makeStep(dt);
    wheels.makeStep(dt);
    rudder.makeStep(dt);
  }
  
  public void setApproachPoint(VorPoint approachPoint) {
    this.approachPoint = approachPoint;
  }

  public VorPoint getApproachPoint() {
    return approachPoint;
  }
}
