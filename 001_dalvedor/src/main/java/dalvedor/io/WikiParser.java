/*
 * Turns wiki-style text into HTML: heading lines become h1 to h3 tags with anchor markers, "* "
 * and "# " runs become lists, and [[img:]], [[anc:]] and [[ref:]] markers become images, named
 * anchors and links. The table of contents is built from the raw input before any rewriting, and
 * the anchor and reference checks fill the shared errors list, which is put in red at the top of
 * the result. Only the one-argument parse clears that list, so the two-argument form keeps errors
 * from earlier calls.
 */
package dalvedor.io;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses Wiki format to HTML.
 */
public class WikiParser {
	private static final String reference = "ref";
	private static final String anchor = "anc";
	private static final String image = "img";
	/**
	 * Filled by getAnchors and checkReferences and read by getErrors; each entry is an id followed
	 * by "!" for a duplicate anchor or "?" for a reference with no anchor.
	 */
	private final List<String> errors = new LinkedList<String>();

	private String getToc(String input) {
		StringBuilder toc = new StringBuilder();
		Matcher matcher = Pattern.compile("(?m)^(=+) (.+) (=+)$").matcher(input);
		while(matcher.find()) {
			// Indent depth is 4 minus the '=' count: "===" gives 1 dash, "=" gives 3; four or more
			// '=' give none.
			int dep = Math.max(0, 4 - matcher.group(1).length());
			String id = matcher.group(2);
			toc.append(new String(new char[dep]).replace("\0", "-"));
			toc.append("[[" + reference + ":");
			toc.append(id);
			toc.append("]]");
			// The blank line after each entry turns into "<br/>" once the TOC replaces
			// "___TOC___", since the empty-line rule runs after that.
			toc.append("\n\n");
		}
		return toc.toString();
	}

	private Set<String> getAnchors(String input) {
		Set<String> anchors = new HashSet<String>();
		Matcher matcher = Pattern.compile("\\[\\[" + anchor + ":([^\n]+?)\\]\\]").matcher(input);
		while(matcher.find()) {
			String id = matcher.group(1);
			if (anchors.contains(id))
				this.errors.add(id + "!");
			anchors.add(matcher.group(1));
		}
		return anchors;
	}

	private void checkReferences(String input, Set<String> anchors) {
		Matcher matcher = Pattern.compile("\\[\\[" + reference + ":([^\n]+?)\\]\\]").matcher(input);
		while(matcher.find()) {
			String id = matcher.group(1);
			if (!anchors.contains(id))
				this.errors.add(id + "?");
		}
	}

	private String getErrors() {
		StringBuilder result = new StringBuilder();
		for(String error: this.errors) {
			result.append("<font color=\"red\">");
			result.append(error);
			result.append("</font><br/>\n");
		}
		return result.toString();
	}

	/**
	 * Parses input to HTML.
	 * @param input Wiki format string.
	 * @return HTML string.
	 */
	public final String parse(String input) {
		this.errors.clear();
		return parse(input, "");
	}

    public final String parse(String input, String base) {
    	String toc = getToc(input);
    	input = input.replaceAll(
                "(?m)^=== ([^\n]+) ===\n",
                "<h1>[[" + anchor + ":$1]]$1</h1>\n");
    	input = input.replaceAll(
                "(?m)^== ([^\n]+) ==\n",
                "<h2>[[" + anchor + ":$1]]$1</h2>\n");
    	input = input.replaceAll(
                "(?m)^= ([^\n]+) =\n",
                "<h3>[[" + anchor + ":$1]]$1</h3>\n");
    	//checks references and anchors
    	Set<String> anchors = getAnchors(input);
    	// Runs before "___TOC___" is replaced, so references in the generated TOC are not checked
    	// here.
    	checkReferences(input, anchors);
    	String errorList = getErrors();


    	// lists
    	input = input.replaceAll("(((?m)^\\* [^\n]*\n)+)", "<ul>\n$1</ul>\n");
    	// The run is wrapped first because this step removes the "* " prefix the wrapping pattern
    	// needs: "* a\n* b\n" becomes "<ul>\n<li>a</li>\n<li>b</li>\n</ul>\n".
    	input = input.replaceAll("(?m)^\\* ([^\n]*)\n", "<li>$1</li>\n");
    	input = input.replaceAll("(((?m)^# [^\n]*\n)+)", "<ol>\n$1</ol>\n");
    	input = input.replaceAll("(?m)^# ([^\n]*)\n", "<li>$1</li>\n");


    	// The TOC text is put in as it is, '$' or '\' inside headings too.
    	input = input.replace("___TOC___", toc);
    	input = input.replaceAll("((?m)^\n)+", "<br/>\n");
    	input = input.replaceAll("(?m)^----\n", "<hr>\n");
    	// Image paths get base in front, so with the default "" the src is the path exactly as
    	// written in the marker.
    	input = input.replaceAll(
                "\\[\\[" + image + ":([^\n]+?)\\]\\]",
                "<img src=\"" + base + "$1\">\n");
    	input = input.replaceAll("\\[\\[" + anchor + ":([^\n]+?)\\]\\]", "<a name=\"$1\"></a>");
    	input = input.replaceAll(
                "\\[\\[" + reference + ":([^\n]+?)\\]\\]",
                "<a href=\"#$1\">$1</a>");

    	return errorList + input;
    }
}
