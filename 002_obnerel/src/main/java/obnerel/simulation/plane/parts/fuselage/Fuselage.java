/*
 * The plane's body as a barrel-shaped part. Every constructor argument goes unchanged to
 * BarrelPart: radius, length, strength in kilograms and friction factor. This class adds only its
 * name and a debug string.
 */
package obnerel.simulation.plane.parts.fuselage;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.parts.BarrelPart;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class Fuselage extends BarrelPart {

  public Fuselage(Plane plane, Vector3D position, Rotation orientation, double weight, double radius, double length,
          double strengthKg, double frictionFactor) {
    super(plane, position, orientation, weight, radius, length, strengthKg, frictionFactor);
  }

  @Override
  public String getName() {
    return "fuselage";
  }

  @Override
  public String toString() {
    // Starts with a newline, so the four values print on two lines of their own after any
    // preceding text.
    String res = "\n";
    res = res + "PosRel:   " + getPositionRel() + " ";
    res = res + "FDirRel:  " + getFDirRel() + "\n";
    res = res + "PosObj:   " + getPositionObj() + " ";
    res = res + "FDirObj:  " + getFDirObj() + "\n";
    return res;
  }

}
