package dalvedor.io.readable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * An input stream that is easy to read.
 */
public class ReadableInputStream {
	private final InputStream input;
	private final BufferedReader reader;
	private String[] tokens;
	private int pos;
	private int lnNr;

	/**
	 * Creates input stream to reads from the given stream.
	 * @param input: The given input stream.
	 * @throws IOException
	 */
	public ReadableInputStream(InputStream input) throws IOException {
		this.input = input;
		// Always decodes as UTF-8, whatever the platform default is.
		this.reader = new BufferedReader(new InputStreamReader(input, Charset.forName("UTF8")));
		this.tokens = null;
		this.pos = 0;
		this.lnNr = 0;
	}

	/**
	 * Starts new line. Skips comments and empty lines.
	 * @return Title of the new line.
	 * @throws IOException
	 */
	public String startLine() throws IOException {
		// A previous line must be closed with endLine or nextLine before a new one starts.
		if (this.tokens != null)
			throw new IllegalStateException("Not ended line.");
		while(true) {
			String line = this.reader.readLine();
			// Counts skipped comment and blank lines too, so lnNr matches the file line number.
			this.lnNr++;
			if (line == null)
				return null;
			// Lines starting with '#' are comments; a line starting with whitespace gives an empty
			// title.
			if ((line.length() != 0) && !line.startsWith("#")) {
				// Splitting on single whitespace characters leaves empty tokens between repeated
				// spaces; skipEmpty steps over them.
				this.tokens = line.split("\\s");
				// Token 0 is the title, so values start at index 1.
				this.pos = 1;
				return this.tokens[0];
			}
		}
	}

	/**
	 * Creates exception with the give information and line number.
	 * @param info Info to print.
	 * @return Creates exception to throw, it isn't thrown by this method.
	 */
	public IOException exception(String info) {
		return new ReadableIOException(info, this.lnNr);
	}
	/**
	 * Exeption from Java tools, e.g. NumberFormatException.
	 * @param exc Caught libs exeption.
	 * @return Created this package conform exception.
	 */
	public IOException exception(Exception exc) {
		return new ReadableIOException(exc.getMessage(), this.lnNr);
	}

	/**
	 * Underlaying wrong field.
	 * @param result Current field.
	 * @param lookFor Expected field.
	 * @return Returns exception, do not throw it, just use return.
	 * @throws IOException
	 */
	public IOException wrongField(String result, String lookFor) throws IOException {
		return exception("Uncorrect title '" + result + "', looking for '" + lookFor + "'.");
	}

	/**
	 * Underlaying wrong field.
	 * @param result Uncorrect field.
	 * @return Returns exception, do not throw it, just use return.
	 * @throws IOException
	 */
	public IOException wrongField(String result) throws IOException {
		return exception("Uncorrect title '" + result + "'.");
	}

	/**
	 * Searches for the given title.
	 * @param title Looked for title.
	 * @throws IOException
	 */
	public void startLine(String title) throws IOException {
		// Spaces in titles become underscores, matching what ReadableOutputStream writes.
		title = title.replace(' ', '_');
		String result = startLine();
		// Reaching end of file here is an error, unlike startLine(), which returns null.
		if (result == null)
			throw exception("File ended while looking for '" + title + "'.");
		if (!result.equals(title))
			throw wrongField(result, title);
	}

	/**
	 * Ends line reading.
	 * @throws IOException
	 */
	public void endLine() throws IOException {
		this.tokens = null;
	}

	private void skipEmpty() {
		// Requires a started line; tokens is null otherwise and this throws NullPointerException.
		while((this.pos < this.tokens.length) && (this.tokens[this.pos].length() == 0))
			this.pos++;
	}

	/**
	 * Checks if line is ended.
	 * @return Information if line is ended.
	 */
	public boolean isLineEnd() {
		skipEmpty();
		return this.pos >= this.tokens.length;
	}

	public void nextLine() {
		this.tokens = null;
	}

	protected String readFormatted() throws IOException {
		// Checked here so the failure carries the line number instead of a NullPointerException.
		if (this.tokens == null)
			throw exception("Line not started.");
		skipEmpty();
		if (isLineEnd())
			throw exception("Line ended.");
		// Each read consumes one token; extra tokens left on a line are ignored by endLine.
		return this.tokens[this.pos++];
	}

	/**
	 * Reads string until space or end of line.
	 * @return Read string.
	 * @throws IOException
	 */
	public String readString() throws IOException {
		return readFormatted();
	}

	/**
	 * Reads integer.
	 * @return Read integer.
	 * @throws IOException
	 */
	public int readInt() throws IOException {
		try {
			return Integer.parseInt(readFormatted());
		} catch (NumberFormatException e) {
			throw exception(e);
		}
	}
	/**
	 * Reads long.
	 * @return Read long.
	 * @throws IOException
	 */
	public long readLong() throws IOException {
		try {
			return Long.parseLong(readFormatted());
		} catch (NumberFormatException e) {
			throw exception(e);
		}
	}

	/**
	 * Reads double.
	 * @return Read double.
	 * @throws IOException
	 */
	public double readDouble() throws IOException {
		try {
			return Double.parseDouble(readFormatted());
		} catch (NumberFormatException e) {
			throw exception(e);
		}
	}

	/**
	 * Read boolean.
	 * @return Read boolean.
	 * @throws IOException
	 */
	public boolean readBool() throws IOException {
		// Any text other than "true" (case-insensitive) reads as false with no error.
		return Boolean.parseBoolean(readFormatted());
	}

	/**
	 * Reads line.
	 * @param title Title of the line.
	 * @throws IOException
	 */
	public void readLn(String title) throws IOException {
		startLine(title);
		endLine();
	}

	/**
	 * Reads string and ends line.
	 * @param title Looked for title.
	 * @return Read string.
	 * @throws IOException
	 */
	public String readStringLn(String title) throws IOException {
		startLine(title);
		String result = readString();
		endLine();
		return result;
	}

	/**
	 * Reads integer and ends line.
	 * @param title Looked for title.
	 * @return Read integer.
	 * @throws IOException
	 */
	public int readIntLn(String title) throws IOException {
		startLine(title);
		int result = readInt();
		endLine();
		return result;
	}

	/**
	 * Reads long an ends line.
	 * @param title Looked for title.
	 * @return Read long.
	 * @throws IOException
	 */
	public long readLongLn(String title) throws IOException {
		startLine(title);
		long result = readLong();
		endLine();
		return result;
	}

	/**
	 * Reads double and ends line.
	 * @param title Looked for title.
	 * @return Read double.
	 * @throws IOException
	 */
	public double readDoubleLn(String title) throws IOException {
		startLine(title);
		double result = readDouble();
		endLine();
		return result;
	}

	public boolean readBoolLn(String title) throws IOException {
		startLine(title);
		boolean result = readBool();
		endLine();
		return result;
	}

	/**
	 * Closes stream.
	 * @throws IOException
	 */
	public void close() throws IOException {
		// Closing in the middle of a line is reported after the stream is closed.
		input.close();
		if (this.tokens != null)
			throw exception("Line not ended.");
	}
}
