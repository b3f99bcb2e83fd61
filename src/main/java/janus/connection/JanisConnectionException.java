package janus.connection;

import janus.error.JanisException;

/**
 * Exception thrown when there was a problem with connections.
 *
 */
public class JanisConnectionException extends JanisException {

	public JanisConnectionException(String message) {
		super(message);
	}

	/**
	 * Each constructor passes its arguments on to JanisException unchanged.
	 */
	public JanisConnectionException(String message, Throwable cause) {
		super(message, cause);
	}

	public JanisConnectionException(Throwable cause) {
		super(cause);
	}

}
