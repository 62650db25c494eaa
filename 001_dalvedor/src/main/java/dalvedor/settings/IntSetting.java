/*
 * An int setting with fixed min and max that can be edited through a spinner or a slider. setValue
 * and the spinner listener store the new value, validate the whole group and roll back on failure.
 * The slider listener stores its value and notifies without that check. The read methods clamp
 * into range instead of rejecting.
 */
package dalvedor.settings;

import java.io.IOException;

import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;

public class IntSetting extends Setting {

	private int min;
	private int val;
	private int max;

	public IntSetting(String name, int min, int val, int max, String descr) {
		super(name, descr);

		this.min = min;
		this.val = val;
		this.max = max;
	}

	@Override
	public String getDescr() {
		// For example, description "Count" with range 1..10 becomes "Count [1 .. 10]".
		return String.format("%s [%d .. %d]", super.getDescr(), min, max);
	}

	@Override
	public boolean isCorrect() {
		return min <= val && val <= max;
	}

	public int getValue() {
		return val;
	}

	/**
	 * Not clamped: a value outside [min, max] makes the group invalid, so the old value is
	 * restored and IllegalArgumentException is thrown. Needs prior registration.
	 */
	public void setValue(int newVal) {
		int oldVal = val;
		val = newVal;

		if (!getSettings().isCorrect()) {
			val = oldVal;
			throw new IllegalArgumentException();
		}

	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	@Override
	public void readContent(Settings settings) {
		IntSetting other = (IntSetting) settings.getSetting(getName());
		val = other.getValue();
	}

	public void bind(final JSpinner spinner) {
		// The model limits spinner values to [min, max] in steps of 1. Its constructor throws
		// IllegalArgumentException when val lies outside that range.
		SpinnerNumberModel model = new SpinnerNumberModel(val, min, max, 1);
		spinner.setModel(model);
		spinner.setToolTipText(getDescr());

		spinner.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				int oldVal = val;
				// The model was built from ints, so it holds Integer values and the cast holds.
				int newVal = (Integer) spinner.getValue();
				val = newVal;

				if (getSettings().isCorrect()) {
					getSettings().stateChanged();
				} else {
					val = oldVal;
					// Setting the old value fires this listener again; that pass validates and
					// then notifies.
					spinner.setValue(oldVal);
				}

			}
		});
	}

	public void bind(final JSlider slider) {
		// The range is set before the value so a value outside the slider's current range is not
		// clamped away.
		slider.setMinimum(min);
		slider.setMaximum(max);
		slider.setValue(val);

		slider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				// Only the position where a drag ends is stored, so listeners are not notified for
				// every intermediate step.
				if (!slider.getValueIsAdjusting()) {
					val = slider.getValue();
					getSettings().stateChanged();
				}

			}
		});
	}

	@Override
	public void write(ReadableOutputStream output) throws IOException {
		output.writeInt(val);
	}

	@Override
	public void read(ReadableInputStream input) throws IOException {

		val = input.readInt();

		// For example, -5 read with range 0..100 becomes 0.
		if (val < min)
			val = min;

		if (val > max)
			val = max;
	}

	@Override
	public void read(String value) throws IOException {
		// Non-numeric text throws NumberFormatException, which is unchecked, rather than
		// IOException.
		val = Integer.parseInt(value);

		if (val < min)
			val = min;

		if (val > max)
			val = max;
	}
}
