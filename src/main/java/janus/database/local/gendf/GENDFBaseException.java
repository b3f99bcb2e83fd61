package janus.database.local.gendf;

import janus.database.local.LocalBaseException;

/**
 * Local GENDF base exception.
 *
 */
public class GENDFBaseException extends LocalBaseException
{
    /**
     * Constructor with a message.
     *
     * @param message the message
     */
    public GENDFBaseException(String message)
    {
        super(message);
    }

    /**
     * Constructor with a message and a cause.
     *
     * @param message the message
     * @param cause the cause
     */
    public GENDFBaseException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor with a cause.
     *
     * @param cause the cause
     */
    public GENDFBaseException(Throwable cause)
    {
        // Lets SQL and I/O failures leave this package as a BaseException subtype while keeping
        // the original cause.
        super(cause);
    }
}
