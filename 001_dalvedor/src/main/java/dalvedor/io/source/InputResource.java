/*
 * Opens a classpath resource as an input stream, looked up through this class, and turns a missing
 * resource into an IOException that names the path.
 */
package dalvedor.io.source;

import java.io.IOException;
import java.io.InputStream;

public class InputResource extends InputSource {

	private final String path;

	public InputResource(String path) {
		this.path = path;
	}

	@Override
	public InputStream openInputStream() throws IOException {

		InputStream result = getClass().getResourceAsStream(path);
		if (result == null)
			throw new IOException("No such resource '" + path + "'");
		return result;
	}

	@Override
	public String getPath() {
		return path;
	}
}
