/*
 * Checks that a resource read as text comes back as UTF-8 with '\n' line ends, that the help panel
 * turns a resource into HTML, and that a resource that cannot be found makes the read throw
 * IOException.
 */
package dalvedor.io.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import dalvedor.gui.panel.HtmlHelpPanel;

import org.junit.Test;

/** L8: text sources read as UTF-8 with '\n' line ends. */
public class InputResourceTest {

	@Test
	public void readsUtf8WithNewlineEnds() throws IOException {
		// The expected text holds only '\n' ends, and its non-ASCII letters check the UTF-8
		// decoding.
		assertEquals("Zażółć\ngęślą jaźń\n", new InputResource("crlf.txt").readAsString());
	}

	@Test
	public void helpPanelShowsTheParsedText() {
		String text = new HtmlHelpPanel("", new InputResource("/dalvedor/io/source/help.txt")).getText();
		assertTrue(text, text.contains("<h2>"));
		assertTrue(text, text.contains("<a href=\"#Help\">Help</a>"));
		// A missing resource does not make the panel throw; the panel shows a NO RESOURCE notice
		// instead.
		assertTrue(new HtmlHelpPanel("", new InputResource("missing.txt")).getText().contains("NO RESOURCE"));
	}

	@Test(expected = IOException.class)
	public void missingResourceFails() throws IOException {
		new InputResource("missing.txt").readAsString();
	}
}
