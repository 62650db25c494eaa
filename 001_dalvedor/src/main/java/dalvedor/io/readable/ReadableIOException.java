/*
 * IOException whose message is the cause text followed by " line: " and the number.
 */
package dalvedor.io.readable;

import java.io.IOException;

/**
 * Readable exception.
 */
@SuppressWarnings("serial")
public class ReadableIOException extends IOException {

	public ReadableIOException(String cause, int line) {
		super(cause + " line: " + line);
	}
}
