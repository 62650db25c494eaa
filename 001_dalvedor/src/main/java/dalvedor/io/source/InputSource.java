package dalvedor.io.source;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * A source of text that can be opened as an input stream.
 */
public abstract class InputSource {

	/**
	 * Opens a new stream on the source.
	 * @return The opened stream, the caller closes it.
	 * @throws IOException
	 */
	public abstract InputStream openInputStream() throws IOException;

	/**
	 * @return The path of the source.
	 */
	public abstract String getPath();

	/**
	 * Reads the whole source as UTF-8 text, each line ended with '\n'.
	 * @return The text read.
	 * @throws IOException
	 */
	public String readAsString() throws IOException {
		StringBuilder result = new StringBuilder();
		// Closing the reader also closes the stream it wraps, so the caller owns nothing after
		// this method returns.
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(openInputStream(), Charset.forName("UTF8")))) {
			String line;
			// readLine strips "\r\n" as well as "\n". Every line, the last included, then ends
			// with '\n'. An empty source gives "".
			while ((line = reader.readLine()) != null)
				result.append(line).append('\n');
		}
		return result.toString();
	}
}
