/*
 * A number kept within [minValue, maxValue]: setValue clamps through normalize. This class only
 * stores step, for subclasses to use.
 */
package obnerel.simulation.plane.state;

public class ValueController {
  
  protected double minValue, maxValue, value, step;

  public ValueController(double minValue, double maxValue, double value, double step) {
    this.minValue = minValue;
    this.maxValue = maxValue;
    // The starting value is stored without clamping.
    this.value = value;
    this.step = step;
  }
  
  public double getValue() {
    return value;
  }
  
  protected double normalize(double value) {
    if (value < minValue) {
      value = minValue;
    }
    if (value > maxValue) {
      value = maxValue;
    }
    return value;
  }
  
  public void setValue(double value) {
    this.value = normalize(value);
  }
  
}
