/*
 * Writes filter log calls to log4j: errors and exceptions at error level, messages at info,
 * warnings at warn. Refs and position are added in square brackets, each null shown as "null".
 */
package janus.format;

import org.apache.log4j.Logger;

public class FormatFilterLoggerDebug implements FormatFilterLogger {

	private static final Logger logger = Logger
			.getLogger(FormatFilterLoggerDebug.class);

	public void error(String message, FormatRefs formatRefs, Position pos) {
		logger.error(message + "[" + formatRefs + "] [" + pos + "]");
	}

	public void exception(Throwable t) {
		logger.error(t);
	}

	public void exception(Throwable t, FormatRefs formatRefs, Position pos) {
		logger.error("[" + formatRefs + "] [" + pos + "]", t);
	}

	public void message(String message) {
		logger.info(message);
	}

	public void warning(String message, FormatRefs formatRefs, Position pos) {
		logger.warn(message + "[" + formatRefs + "] [" + pos + "]");
	}

}
