package janus.database.local;

import janus.database.jdbc.DBConnection;
import janus.database.jdbc.DBConnectionProperties;
import janus.tools.FileToolbox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LocalConnection
    extends DBConnection 
{
    
    /**
     * All database-relative file names are resolved against this directory.
     */
    protected File rootPath;
    
    private LocalStreamProvider streamProvider;
    
    public LocalConnection( DBConnectionProperties dbConnectionProperties, File rootPath )
    {
        super( dbConnectionProperties );
        this.rootPath = rootPath;
        // Each connection has its own provider, so the reuse of an open zip stream never crosses
        // connections.
        this.streamProvider = new LocalStreamProvider();
    }
    
    public String convertAbsolutePathToDatabaseRelative( File absolutePath )
    {
        return FileToolbox.getRelativePath( rootPath, absolutePath );
    }
    
    public File convertDatabaseRelativeToAbsolutePath( String databaseRelativePath )
    {
        // For example, a root of "/data" with "endf/a.dat" gives "/data/endf/a.dat".
        File result = new File( rootPath, databaseRelativePath );
        return result;
    }

    public File getRootPath()
    {
        return rootPath;
    }
    
    /**
     * @param file_name file path relative to the root path
     * @param zip_entry zip entry name, or null for a flat file
     * @param offset ...
     * @param length ...
     * @return a stream to the content referred by the arguments
     * @throws LocalBaseException
     */
    public InputStream openStream( String file_name, String zip_entry, long offset, long length )
        throws LocalBaseException
    {
        try {
            File file = new File( rootPath, file_name );
            // A zip stream may be the same object returned by the previous call, moved on to the
            // new chunk. A caller should finish reading one chunk before asking for the next.
            return streamProvider.openStream( file, zip_entry, offset, length );
        } catch ( FileNotFoundException e ) {
                throw new LocalBaseException( e );
        } catch ( IOException e ) {
                throw new LocalBaseException( e );
        }
    }    
}
