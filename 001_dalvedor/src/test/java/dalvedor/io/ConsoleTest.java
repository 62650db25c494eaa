/*
 * Feeds scripted lines to Console through a swapped System.in and captures System.out, checking
 * each read value and the messages printed for bad input.
 */
package dalvedor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** L9: console prompts answered through standard input. */
public class ConsoleTest {

	@Test
	public void answersPrompts() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Lines in read order: "x" is a bad int, "ab" and "z" are bad chars, "q" is a bad
		// decision, and the empty line is a file left unset.
		System.setIn(new ByteArrayInputStream("12\nx\n9000000000\nhello world\nab\nz\nb\nq\ny\n\n/tmp\n"
				.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true));
		try {
			Console console = new Console();
			assertEquals(12, console.readInt("count"));
			// The bad line "x" gives 0, with "Wrong format!" printed.
			assertEquals(0, console.readInt("count"));
			assertEquals(9000000000L, console.readLong("big"));
			assertEquals("hello world", console.readString("text"));
			assertEquals('b', console.readChar("letter", Set.of('a', 'b')));
			assertEquals('y', console.readDecision("go on", Map.of('y', "yes", 'n', "no")));
			assertNull(console.readFile("file"));
			assertEquals(new File("/tmp"), console.readFile("file"));
		} finally {
			// Restored even if an assert fails, so later tests get the real streams.
			System.setIn(in);
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		assertTrue(text.contains("Wrong format!"));
		assertTrue(text.contains("Only one character!"));
		assertTrue(text.contains("Unknown character!"));
		// The decision prompt spells this message in lower case.
		assertTrue(text.contains("unknown character!"));
		assertTrue(text.contains("'y' - yes"));
	}
}
