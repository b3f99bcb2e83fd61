/*
 * Exception for local-database failures. Its constructors take a message, a cause, or both, so SQL
 * and I/O errors can be rethrown as a BaseException.
 */
package janus.database.local;

import janus.database.BaseException;

public class LocalBaseException
    extends BaseException 
{

    public LocalBaseException( String message )
    {
        super( message );
    }

    public LocalBaseException( String message, Throwable cause )
    {
        super( message, cause );
    }

    public LocalBaseException( Throwable cause )
    {
        super( cause );
    }
}
