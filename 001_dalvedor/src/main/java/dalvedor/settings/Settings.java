/*
 * A group of settings keyed by unique name, with group-level validation and change notification.
 * Subclasses register their settings and implement checkState for rules across settings, as well
 * as getCopy. isCorrect checks each setting's own rule first and only then checkState. The stream
 * form is a description line, one line per setting led by its name, and a closing END line; read
 * can also take values from attributes of an XML element.
 */
package dalvedor.settings;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeListener;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;
import dalvedor.io.xml.XMLInput;

public abstract class Settings {

	private String descr;

	/**
	 * A HashMap, so the iteration order, and with it the order write emits, is unspecified.
	 */
	private Map<String, Setting> settings;

	private Set<ChangeListener> listeners;

	protected Settings(String descr) {
		this.descr = descr;

		settings = new HashMap<>();
		listeners = new HashSet<>();
	}

	protected final void registerSetting(Setting setting) {
		if (settings.containsKey(setting.getName())) {
			throw new IllegalArgumentException("Duplikate setting '" + setting.getName() + "'.");
		}

		settings.put(setting.getName(), setting);
		// Binds the setting back to this group so its setValue and UI bindings can validate
		// against it.
		setting.registered(this);
	}

	public final void registerListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public boolean settingExists(String name) {
		return settings.containsKey(name);
	}

	public Setting getSetting(String name) {
		if (!settingExists(name))
			throw new IllegalArgumentException("Unknown name '" + name + "'.");

		return settings.get(name);
	}

	public Collection<Setting> getSettings() {
		return settings.values();
	}

	/**
	 * Listeners receive a null event, so they cannot rely on a source.
	 */
	protected void stateChanged() {
		for (ChangeListener listener : listeners) {
			listener.stateChanged(null);
		}
	}

	public abstract Settings getCopy();

	/**
	 * Each setting pulls its value from the same-named setting of the other group, which must
	 * therefore contain every name in this one, with matching types.
	 */
	protected void copyContent(Settings settings) {
		for (Setting setting : getSettings()) {
			setting.readContent(settings);
		}
	}

	public void readContent(Settings settings) {

		for (Setting setting : getSettings()) {
			setting.readContent(settings);
		}
	}

	protected abstract boolean checkState();

	public final boolean isCorrect() {

		for (Setting setting : getSettings()) {
			if (!setting.isCorrect())
				return false;
		}

		return checkState();
	}

	public final void checkCorrect() {
		if (!isCorrect())
			throw new IllegalStateException();
	}

	public void write(ReadableOutputStream output) throws IOException {
		output.writeLn(descr);
		for (Setting setting : getSettings()) {
			output.startLine(setting.getName());
			setting.write(output);
			output.endLine();
		}
		output.writeLn("END");
	}

	public void read(ReadableInputStream input) throws IOException {
		// The description is expected as the first line, matching what write emits.
		input.readLn(descr);

		while (true) {
			String name = input.startLine();

			if (name.equals("END")) {
				input.endLine();
				break;
			}

			// write turned the spaces of each name into '_'.
			Setting setting = null;
			for (Setting known : getSettings())
				if (known.getName().replace(' ', '_').equals(name))
					setting = known;

			if (setting == null) {
				// An unknown name skips its whole line, so a stream from a group with more
				// settings still loads.
				input.nextLine();
			} else {
				setting.read(input);
				input.endLine();
			}
		}
	}

	public  void read(XMLInput node) throws IOException {

		for (Setting setting : getSettings()) {
			String name = setting.getName();

			// Settings absent from the element keep their current values. Each one read is marked
			// read on the node, and any others are left for checkWasRead to flag.
			if (!node.attrExists(name))
				continue;

			String value = node.readString(name);
			setting.read(value);
		}
	}
}
