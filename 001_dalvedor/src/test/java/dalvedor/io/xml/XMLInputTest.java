/*
 * Checks the XML reader: typed attribute reads, children taken one at a time in document order,
 * and the check that every attribute and child has been read. Each failure is an exception whose
 * message starts with the slash path of the node, such as '/map/road', and the tests compare that
 * message word for word.
 */
package dalvedor.io.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import dalvedor.coords.Vector2D;

import org.junit.Test;

/** L7: XML input with typed attributes, children in order and unread checks. */
public class XMLInputTest {

	/**
	 * Encodes the text as UTF-8 bytes, so the reader gets it as a stream, as it would from a file.
	 */
	private static XMLInput read(String xml) throws IOException {
		return new XMLInput(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Passes only when checkWasRead throws IOException with exactly this message; if the check
	 * returns quietly, the test reaches fail().
	 */
	private static void assertFails(XMLInput input, String message) {
		try {
			input.checkWasRead();
			fail();
		} catch (IOException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void typedAttributesAndChildren() throws IOException {
		// The attribute empty='' reads as a null vector. The spaces around and between the parts
		// of ' 1.5  -2 ' are ignored, which gives (1.5, -2).
		XMLInput map = read("<map size='3' scale='0.5' empty='' origin=' 1.5  -2 '><city name='A'/><road/></map>");
		map.checkName("map");
		assertEquals(Integer.valueOf(3), map.readInt("size"));
		assertEquals(0.5, map.readDouble("scale"), 0.0);
		assertNull(map.readVector2D("empty"));
		assertEquals(new Vector2D(1.5, -2), map.readVector2D("origin"));
		XMLInput city = map.getNext("city");
		assertEquals("A", city.readString("name"));
		city.checkWasRead();
		// City was read in full but road was never taken, so the check on map reports road as
		// unread.
		assertFails(map, "/map/road: Unread node.");
		assertFalse(map.hasNext());
		try {
			map.getNext();
			fail();
		} catch (XMLException e) {
			assertEquals("/map: No more children after '/map/road'.", e.getMessage());
		}
	}

	@Test
	public void refusesWhatIsNotRead() throws IOException {
		XMLInput map = read("<map size='3' scale='1'/>");
		map.readInt("size");
		assertFails(map, "/map: Unread attribute 'scale'.");
		try {
			map.readString("missing");
			fail();
		} catch (XMLException e) {
			assertEquals("/map: No such attribute 'missing'.", e.getMessage());
		}
		try {
			// getNext with a name refuses a child of any other name and puts that child's path in
			// the message.
			read("<map><road/></map>").getNext("city");
			fail();
		} catch (XMLException e) {
			assertEquals("/map/road: Wrong node 'road' instead of 'city'.", e.getMessage());
		}
	}
}
