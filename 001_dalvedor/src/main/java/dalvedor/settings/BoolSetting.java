/*
 * Holds a boolean setting that is always valid by itself and can be read from a stream, from text
 * or from a same-named setting of another group. bind keeps a checkbox and the flag in step, and
 * reverts a click that makes the owning group invalid, since the group's checkState can still
 * reject the combination.
 */
package dalvedor.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.JCheckBox;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;

public class BoolSetting extends Setting {

	protected boolean val;

	public BoolSetting(String name, boolean val, String descr) {
		super(name, descr);

		this.val = val;
	}

	@Override
	public boolean isCorrect() {
		return true;
	}

	public boolean getValue() {
		return val;
	}

	public void setValue(boolean newVal) {
		this.val = newVal;
	}

	@Override
	public void readContent(Settings settings) {
		// The other group must hold a BoolSetting under this name; otherwise getSetting throws
		// IllegalArgumentException, or the cast throws ClassCastException.
		BoolSetting other = (BoolSetting) settings.getSetting(getName());
		this.val = other.getValue();
	}

	public void bind(JCheckBox checkBox) {

		checkBox.setToolTipText(getDescr());
		checkBox.setSelected(val);

		checkBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				boolean oldVal = val;
				boolean newVal = (e.getStateChange() == ItemEvent.SELECTED);
				val = newVal;

				// The whole group is validated with the new value already in place. On failure the
				// old flag and checkbox state are restored, which fires this listener once more
				// with the old value.
				if (getSettings().isCorrect()) {
					getSettings().stateChanged();
				} else {
					val = oldVal;
					checkBox.setSelected(val);
				}
			}
		});
	}

	@Override
	public void write(ReadableOutputStream output) throws IOException {
		output.writeBool(val);
	}

	@Override
	public void read(ReadableInputStream input) throws IOException {
		val = input.readBool();
	}

	@Override
	public void read(String value) throws IOException {
		// Any text other than "true", ignoring case, becomes false; no error is raised.
		val = Boolean.parseBoolean(value);
	}
}
