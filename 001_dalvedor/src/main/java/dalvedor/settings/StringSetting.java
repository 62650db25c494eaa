/*
 * A text setting that, when nonEmpty is set, is invalid while empty. setValue and the text-field
 * binding both store the new text tentatively, validate the whole group and restore the old text
 * on failure. Text read from a plain string is checked only against the non-empty rule; text from
 * a stream is stored unchecked.
 */
package dalvedor.settings;

import java.io.IOException;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;

public class StringSetting extends Setting {

	private String val;

	private final boolean nonEmpty;

	public StringSetting(String name, String val, boolean nonEmpty, String descr) {
		super(name, descr);

		this.val = val;
		this.nonEmpty = nonEmpty;
	}

	@Override
	public boolean isCorrect() {
		// Empty text is valid only when nonEmpty is false.
		return val.length() > 0 || !nonEmpty;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String newVal) {
		String oldVal = this.val;
		this.val = newVal;

		if (!getSettings().isCorrect()) {
			this.val = oldVal;
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void readContent(Settings settings) {
		StringSetting other = (StringSetting) settings.getSetting(getName());
		this.val = other.getValue();
	}

	public void bind(final JTextField textField) {

		// Caret events come from caret moves as well as edits, so validation and notification can
		// run even when the text is unchanged.
		textField.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {

				String oldVal = val;
				String newVal = textField.getText();
				val = newVal;

				if (getSettings().isCorrect()) {
					getSettings().stateChanged();
				} else {
					val = oldVal;
					// The text cannot change while its document notifies, so it is restored
					// afterwards; that fires this listener again with the old, valid value.
					SwingUtilities.invokeLater(() -> textField.setText(val));
				}
			}
		});

		textField.setText(val);
	}

	@Override
	public void write(ReadableOutputStream output) throws IOException {
		output.writeString(val);
	}

	@Override
	public void read(ReadableInputStream input) throws IOException {
		val = input.readString();
	}

	@Override
	public void read(String value) throws IOException {
		// Only this setting's own rule is checked, not the group's, e.g. "" with nonEmpty throws
		// IOException while "a" is stored.
		if (nonEmpty && value.equals(""))
			throw new IOException("Empty value for " + getName() + ".");

		val = value;
	}
}
