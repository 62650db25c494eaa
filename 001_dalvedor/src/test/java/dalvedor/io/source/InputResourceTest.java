package dalvedor.io.source;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

/** L8: text sources read as UTF-8 with '\n' line ends. */
public class InputResourceTest {

	@Test
	public void readsUtf8WithNewlineEnds() throws IOException {
		assertEquals("Zażółć\ngęślą jaźń\n", new InputResource("crlf.txt").readAsString());
	}

	@Test(expected = IOException.class)
	public void missingResourceFails() throws IOException {
		new InputResource("missing.txt").readAsString();
	}
}
