/*
 * STAND-IN for a joystick: no machine here has one, and jinput's native library does not load.
 * This jinput plug-in offers one controller of type STICK with the axes x, y, rz, slider and the
 * button Trigger. Each poll reads their values fresh from the properties file named by the system
 * property "joystick.values" (for example "x=0.5"); with no file, every value is 0.
 * Load it with -Djinput.plugins=stubs.StandInJoystick.
 */
package stubs;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

public class StandInJoystick extends ControllerEnvironment {

	private final Controller[] controllers = { new Stick() };

	@Override
	public Controller[] getControllers() {
		return controllers;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	/** The stick; each poll reads the values file again. */
	private static class Stick extends AbstractController {
		private Properties values = new Properties();

		Stick() {
			super("Stand-in joystick", new Component[] {
					new Part(Component.Identifier.Axis.X), new Part(Component.Identifier.Axis.Y),
					new Part(Component.Identifier.Axis.RZ), new Part(Component.Identifier.Axis.SLIDER),
					new Part(Component.Identifier.Button.TRIGGER) },
					new Controller[0], new Rumbler[0]);
			for (Component part : getComponents())
				((Part) part).stick = this;
		}

		@Override
		public Type getType() {
			return Type.STICK;
		}

		@Override
		protected void pollDevice() throws IOException {
			Properties read = new Properties();
			String path = System.getProperty("joystick.values");
			if (path != null && new File(path).exists())
				try (Reader reader = new FileReader(path)) {
					read.load(reader);
				}
			values = read;
		}

		/**
		 * No events are ever queued in this stub, so values come only from polling, unlike a real
		 * jinput device, which reports changes as events.
		 */
		@Override
		protected boolean getNextDeviceEvent(Event event) {
			return false;
		}
	}

	/** One axis or button, valued from the stick's last read of the file. */
	private static class Part extends AbstractComponent {
		private Stick stick;

		Part(Component.Identifier id) {
			super(id.getName(), id);
		}

		@Override
		public boolean isRelative() {
			return false;
		}

		@Override
		protected float poll() {
			return Float.parseFloat(stick.values.getProperty(getName(), "0"));
		}
	}
}
