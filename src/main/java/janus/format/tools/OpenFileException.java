/*
 * Checked exception for file-opening failures; catchIO wraps an IOException's message with an "I/O
 * : " prefix, or its class name if none.
 */
package janus.format.tools;

import java.io.IOException;

@SuppressWarnings("serial")
public class OpenFileException extends Exception {
	public OpenFileException(String mess) { super(mess); }

	public static OpenFileException catchIO(IOException ioe) {
		if (ioe.getMessage() != null) {
			return new OpenFileException("I/O : "+ioe.getMessage());
		} else {
			return new OpenFileException(ioe.getClass().toString());
		}
	}
}
