/*
 * A main wheel placed by the model for the left or the right side, as isLeft chooses.
 */
package obnerel.simulation.plane.parts.wheels;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.model.WheelModel;

public class SideWheel extends Wheel {

  private final boolean isLeft;

  public SideWheel(Plane plane, WheelModel model, boolean isLeft) {
    super(plane, model.getPosition(isLeft), model.getOrientation(isLeft), model);
    this.isLeft = isLeft;
  }

}
