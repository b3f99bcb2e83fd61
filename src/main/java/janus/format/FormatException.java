package janus.format;

import janus.error.JanisException;

/**
 * Base of the exceptions raised by the format filters (ENDF, EXFOR, GENDF, NUBASE, INTER) when the
 * data read does not follow the format. The position of the fault is reported beside it, through
 * the filter context and the logger.
 */
public class FormatException extends JanisException {

	public FormatException(String message) {
		super(message);
	}

	public FormatException(String message, Throwable cause) {
		// The underlying failure is kept as the cause of the format error.
		super(message, cause);
	}
}
