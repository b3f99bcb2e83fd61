/*
 * Base for writers into a local database: it holds the LocalConnection they write through and the
 * log directory. It maps close, commit and rollback onto that connection, wrapping any
 * SQLException in a LocalBaseException. The log directory is only stored here and handed back by
 * getLogPath.
 */
package janus.database.local;

import janus.database.AbstractBaseFormatFilterOutput;
import janus.database.BaseException;

import java.io.File;
import java.sql.SQLException;

public abstract class AbstractLocalFilterOutput
    extends AbstractBaseFormatFilterOutput 
{
    protected LocalConnection connection;
    
    private File logDirectory;
    
    public AbstractLocalFilterOutput( LocalConnection connection, File logDirectory )
    {
        this.connection = connection;
        this.logDirectory = logDirectory;
    }

    /**
     * This closes the connection itself, so every other object built on the same LocalConnection
     * loses it as well.
     */
    public void close()
        throws BaseException
    {
        try {
            connection.close();
        } catch ( SQLException e ) {
            throw new LocalBaseException( e );
        }
    }

    public void commit()
        throws BaseException
    {
        try {
            connection.commit();
        } catch ( SQLException e ) {
            throw new LocalBaseException( e );
        }
    }

    public File getLogPath()
    {
        return logDirectory;
    }
    
    public void rollback() throws BaseException
    {
        try {
            connection.rollback();
        } catch ( SQLException e ) {
            throw new LocalBaseException( e );
        }
    }
}
