package dalvedor.io.readable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Readable output stream.
 */
public class ReadableOutputStream {
	private final OutputStream output;
	private final Writer writer;
	private boolean nl;

	/**
	 * Creates new readable output stream.
	 * @param output Output stream.
	 * @throws IOException
	 */
	public ReadableOutputStream(OutputStream output) throws IOException {
		this.output = output;
		this.writer = new OutputStreamWriter(output, Charset.forName("UTF8"));
		// Starts true so the first call must be startLine.
		this.nl = true;
	}

	/**
	 * Starts line.
	 * @param title Title of line.
	 * @throws IOException
	 */
	public void startLine(String title) throws IOException {
		// Titles may only begin a line; values written before one are rejected in writeFormatted.
		if (!this.nl)
			throw new IllegalStateException("Not new line.");
		// Spaces become underscores so a title stays one token when read back.
		title = title.replace(' ', '_');
		writer.write(title);
		this.nl = false;
	}

	/**
	 * Ends line.
	 * @throws IOException
	 */
	public void endLine() throws IOException {
		this.writer.append('\n');
		this.nl = true;
	}

	protected void writeFormatted(String formatted) throws IOException {
		// Any whitespace would split the token, and an empty token would vanish, when read back
		// with ReadableInputStream.
		if (formatted.indexOf(' ') != -1)
			throw new IllegalArgumentException("Space inside.");
		if (formatted.indexOf('\n') != -1)
			throw new IllegalArgumentException("Newline inside.");
		if (formatted.matches("(?s).*\\s.*"))
			throw new IllegalArgumentException("Whitespace inside.");
		if (formatted.isEmpty())
			throw new IllegalArgumentException("Empty.");
		if (this.nl)
			throw new IllegalStateException("New line.");
		// A single space separates tokens, which the reader's whitespace split expects.
		this.writer.append(' ');
		this.writer.write(formatted);
	}

	protected void prefix() throws IOException {
	}

	/**
	 * Writes string value.
	 * @param s String to write.
	 * @throws IOException
	 */
	public void writeString(String s) throws IOException {
		// Spaces become underscores and are not turned back into spaces when read.
		writeFormatted(s.replace(' ', '_'));
	}

	/**
	 * Writs integer value.
	 * @param n A number to write.
	 * @throws IOException
	 */
	public void writeInt(int n) throws IOException {
		writeFormatted(Integer.toString(n));
	}

	/**
	 * Writes long value.
	 * @param n Value to write.
	 * @throws IOException
	 */
	public void writeLong(long n) throws IOException {
		writeFormatted(Long.toString(n));
	}

	/**
	 * Writes double value.
	 * @param x Value to write.
	 * @throws IOException
	 */
	public void writeDouble(double x) throws IOException {
		writeFormatted(Double.toString(x));
	}

	/**
	 * Writes boolean value.
	 * @param b Value to write.
	 * @throws IOException
	 */
	public void writeBool(boolean b) throws IOException {
		writeFormatted(Boolean.toString(b));
	}

	/**
	 * Starts and ends line.
	 * @param title Title of the line.
	 * @throws IOException
	 */
	public void writeLn(String title) throws IOException {
		startLine(title);
		endLine();
	}

	/**
	 * Writes line with string.
	 * @param title Title of the line.
	 * @param s Written string.
	 * @throws IOException
	 */
	public void writeStringLn(String title, String s) throws IOException {
		startLine(title);
		writeString(s);
		endLine();
	}

	/**
	 * Writes line with integer.
	 * @param title Title of the line.
	 * @param n Written integer.
	 * @throws IOException
	 */
	public void writeIntLn(String title, int n) throws IOException {
		startLine(title);
		writeInt(n);
		endLine();
	}

	/**
	 * Writes line with long.
	 * @param title Title of the line.
	 * @param n Written long.
	 * @throws IOException
	 */
	public void writeLongLn(String title, long n) throws IOException {
		startLine(title);
		writeLong(n);
		endLine();
	}

	/**
	 * Writes line with double.
	 * @param title Title of the line.
	 * @param x Written double.
	 * @throws IOException
	 */
	public void writeDoubleLn(String title, double x) throws IOException {
		startLine(title);
		writeDouble(x);
		endLine();
	}

	/**
	 * Writes line with boolean.
	 * @param title Title of the line.
	 * @param n Written boolean.
	 * @throws IOException
	 */
	public void writeBoolLn(String title, boolean n) throws IOException {
		startLine(title);
		writeBool(n);
		endLine();
	}

	/**
	 * Closes output stream.
	 * @throws IOException
	 */
	public void close() throws IOException {
		// The writer is flushed before the underlying stream closes; a partial line is reported
		// after both.
		this.writer.flush();
		this.output.close();
		if (!this.nl)
			throw new IOException("Line not ended.");
	}
}
