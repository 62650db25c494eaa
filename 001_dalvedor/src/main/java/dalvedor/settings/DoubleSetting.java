/*
 * A double setting with min and max fixed at construction. setValue rolls back and throws when the
 * whole group becomes invalid, while both read methods clamp into [min, max] instead. The radian
 * accessors treat the stored value as degrees.
 */
package dalvedor.settings;

import java.io.IOException;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;

public class DoubleSetting extends Setting {

	private double min;
	private double val;
	private double max;

	public DoubleSetting(String name, double min, double val, double max, String descr) {
		super(name, descr);

		this.min = min;
		this.val = val;
		this.max = max;
	}

	@Override
	public String getDescr() {
		// %g prints each bound with six significant digits, e.g. 0 and 360 appear as "0.00000" and
		// "360.000".
		return String.format("%s [%g .. %g]", super.getDescr(), min, max);
	}

	@Override
	public boolean isCorrect() {
		return min <= val && val <= max;
	}

	public double getValue() {
		return val;
	}

	public void setValue(double newVal) {
		double oldVal = this.val;
		this.val = newVal;

		// The setting must be registered first, because validation runs on the owning group.
		if (!getSettings().isCorrect()) {
			this.val = oldVal;
			throw new IllegalArgumentException();
		}
	}

	public double getValueInRads() {
		// For example, 90 gives 90 / 180 * π = π/2.
		return val / 180.0 * Math.PI;
	}

	public void setValueInRads(double newVal) {
		// Converting back to degrees keeps the range check in degrees; π/2 stores 90.
		setValue(newVal / Math.PI * 180.0);
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	@Override
	public void readContent(Settings settings) {
		DoubleSetting other = (DoubleSetting) settings.getSetting(getName());

		this.val = other.getValue();
	}

	@Override
	public void write(ReadableOutputStream output) throws IOException {
		output.writeDouble(val);
	}

	@Override
	public void read(ReadableInputStream input) throws IOException {
		val = input.readDouble();

		// An out-of-range stored value is clamped, not rejected, e.g. 400 with range 0..360
		// becomes 360.
		if (val < min)
			val = min;

		if (val > max)
			val = max;
	}

	@Override
	public void read(String value) throws IOException {
		System.out.printf("val '%s'\n", value);

		try {
			// A parse failure is wrapped as IOException, so callers reading XML see one exception
			// type.
			val = Double.parseDouble(value);
		} catch (NumberFormatException ex) {
			throw new IOException(ex);
		}

		if (val < min)
			val = min;

		if (val > max)
			val = max;
	}
}
