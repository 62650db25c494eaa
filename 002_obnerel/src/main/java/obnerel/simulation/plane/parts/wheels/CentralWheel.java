/*
 * A steerable front wheel whose bend angle follows the rudder controller value, which lies in
 * -1..1, scaled by maxAngle.
 */
package obnerel.simulation.plane.parts.wheels;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.WheelModel;

public class CentralWheel extends Wheel {

  protected final double maxAngle;

  public CentralWheel(Plane plane, WheelModel model, double maxAngle) {
    super(plane, model.getPosition(), model.getOrientation(), model);
    this.maxAngle = maxAngle;
  }

  @Override
  protected double getBendAngle() {
    // Example: a rudder value of 0.5 with maxAngle 30 gives 15.
    return getState().rudder.getValue() * maxAngle;
  }

  @Override
  public String getName() {
    return "front wheel";
  }

}
