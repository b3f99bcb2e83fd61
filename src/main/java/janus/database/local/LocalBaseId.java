/*
 * Concrete id for a local database under the "LOCAL" prefix, which can be rebuilt from a
 * Properties set. openBase probes which format tables exist and wraps the bases it finds in a
 * LocalBase over one shared connection. openBaseFormatFilterOutput creates the database and its
 * users when needed, then returns a LocalFilterOutput. Each open call builds its own new
 * LocalConnection, which the returned object then holds.
 */
package janus.database.local;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseIdVisitor;
import janus.database.jdbc.DBConnectionProperties;
import janus.database.jdbc.DatabasePolicy;
import janus.database.jdbc.DatabasePolicyFactory;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.endf.ENDFBase;
import janus.database.local.gendf.GENDFBase;
import janus.database.local.nubase.NUBASEBase;
import janus.database.local.x4c.X4CBase;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p>Description: Identification pour une base locale ( jdbc - file system ) ...</p>
 */

public class LocalBaseId
    extends AbstractLocalBaseId 
{
    private static final Logger logger = Logger.getLogger( LocalBaseId.class );
    
    /* below : serialVersionUID ... */
    
    public static final long serialVersionUID = 5350643909130537284L;
    

    public static final String LOCAL_PREFIX = "LOCAL";
    
    
    
    public LocalBaseId( DBConnectionProperties dbcp, String rootPath )
    {
        super( dbcp, rootPath );
    }

    public void accept( BaseIdVisitor bidv )
    {
        throw new RuntimeException( "TODO" );
    }

    /**
     * Returns null instead of throwing when no connection properties can be built or the "root"
     * key is missing. A missing "label" falls back to "LOCAL". Example: valid connection keys plus
     * root=/data and no label give an id labelled LOCAL with root /data.
     */
    public static LocalBaseId buildFromProperties( Properties p )
    {
        DBConnectionProperties db = DBConnectionProperties.buildFromProperties( p );
        if ( db == null ) {
            return null;
        }
        String rootStr = p.getProperty( AbstractLocalBaseId.KEY_ROOTPATH );
        if ( rootStr == null ) {
            return null;
        }
        String label = p.getProperty( "label" );
        if ( label == null ) {
            label = LOCAL_PREFIX;
        }
        LocalBaseId result = new LocalBaseId( db, rootStr );
        result.setLabel( label );
        return result;
    }

    /* (non-Javadoc)
        * @see janus.connection.JanisConnectionId#equals(java.lang.Object)
        */
    public boolean equals( Object o )
    {
        // Rejects other AbstractLocalBaseId subclasses before the shared field comparison in the
        // superclass runs.
        if ( ! ( o instanceof LocalBaseId ) ) return false;
        if ( ! super.equals( o ) ) return false;
        return true;
    }
    
    /**
     * The superclass compares this prefix in equals, so it separates local ids from other
     * AbstractLocalBaseId kinds.
     */
    public String getExternalFormPrefix()
    {
        return LOCAL_PREFIX;
    }

    public Base openBase()
        throws BaseException
    {
        // getRootPath may do a JNDI lookup, and if it fails the BaseException is thrown before any
        // table is probed.
        LocalConnection sharedConnection = new LocalConnection( getDBConnectionProperties(), getRootPath() );
        ENDFBase endfBase = null;
        try {
            // Each format is probed separately, and an error while probing or building one is only
            // logged. The base therefore still opens with the remaining formats, and a database
            // with none of the four tables yields a LocalBase with no members.
            if ( sharedConnection.getPolicy().tableExist( sharedConnection, "endf_sections" ) ) {
                endfBase = new ENDFBase( this, sharedConnection ); 
            }
        } catch ( BaseException be ) {
            logger.warn( be );
        } catch ( SQLException e ) {
            logger.warn( e );
        }
        X4CBase x4cBase = null;
        try {
            if ( sharedConnection.getPolicy().tableExist( sharedConnection, "x4c_reactions" ) ) {
                x4cBase = new X4CBase( this, sharedConnection ); 
            }
        } catch ( BaseException be ) {
            logger.warn( be );
        } catch ( SQLException e ) {
            logger.warn( e );
        }
        NUBASEBase nubaseBase = null;
        try {
            if ( sharedConnection.getPolicy().tableExist( sharedConnection, "nubase_materials" ) ) {
                nubaseBase = new NUBASEBase( this, sharedConnection ); 
            }
        } catch ( BaseException be ) {
            logger.warn( be );
        } catch ( SQLException e ) {
            logger.warn( e );
        }
        GENDFBase gendfBase = null;
        try {
            if ( sharedConnection.getPolicy().tableExist( sharedConnection, "gendf_sections" ) ) {
                gendfBase = new GENDFBase( this, sharedConnection ); 
            }
        } catch ( BaseException be ) {
            logger.warn( be );
        } catch ( SQLException e ) {
            logger.warn( e );
        }
        // The LocalBase receives the shared connection and closes it in shutdown.
        return new LocalBase( this, sharedConnection, endfBase, x4cBase, nubaseBase, gendfBase );
    }

    public BaseFormatFilterOutput openBaseFormatFilterOutput()
        throws BaseException
    {
        // Writing needs a JDBC URL to check for and create the database, so other
        // connection-property kinds are refused.
        if ( ! ( dbConnectionProperties instanceof JDBCConnectionProperties ) ) {
            throw new BaseException( "Can't open base in RW mode" );
        }
        JDBCConnectionProperties jdbcConnectionProperties = (JDBCConnectionProperties) dbConnectionProperties;
        String jdbcUrl = jdbcConnectionProperties.getDriverURL();
        try {
            DatabasePolicy policy = DatabasePolicyFactory.getPolicyFromJdbcUrl( jdbcUrl );
            // Users are created only when this same call created the database. The read-only user
            // is added through the new connection, so the order is: create the database, connect,
            // then create the user.
            boolean needCreateUser = false;
            if ( !policy.databaseExists( jdbcUrl ) ) {
                policy.createDatabase( jdbcUrl, RW_USER, RW_PASSWORD );
                needCreateUser = true;
            }
            LocalConnection localConnection = new LocalConnection( jdbcConnectionProperties, getRootPath() );
            if ( needCreateUser ) {
                policy.createUser( localConnection, RO_USER, RO_PASSWORD );
            }
            // The log directory comes from the policy for this URL; the returned writer holds the
            // new connection.
            return new LocalFilterOutput( localConnection, policy.getLogDirectory( jdbcUrl ) );
        } catch ( IOException e ) {
            throw new LocalBaseException( e );
        } catch ( SQLException e ) {
            throw new LocalBaseException( e );
        }
    }
}
