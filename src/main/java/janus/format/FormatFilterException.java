/*
 * Error raised while filtering a format; the refs form appends them to the message, so "bad value"
 * with refs R reads "bad value@(R)".
 */
package janus.format;

import janus.error.JanisException;

public class FormatFilterException extends JanisException {

    public FormatFilterException(String message) {
        super(message);
    }

    public FormatFilterException(String message, FormatRefs refs) {
        super(message + "@(" + refs + ")");
    }

    public FormatFilterException(String message, Throwable e) {
        super(message, e);
    }

    public FormatFilterException(Throwable e) {
        super(e);
    }

}
