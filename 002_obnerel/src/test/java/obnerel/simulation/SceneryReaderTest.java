/*
 * Checks the scenery reader on the packaged warsaw.scn and boeing787.pln, read both from the class
 * path and from a temporary folder copy, then on copies with one line changed. Each bad file has
 * to fail with an IOException whose message ends with the line where reading stopped. A folder
 * without the scenery file fails already in the constructor.
 */
package obnerel.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import obnerel.simulation.plane.Plane;

import org.junit.Test;

/** P12: sceneries and planes read from the packaged data or a folder; errors carry their line. */
public class SceneryReaderTest {

	/**
	 * Reads a file under /obnerel/data/ on the class path as UTF-8 text. A missing resource gives
	 * a null stream, and readAllBytes then throws NullPointerException.
	 */
	private static String packaged(String name) throws IOException {
		try (InputStream in = SceneryReader.class.getResourceAsStream("/obnerel/data/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A data folder holding the packaged files, with one line of one file replaced. */
	private static String folder(String file, String line, String replacement) throws IOException {
		// Each call makes a new temporary folder, and a null file gives a plain copy. The line is
		// replaced together with its newline, so an empty replacement deletes it and moves every
		// later line up by one.
		Path dir = Files.createTempDirectory("data");
		for (String name : new String[] { "warsaw.scn", "boeing787.pln" }) {
			String text = packaged(name);
			if (name.equals(file)) {
				// The line must be in the file followed by a newline, or the check fails before
				// the reader runs.
				assertTrue(text.contains(line + "\n"));
				text = text.replaceFirst(line + "\n", replacement);
			}
			Files.writeString(dir.resolve(name), text);
		}
		return dir.toString();
	}

	private static void assertFailsAtLine(String path, String message) {
		try {
			new SceneryReader(path, "warsaw", "boeing787").read();
			fail();
		} catch (IOException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void readsPackagedDataAndFolder() throws IOException {
		// null reads from the class path, and the folder copy has to give the same plane and
		// scenery.
		for (String path : new String[] { null, folder(null, null, null) }) {
			Scenery scenery = new SceneryReader(path, "warsaw", "boeing787").read();
			Plane plane = scenery.getMainPlane();
			// Packaged data: 16 plane parts, the two approach points RWY11 and RWY29, one runway,
			// gear at 1.0, and ground at 100 under the start.
			assertEquals(16, plane.getParts().size());
			assertEquals(2, scenery.approachPoints.size());
			assertEquals(1, scenery.runways.size());
			assertEquals(1.0, plane.getState().wheels.getValue(), 0.0);
			assertEquals(100.0, scenery.getGroundAlt(plane.getMapPositionObj()), 0.0);
		}
	}

	@Test
	public void errorsCarryTheirLineNumber() throws IOException {
		// A misspelt title is reported with the name expected. The replacement keeps its newline,
		// so the line numbers stay the same.
		assertFailsAtLine(folder("warsaw.scn", "vacuum_alt 44330", "vacum_alt 44330\n"),
				"Uncorrect title 'vacum_alt', looking for 'vacuum_alt'. line: 4");
		assertFailsAtLine(folder("warsaw.scn", "vor", "beacon\n"), "Uncorrect title 'beacon'. line: 27");
		assertFailsAtLine(folder("boeing787.pln", "radius 2.9", ""),
				"Uncorrect title 'length', looking for 'radius'. line: 8");
		// A number that does not parse gives the parser's own message with the line added.
		assertFailsAtLine(folder("boeing787.pln", "weight 70000", "weight heavy\n"),
				"For input string: \"heavy\" line: 7");
		assertFailsAtLine(folder("boeing787.pln", "max_thrust 280000", ""),
				"Uncorrect title 'exhaust_vel', looking for 'max_thrust'. line: 52");
		try {
			// The folder is checked in the constructor: a missing scenery file fails before read
			// is ever called, and the message names the file.
			new SceneryReader(new File("missing").getPath(), "warsaw", "boeing787");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("warsaw.scn"));
		}
	}
}
