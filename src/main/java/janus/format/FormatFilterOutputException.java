/*
 * Filter error that comes from the output side; it keeps the parent's message rules, so callers
 * can catch output failures apart.
 */
package janus.format;

public class FormatFilterOutputException extends FormatFilterException {

    public FormatFilterOutputException(String message) {
        super(message);
    }

    public FormatFilterOutputException(String message, FormatRefs refs) {
        super(message + "@(" + refs + ")");
    }

    public FormatFilterOutputException(String message, Throwable e) {
        super(message, e);
    }

    public FormatFilterOutputException(Throwable e) {
        super(e);
    }

}
