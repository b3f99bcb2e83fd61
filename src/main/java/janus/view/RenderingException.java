package janus.view;

import janus.error.JanisException;

/**
 * Thrown when data cannot be rendered by a viewer (a producer fails to
 * build what the viewer asks for, or a layer cannot be initialised).
 */
public class RenderingException extends JanisException {

	public RenderingException(String message) {
		super(message);
	}

	public RenderingException(Throwable cause) {
		super(cause);
	}

	/**
	 * Keeps the cause, so the failure of the producer or layer shows in the stack trace.
	 */
	public RenderingException(String message, Throwable cause) {
		super(message, cause);
	}
}
