/*
 * Base for one named, described value inside a Settings group. Registration binds it to exactly
 * one group, which its subclasses then use for group-wide validation. Subclasses supply the
 * value's own check, copying by name, and the stream and text forms.
 */
package dalvedor.settings;

import java.io.IOException;
import java.io.Serializable;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;

public abstract class Setting implements Serializable {

	private String name;
	private String descr;
	private Settings settings;

	protected Setting(String name, String descr) {
		// "END" closes the setting list in the stream form Settings writes, so a setting with that
		// name could not be read back.
		if (name.equals("END")) {
			throw new IllegalArgumentException("Uncorrect name.");
		}

		this.name = name;
		this.descr = descr;
	}

	/**
	 * Called from Settings.registerSetting. A second registration or a null group throws, so a
	 * setting's owner never changes.
	 */
	protected final void registered(Settings settings) {
		if (this.settings != null) {
			throw new IllegalStateException("Reregistration.");
		}

		if (settings == null) {
			throw new IllegalStateException("Null registration");
		}

		this.settings = settings;
	}

	public final String getName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	public final Settings getSettings() {
		return settings;
	}

	public abstract boolean isCorrect();

	public abstract void readContent(Settings settings);

	public abstract void write(ReadableOutputStream output) throws IOException;

	public abstract void read(ReadableInputStream input) throws IOException;

	public abstract void read(String value) throws IOException;

}
