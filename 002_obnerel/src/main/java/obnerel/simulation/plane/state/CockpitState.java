/*
 * A class with no fields or methods.
 */
package obnerel.simulation.plane.state;

public class CockpitState {
  
}
