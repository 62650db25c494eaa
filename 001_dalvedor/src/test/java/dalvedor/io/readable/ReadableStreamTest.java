/*
 * Writes a record with ReadableOutputStream and reads it back with an ObjectReader subclass. It
 * then checks the messages of read errors and the reading of 3D solid states and 2D orientations.
 */
package dalvedor.io.readable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Vector3D;
import org.junit.Test;

/** L6: text records written and read back, errors with line numbers. */
public class ReadableStreamTest {

	/** Reads a point record: a title line, then "at x y" and "name". */
	private static class PointReader extends ObjectReader<String> {
		PointReader(String text) throws IOException {
			super(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		}

		@Override
		protected void readObject() throws IOException {
			// Titles must come in this order, since each read checks the title before its values.
			readLn("point");
			Vector2D at = readVector2DLn("at");
			object = readStringLn("name") + at;
		}
	}

	@Test
	public void writtenRecordsReadBack() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReadableOutputStream out = new ReadableOutputStream(bytes);
		out.writeLn("point");
		out.startLine("at");
		out.writeDouble(1.5);
		out.writeInt(-2);
		out.endLine();
		out.writeStringLn("name", "north gate");
		out.writeBoolLn("open flag", true);
		out.writeLongLn("count", 1L << 40);
		out.close();

		// Comment and blank lines before the record are skipped.
		PointReader in = new PointReader("# comment\n\n" + bytes.toString(StandardCharsets.UTF_8));
		// The space in the name reads back as an underscore, and the point follows it.
		assertEquals("north_gate" + new Vector2D(1.5, -2), in.read());
		assertTrue(in.readBoolLn("open flag"));
		assertEquals(1L << 40, in.readLongLn("count"));
		// At the end of the text, startLine gives null.
		assertEquals(null, in.startLine());

		// an empty string would not read back, so it is not written
		out = new ReadableOutputStream(new ByteArrayOutputStream());
		try {
			out.writeStringLn("name", "");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Empty.", e.getMessage());
		}
	}

	private static void assertFails(String text, String message) {
		try {
			new PointReader(text).read();
			fail();
		} catch (IOException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void errorsCarryTheirLine() {
		assertFails("point\n# here\nat 1\n", "Line ended. line: 3");
		assertFails("point\nplace 1 2\n", "Uncorrect title 'place', looking for 'at'. line: 2");
		// A bad number keeps the NumberFormatException message and adds the line.
		assertFails("point\nat 1 x\n", "For input string: \"x\" line: 2");
		assertFails("point\nat 1 2\n", "File ended while looking for 'name'. line: 3");
	}

	@Test
	public void orientationsAndSolidState() throws IOException {
		ObjectReader<SolidState> reader = new ObjectReader<SolidState>(new ByteArrayInputStream(
				"position 1 2 3\norientation fru fr 90\nlin_vel 10 0 0\nrot_vel 0 0 0\nheading N 90\nside X\n"
						.getBytes(StandardCharsets.UTF_8))) {
			@Override
			protected void readObject() throws IOException {
				object = readSolidState();
			}
		};
		SolidState state = reader.read();
		// The velocity is written as (10, 0, 0) and is expected as (0, 10, 0), turned by the 90
		// degree orientation.
		assertEquals(0, Vector3D.distance(new Vector3D(0, 10, 0), state.linVel), 1e-9);
		assertEquals(-1, reader.readOrientation2DLn("heading").applyTo(new Vector2D(1, 0)).getX(), 1e-9);
		try {
			reader.readOrientation2DLn("side");
			fail();
		} catch (IOException e) {
			// "side X" is rejected, and the message gives its line, 6.
			assertEquals("Uncorrect title 'X'. line: 6", e.getMessage());
		}
	}
}
