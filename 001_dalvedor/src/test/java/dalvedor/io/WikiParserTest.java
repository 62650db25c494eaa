/*
 * Checks the wiki-to-HTML conversion on headings, lists, rules, anchor links, images, a table of
 * contents and anchor errors.
 */
package dalvedor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** L8: the wiki help text turned into HTML. */
public class WikiParserTest {

	@Test
	public void headingsListsAndLinks() {
		String html = new WikiParser().parse("___TOC___\n== Intro ==\n* one\n* two\n# first\n----\n"
				+ "See [[ref:Intro]] and [[ref:Keys]].\n=== Keys ===\n[[img:plane.png]]\n", "/help/");
		// Two equals signs give h2 and three give h1; each heading gets an anchor named by its
		// text.
		assertTrue(html.contains("<h2><a name=\"Intro\"></a>Intro</h2>"));
		assertTrue(html.contains("<h1><a name=\"Keys\"></a>Keys</h1>"));
		assertTrue(html.contains("<ul>\n<li>one</li>\n<li>two</li>\n</ul>\n<ol>\n<li>first</li>\n</ol>\n<hr>\n"));
		assertTrue(html.contains("See <a href=\"#Intro\">Intro</a> and <a href=\"#Keys\">Keys</a>."));
		// The table of contents lists headings as links prefixed with --, at the start of the
		// output.
		assertTrue(html.contains("--<a href=\"#Intro\">Intro</a>"));
		assertTrue(html.contains("<img src=\"/help/plane.png\">"));
		assertTrue(html.startsWith("--"));
	}

	@Test
	public void brokenAndRepeatedAnchorsAreErrors() {
		String html = new WikiParser().parse("[[ref:A]] and [[ref:B]]\n[[anc:A]][[anc:A]]\n");
		// A repeated anchor is marked with !, a missing one with ?, both in red before the body.
		assertEquals("<font color=\"red\">A!</font><br/>\n<font color=\"red\">B?</font><br/>\n", html.substring(0, html.indexOf("<a")));
	}
}
