/*
 * Signals that search parameters could not be built, carrying either a message or a wrapped cause.
 */
package janus.database.search;

import janus.error.JanisException;

public class SearchParametersException extends JanisException
{
    public SearchParametersException(String message)
    {
        super(message);
    }

    public SearchParametersException(Throwable embedded)
    {
        super(embedded);
    }

}
