/*
 * Wraps one dom4j element for strict reading. Attributes are copied into a map at construction,
 * and each read removes its name from an unread set; children are handed out one at a time, in
 * document order, as new wrappers. A reader checks the name, reads the attributes it expects,
 * walks the children with getNext, and ends with checkWasRead, which throws if any attribute was
 * never read or any child remains. The stream constructor parses a whole document and wraps its
 * root. Errors come as XMLException carrying the element's unique path.
 */
package dalvedor.io.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalvedor.coords.Vector2D;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XMLInput {

	private final Element node;
	/**
	 * Single cursor over the direct child elements, shared by hasNext, getNext and checkWasRead,
	 * so each child can be read only once and only in order.
	 */
	private final Iterator<Element> iterator;
	private final List<XMLInput> children;
	private final Map<String, String> attributes;
	private final Set<String> unreadAttributes;
	/**
	 * Most recently returned child; used only to say where reading ran out in getNext's error
	 * message.
	 */
	private Element last;

	/**
	 * Rejects an element that reports the same attribute name twice, instead of letting the later
	 * value overwrite the earlier one.
	 */
	private static Map<String, String> readAtts(Element elem) throws IOException {
		Map<String, String> result = new HashMap<>();

		for (Attribute attribute : elem.attributes()) {
			if (result.containsKey(attribute.getName())) {
				throw new XMLException(elem, "Duplicate attribute '" + attribute.getName() + "'.");
			} else
				result.put(attribute.getName(), attribute.getValue());
		}
		return result;
	}

	public XMLInput(Element elem) throws IOException {
		node = elem;
		iterator = node.elementIterator();
		children = new LinkedList<>();
		attributes = readAtts(elem);
		// Every attribute starts unread; readString removes names as they are consumed.
		unreadAttributes = new HashSet<>(attributes.keySet());
		last = null;
	}

	private static Element readRoot(InputStream input) throws IOException {

		SAXReader reader = new SAXReader();
		Document document;

		// Turns off external general and parameter entities and external DTD loading before
		// parsing. A parser lacking one of these features throws SAXException, which is rethrown
		// as IOException.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
			throw new IOException(ex);
		}

		try {
			document = reader.read(input);
		} catch (DocumentException ex) {
			throw new IOException(ex);
		}

		return document.getRootElement();
	}

	public XMLInput(InputStream input) throws IOException {
		this(readRoot(input));
	}

	public void checkName(String name) throws XMLException {
		if (!getName().equals(name))
			throw new XMLException(node, "Wrong name '" + getName() + "' expected '" + name + "'.");
	}

	public String getName() {
		return node.getName();
	}

	public String getAddress() {
		return node.getUniquePath();
	}

	public boolean attrExists(String attName) {
		return attributes.containsKey(attName);
	}

	public String readString(String attName) throws IOException {
		if (!attrExists(attName))
			throw new XMLException(node, "No such attribute '" + attName + "'.");
		unreadAttributes.remove(attName);

		String result = attributes.get(attName);
		System.out.printf("%s - Result %s\n", attName, result);

		return result;
	}

	/**
	 * An attribute that is present but empty yields null rather than an error; non-numeric text
	 * throws NumberFormatException from parseInt, not IOException.
	 */
	public Integer readInt(String attName) throws IOException {
		String s = readString(attName);
		if (s.equals("")) {
			return null;
		} else
			return Integer.parseInt(s);
	}

	public Double readDouble(String attName) throws IOException {
		String s = readString(attName);
		if (s.equals("")) {
			return null;
		} else
			return Double.parseDouble(s);
	}

	public Vector2D readVector2D(String attName) throws IOException {

		String s = readString(attName);
		if (s.equals("")) {
			return null;
		} else {
			// Two numbers "x y", as ObjectReader reads a vector.
			String[] xy = s.trim().split("\\s+");
			return new Vector2D(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
		}
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	/**
	 * Each call builds a fresh wrapper, so the attribute read state of a child lives in the
	 * returned object, not in this one.
	 */
	public XMLInput getNext() throws IOException {
		if (!hasNext()) {
			if (last == null)
				throw new XMLException(node, "No children.");
			else
				throw new XMLException(node, "No more children after '" + last.getUniquePath() + "'.");
		} else {
			Element next = iterator.next();
			last = next;
			return new XMLInput(next);
		}
	}

	public XMLInput getNext(String name) throws IOException {
		XMLInput result = getNext();
		if (!result.getName().equals(name)) {
			// The child has already been consumed when this throws, so a failed name check still
			// moves the cursor past it.
			throw new XMLException(result.node, "Wrong node '" + result.getName() + "' instead of '" + name + "'.");
		}
		return result;
	}

	/**
	 * Reports only the first unread attribute, in set iteration order, and only then looks at
	 * leftover children.
	 */
	public void checkWasRead() throws IOException {

		if (!unreadAttributes.isEmpty())
			throw new XMLException(this, "Unread attribute '" + unreadAttributes.iterator().next() + "'.");

		if (hasNext()) {
			// getNext consumes the child here only so the error can be addressed at it.
			throw new XMLException(getNext(), "Unread node.");
		}
	}
}
