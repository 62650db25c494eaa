package dalvedor.gui.panel;

import dalvedor.io.WikiParser;
import dalvedor.io.source.InputResource;
import dalvedor.io.source.InputSource;

/**
 * This panel displays HTML text which is parsed from another format.
 */
public class HtmlHelpPanel extends HtmlPanel {
	/**
	 * Instantiates a new HTML help panel.
	 * 
	 * @param basePath
	 *            the path for hyperlinks
	 * @param source
	 *            the source to read
	 */
	public HtmlHelpPanel(
			final String basePath,
			final InputSource source) {
		// A failed read gives the text "NO RESOURCE", and that text is parsed the same way.
		String text = readFromSource(source);
		WikiParser parser = new WikiParser();
		String parsed = parser.parse(text, basePath);
		System.out.print(parsed);
		setup(parsed);
	}

	/**
	 * Instantiates a new HTML help panel.
	 * 
	 * @param basePath
	 *            the base path for the return URL and to find the text resource
	 * @param fileName
	 *            the file name of the text resource to read
	 */
	public HtmlHelpPanel(
			final String basePath,
			final String fileName) {
		// The resource path is the base path and the file name joined with nothing between them,
		// so basePath must end with a separator.
		String text = readFromSource(new InputResource(basePath + fileName));
		WikiParser parser = new WikiParser();
		// getResource returns null for a missing path, which makes toString throw here.
		String baseUrl = getClass().getResource(basePath).toString();
		String parsed = parser.parse(text, baseUrl);
		System.out.print(parsed);
		setup(parsed);
	}
}
