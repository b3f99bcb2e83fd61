package janus.database.local.endf;

import janus.database.local.LocalBaseException;

/**
 * Local-base exception the ENDF classes throw when wrapping SQL and I/O failures.
 */
public class ENDFBaseException extends LocalBaseException {

    /**
     *  Constructs an instance of <code>ENDFBaseException</code> with the
     *  specified detail message.
     *
     *@param  msg  the detail message.
     */
    public ENDFBaseException(final String msg) {
        super(msg);
    }

    public ENDFBaseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ENDFBaseException(final Throwable cause) {
        super(cause);
    }
}
