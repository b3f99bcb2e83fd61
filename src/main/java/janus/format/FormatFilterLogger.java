/*
 * Receives a parse's messages, warnings, errors and exceptions, mostly with the format refs and
 * stream position.
 */
package janus.format;

public interface FormatFilterLogger {
	public void error(String message, FormatRefs formatRefs, Position pos);

	public void exception(Throwable t);

	public void exception(Throwable t, FormatRefs formatRefs, Position pos);

	public void message(String message);

	public void warning(String message, FormatRefs formatRefs, Position pos);
}
