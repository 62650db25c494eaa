package dalvedor.gui.panel;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import dalvedor.io.source.InputSource;

/**
 * This panel displays HTML text and behaves like a HTML viewer.
 */
@SuppressWarnings("serial")
public class HtmlPanel extends JEditorPane {

	/**
	 * Reads the text from a source.
	 * 
	 * @param source
	 *            the source
	 * @return the text read, or "NO RESOURCE" if reading failed
	 */
	protected final String readFromSource(final InputSource source) {
		// Returned unchanged when reading fails, so callers always get text to show.
		String text = "NO RESOURCE";
		try {
			text = source.readAsString();
		} catch (IOException ex) {
			ex.printStackTrace(System.out);
		}
		return text;
	}

	/**
	 * Sets up the panel. This initializes and configures the panel to behave
	 * like a HTML viewer.
	 * 
	 * @param text
	 *            the text to display
	 */
	protected final void setup(final String text) {
		setContentType("text/html");
		// The trailing non-breaking space keeps the document from being empty when text is empty.
		setText("<html>" + text + "&nbsp;" + "</html>");
		setEditable(false);
		addHyperlinkListener(
			new HyperlinkListener() {
				/** Implementation of the html link trigger mechanism.
				 * @param e the event.
				 */
				public void hyperlinkUpdate(
						final HyperlinkEvent e) {
					// Only clicks are handled; entering and leaving a link are ignored.
					if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType()) {
						String desc = e.getDescription();
						// Only links within the page, written as "#name", are followed; any other
						// link does nothing.
						if (desc == null || !desc.startsWith("#")) {
							return;
						}
						desc = desc.substring(1);
						HtmlPanel.this.scrollToReference(desc);
					}
				}
			}
		);
	}

	/**
	 * Instantiates a new html panel.
	 */
	public HtmlPanel() {
	}

	/**
	 * Instantiates a new html panel for a given text.
	 * 
	 * @param text
	 *            the text to show
	 */
	public HtmlPanel(final String text) {
		// Each panel gets one hyperlink listener, added in setup; calling setup again adds
		// another.
		this();
		setup(text);
	}

	/**
	 * Instantiates a new html panel for a given input source.
	 * 
	 * @param source
	 *            the source to read from
	 */
	public HtmlPanel(final InputSource source) {
		this();
		setup(readFromSource(source));
	}
}
