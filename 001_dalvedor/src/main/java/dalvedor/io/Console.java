package dalvedor.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

/**
 * Interactivity in console.
 */
public class Console {
	private BufferedReader reader;

	/**
	 * Creater.
	 */
	public Console() {
		this.reader = new BufferedReader(new InputStreamReader(System.in));
	}

	/**
	 * Read integer value.
	 * @param caption Caption for writing.
	 * @return Integer value.
	 */
	public int readInt(String caption) {
		// Stays 0 when parsing or reading fails, so a caller cannot tell a typed 0 from an error.
		int res = 0;
		System.out.printf("\n%s (int): ", caption);
		try {
			String line = this.reader.readLine();
			// A null line (end of input) makes parseInt throw NumberFormatException, reported as
			// wrong format.
			res = Integer.parseInt(line);
		} catch (NumberFormatException e) {
			System.out.printf("Wrong format!\n");
		} catch (IOException e) {
			System.out.printf("I/O error!\n");
		}
		return res;
	}

	/**
	 * Read long value.
	 * @param caption Caption for writing.
	 * @return Long value.
	 */
	public long readLong(String caption) {
		long res = 0;
		System.out.printf("\n%s (long): ", caption);
		try {
			String line = this.reader.readLine();
			// A null line (end of input) makes parseLong throw NumberFormatException, reported as
			// wrong format.
			res = Long.parseLong(line);
		} catch (NumberFormatException e) {
			System.out.printf("Wrong format!\n");
		} catch (IOException e) {
			System.out.printf("I/O error!\n");
		}
		return res;
	}

	/**
	 * Read character from limited set of characters.
	 * @param caption Caption for writing.
	 * @param options Set of characters.
	 * @return Return character.
	 */
	public char readChar(String caption, Set<Character> options) {
		char res = 0;
		// Repeats the prompt until a single character from options is entered, or input ends.
		while(true) {
			System.out.printf("\n%s (char): ", caption);
			try {
				String line = this.reader.readLine();
				// At end of input there is no answer, and 0 is returned.
				if (line == null)
					return res;
				if (line.length() != 1) {
					System.out.printf("Only one character!\n");
				} else {
					res = line.charAt(0);
					if (options.contains(res)) {
						return res;
					} else {
						System.out.printf("Unknown character!\n");
					}
				}
			} catch (IOException e) {
				System.out.printf("I/O error!\n");
			}
		}
	}

	/**
	 * Read string.
	 * @param caption Caption for writing.
	 * @return String.
	 */
	public String readString(String caption) {
		String res = null;
		System.out.printf("\n%s (string): ", caption);
		try {
			// Returns null at end of input or after an I/O error.
			res = this.reader.readLine();
		} catch (IOException e) {
			System.out.printf("I/O error!\n");
		}
		return res;
	}

	/**
	 * Print prompt.
	 * @param caption Caption for writing.
	 * @param options Set of characters with descriptions.
	 */
	private void printPrompt(String caption, Map<Character, String> options) {
		System.out.printf("\n%s:\n", caption);
		// Options are listed in the map's iteration order.
		for(Map.Entry<Character, String> entry: options.entrySet())
			System.out.printf("     '%c' - %s\n", entry.getKey(), entry.getValue());
		System.out.printf("\n     select option: ");
	}

	/**
	 * Read character from limited set of characters, prompt.
	 * @param caption Caption for writing.
	 * @param options Set of characters with descriptions.
	 * @return Return character.
	 */
	public char readDecision(String caption, Map<Character, String> options) {
		char res = 0;
		// Same loop as readChar, but validated against the map keys and printed with descriptions.
		while(true) {
			printPrompt(caption, options);
			try {
				String line = this.reader.readLine();
				// At end of input there is no answer, and 0 is returned.
				if (line == null)
					return res;
				if (line.length() != 1) {
					System.out.printf("\n     only one character!\n");
				} else {
					res = line.charAt(0);
					if (options.containsKey(res)) {
						return res;
					} else {
						System.out.printf("\n     unknown character!\n");
					}
				}
			} catch (IOException e) {
				System.out.printf("\n     I/O error!\n");
			}
		}
	}

	/**
	 * Returns null for an empty name or at end of input; a missing file only prints a warning and
	 * is still returned.
	 */
	public File readFile(String caption) {
		String fileName = readString(caption + "\"\" = no file");
		// readString gives null at end of input, which counts as no file too.
		if (fileName == null || fileName.equals(""))
			return null;
		if (!new File(fileName).exists())
			System.out.printf("File not exists!\n");
		return new File(fileName);
	}
}
