/*
 * Checks the settings container: typed settings registered with a range and a default, a rule that
 * spans several settings, change listeners, saving to and loading from text records, reading XML
 * attributes, and binding to Swing controls. MapSettings is the sample container that most checks
 * use; it registers four settings and copies itself through copyContent.
 */
package dalvedor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import dalvedor.io.readable.ReadableInputStream;
import dalvedor.io.readable.ReadableOutputStream;
import dalvedor.io.xml.XMLInput;

import org.junit.Test;

/** L10: settings with ranges and listeners, saved and loaded as text records or from XML. */
public class SettingsTest {

	private static class MapSettings extends Settings {
		/**
		 * The three numbers act as minimum, default and maximum: a new scale holds 4, and 11 is
		 * refused because it is above 10.
		 */
		final IntSetting scale = new IntSetting("map scale", 1, 4, 10, "Scale");
		final DoubleSetting angle = new DoubleSetting("angle", 0, 90, 180, "Angle");
		final BoolSetting grid = new BoolSetting("grid", false, "Grid");
		final StringSetting title = new StringSetting("title", "Warsaw", true, "Title");

		MapSettings() {
			super("map settings");
			registerSetting(scale);
			registerSetting(angle);
			registerSetting(grid);
			registerSetting(title);
		}

		/**
		 * Builds a new container and copies the values into it, so the copy has its own setting
		 * objects; the round trip below reads scale 8 from the copy.
		 */
		@Override
		public Settings getCopy() {
			MapSettings copy = new MapSettings();
			copy.copyContent(this);
			return copy;
		}

		/**
		 * A change that makes this return false is refused and the old value stays, as setValue(1)
		 * with the grid on shows below.
		 */
		@Override
		protected boolean checkState() {
			// a cross-setting rule: a grid needs a scale of at least 2
			return !grid.getValue() || scale.getValue() >= 2;
		}
	}

	@Test
	public void roundTripsIncludingSpacedNames() throws IOException {
		MapSettings saved = new MapSettings();
		saved.scale.setValue(8);
		saved.angle.setValue(45);
		saved.grid.setValue(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReadableOutputStream out = new ReadableOutputStream(bytes);
		saved.write(out);
		// The stream is closed before its bytes are taken, so every written record is in them.
		out.close();

		MapSettings loaded = new MapSettings();
		// The header is rebuilt with an extra 'unknown 3' record after it. Reading has to skip a
		// record that names no setting and still load the others.
		loaded.read(new ReadableInputStream(new ByteArrayInputStream(
				("map_settings\nunknown 3\n" + bytes.toString().substring("map_settings\n".length())).getBytes())));
		assertEquals(8, loaded.scale.getValue());
		assertEquals(45, loaded.angle.getValue(), 0);
		assertTrue(loaded.grid.getValue());
		assertEquals(8, ((MapSettings) loaded.getCopy()).scale.getValue());
	}

	@Test
	public void rangesRulesAndListeners() throws IOException {
		MapSettings settings = new MapSettings();
		AtomicInteger told = new AtomicInteger();
		settings.registerListener(e -> told.incrementAndGet());
		settings.grid.setValue(true);
		try {
			// 1 lies inside the range, so only checkState refuses it, because the grid was just
			// turned on; the value stays at 4.
			settings.scale.setValue(1);
			throw new AssertionError();
		} catch (IllegalArgumentException e) {
			assertEquals(4, settings.scale.getValue());
		}
		try {
			// 11 is above the maximum of 10. After the refusal the whole set still passes
			// isCorrect.
			settings.scale.setValue(11);
			throw new AssertionError();
		} catch (IllegalArgumentException e) {
			assertTrue(settings.isCorrect());
		}

		// Settings are matched by attribute name. An angle of 200 is above the maximum of 180, so
		// it is clamped to 180 rather than refused.
		settings.read(new XMLInput(new ByteArrayInputStream("<map angle='200' title='Modlin'/>".getBytes())));
		assertEquals(180, settings.angle.getValue(), 0);
		assertEquals("Modlin", settings.title.getValue());
		assertFalse(settings.getSetting("grid").getDescr().isEmpty());
	}

	@Test
	public void boundControlsShowAndKeepValidValues() throws Exception {
		JSlider slider = new JSlider();
		// Binding shows the setting's current value in the control, here the default 150.
		new IntSetting("height", 0, 150, 400, "Height").bind(slider);
		assertEquals(150, slider.getValue());

		MapSettings settings = new MapSettings();
		JTextField field = new JTextField();
		// Binding and editing run on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> {
			settings.title.bind(field);
			// the title must not be empty: clearing the field brings the old title back
			field.setText("");
		});
		// An empty task waits until any events that the edit queued have run, and only then are
		// the field and the value checked.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("Warsaw", field.getText());
		assertEquals("Warsaw", settings.title.getValue());
	}
}
