package janus.database.search;

import janus.error.JanisException;

/**
 * Raised while a search runs or while its results are read or closed, from a message, a wrapped
 * Throwable, or both.
 */
public class SearchException extends JanisException
{
    public SearchException(String message)
    {
        super(message);
    }

    /**
     * The cause is kept beside the message, so the underlying failure is reported with it.
     */
    public SearchException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SearchException(Throwable cause)
    {
        super(cause);
    }

    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
