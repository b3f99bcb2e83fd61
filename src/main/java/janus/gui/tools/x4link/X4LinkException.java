/*
 * Marks failures to locate or read X4 text as a JanisException, with the messages that callers
 * show to the user.
 */
package janus.gui.tools.x4link;

import janus.error.JanisException;

public class X4LinkException extends JanisException {

	public X4LinkException(String message) {
		super(message);
	}

	public X4LinkException(String message, Throwable cause) {
		super(message, cause);
	}

	public X4LinkException(Throwable cause) {
		super(cause);
	}

}
