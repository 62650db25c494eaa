/*
 * An IOException whose message is the offending element's unique path, taken directly or from an
 * XMLInput, followed by the text.
 */
package dalvedor.io.xml;

import java.io.IOException;

import org.dom4j.Element;

public class XMLException extends IOException {

	public XMLException(Element node, String text) {
		super(node.getUniquePath() + ": " + text);
	}

	public XMLException(XMLInput input, String text) {
		super(input.getAddress() + ": " + text);
	}
}
