/*
 * A fixed weight attached to the plane at a given position, using the orientation from
 * VectorUtils.orientation3DFRU(); besides its weight it has a name and a debug string, and its
 * step does nothing.
 */
package obnerel.simulation.plane.parts.fuselage;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.parts.PlanePart;

import dalvedor.coords.VectorUtils;

import org.apache.commons.math.geometry.Vector3D;

public class Balast extends PlanePart {

  public Balast(Plane plane, Vector3D position, double weight) {
    super(plane, position, VectorUtils.orientation3DFRU(), weight);
  }

  @Override
  public String getName() {
    return "balast";
  }

  /**
   * Empty on purpose, so a simulation step changes nothing for this part.
   */
  @Override
  public void makeStep() {
  }

  @Override
  public String toString() {
    String res = "\n";
    res = res + "PosRel:   " + getPositionRel() + " ";
    res = res + "FDirRel:  " + getFDirRel() + "\n";
    res = res + "PosObj:   " + getPositionObj() + " ";
    res = res + "FDirObj:  " + getFDirObj() + "\n";
    return res;
  }

}
