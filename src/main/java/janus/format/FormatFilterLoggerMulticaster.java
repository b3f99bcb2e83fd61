/*
 * Sends every log call to two loggers in turn, the first then the second, so one parse can report
 * to two places. If the first throws, the second gets nothing. A multicaster can be passed as
 * either logger to reach more.
 */
package janus.format;

public class FormatFilterLoggerMulticaster implements FormatFilterLogger {

	/**
	 * Both must be non-null, or every call fails when it reaches the null one.
	 */
	private FormatFilterLogger ffl1, ffl2;

	public FormatFilterLoggerMulticaster(FormatFilterLogger ffl1,
			FormatFilterLogger ffl2) {
		super();
		this.ffl1 = ffl1;
		this.ffl2 = ffl2;
	}

	public void error(String message, FormatRefs formatRefs, Position pos) {
		ffl1.error(message, formatRefs, pos);
		ffl2.error(message, formatRefs, pos);
	}

	public void exception(Throwable t) {
		ffl1.exception(t);
		ffl2.exception(t);
	}

	public void exception(Throwable t, FormatRefs formatRefs, Position pos) {
		ffl1.exception(t, formatRefs, pos);
		ffl2.exception(t, formatRefs, pos);
	}

	public void message(String message) {
		ffl1.message(message);
		ffl2.message(message);
	}

	public void warning(String message, FormatRefs formatRefs, Position pos) {
		ffl1.warning(message, formatRefs, pos);
		ffl2.warning(message, formatRefs, pos);
	}

}
