/*
 * A clamped value that moves toward a target, zeroValue. setValue, setZeroValue, stepUp, stepDown
 * and the setZero and toggle methods change only the target. The slide methods change the value
 * directly. makeStep pulls the value back toward the target by speedBack times dt without
 * overshooting it.
 */
package obnerel.simulation.plane.state;

public class ValueControllerAuto extends ValueController{

  /**
   * zeroValue - value this controller returns to in makeStep
   * speed - manual slide rate, speedBack - return rate
   */
  protected double zeroValue, speed, speedBack;

  public ValueControllerAuto(double minValue, double maxValue, double value, double step, double speed, double speedBack) {
    super(minValue, maxValue, value, step);
    
    zeroValue = value;
    this.speed = speed;
    this.speedBack = speedBack;
  }

  /*
   * Part functions
   */
  @Override
  public void setValue(double value) {
    zeroValue = normalize(value);
  }
  
  public void stepUp() {
    setValue(zeroValue + step);
  }
  
  public void stepDown() {
    setValue(zeroValue - step);
  }
  
  public void slideValue(double value) {
    this.value = normalize(value);
  }
  
  public void slideUp() {
    slideValue(value + step);
  }
  
  public void slideDown() {
    slideValue(value - step);
  }
  
  /*
   * Slide function
   */
  public void slideUp(double dt) {
    slideValue(value + speed * dt);
  }
  
  public void slideDown(double dt) {
    slideValue(value - speed * dt);
  }
  
  public void setZeroMin() {
    zeroValue = minValue;
  }
  
  public void setZeroMax() {
    zeroValue = maxValue;
  }
  
  public void toggleZero() {
    // A target within one step of the minimum flips to the maximum, and any other target goes to
    // the minimum; for example, wheels at 0 toggle to 1.
    if (zeroValue <= minValue + step) {
      setZeroMax();
    }
    else {
      setZeroMin();
    }
  }
  
  /*
   * Auto function
   */
  public void makeStep(double dt) {
    double val = getValue();
    double thisStep = dt * speedBack;
    // Example: value 0.5, target 0, dt 0.1 and speedBack 0.6 give a step of 0.06, so the value
    // becomes 0.44. Once the value is within 0.06 of the target, it snaps to the target.
    if (val > zeroValue + thisStep) {
      slideValue(val - thisStep);
    }
    else if (val > zeroValue) {
      slideValue(zeroValue);
    }
    else if (val < zeroValue - thisStep) {
      slideValue(val + thisStep);
    }
    else if (val < zeroValue) {
      slideValue(zeroValue);
    }
  }

  public void setZeroValue(double zeroValue) {
    this.zeroValue = normalize(zeroValue);
  }
  
}
