/*
 * Identifies a local database by its connection properties and a root directory, given either as a
 * plain path or as a "java:" name resolved through JNDI. Subclasses supply the external-form
 * prefix and open the base and its writer. This class provides equality, ordering, hashing and the
 * property form used to rebuild an id. getProperties stores the root under KEY_ROOTPATH next to
 * the connection entries, and LocalBaseId.buildFromProperties reads it back from there.
 */
package janus.database.local;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.jdbc.DBConnectionProperties;
import janus.settings.Settings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public abstract class AbstractLocalBaseId
    extends BaseId 
{
    /* below : serialVersionUID ... */
    
    public static final long serialVersionUID = 5350643909130537284L;
    
    
    /* below : jdbc specific constants ... */
    
    
    /** read-only user name */
    public static final String RO_USER = "janisro";
    
    /** read-only password, from the setting local_base.ro_password */
    public static final String RO_PASSWORD = Settings.getString( "local_base.ro_password" );
    
    /** read/write user name */
    public static final String RW_USER = "janis";
    
    /** read/write password, from the setting local_base.rw_password */
    public static final String RW_PASSWORD = Settings.getString( "local_base.rw_password" );
    
    
    public static final String EXTERNAL_FORM_SEPARATOR = "|";
    /**
     * Property key under which getProperties stores the root path and under which
     * buildFromProperties looks for it.
     */
    public static final String KEY_ROOTPATH = "root";
    
    /* below : fields ...*/
    
    protected DBConnectionProperties dbConnectionProperties;

    /**
     * Either a file-system path or a name starting with "java:"; getRootPath resolves it only when
     * called, so a JNDI name is looked up again on every call.
     */
    protected String rootPathString;

    /**
     * @param dbConnectionProperties database connection properties
     * @param rootPathString root path as string, or a "java:" JNDI name
     */
    public AbstractLocalBaseId( DBConnectionProperties dbConnectionProperties, String rootPathString )
    {
        this.dbConnectionProperties = dbConnectionProperties;
        this.rootPathString = rootPathString;
    }

    /**
     * Ordering looks only at the connection properties, so two ids that differ only in root path
     * or label compare as 0. The cast means any other JanisConnectionId kind throws
     * ClassCastException.
     */
    public int compareToImpl( JanisConnectionId id )
    {
        AbstractLocalBaseId other = (AbstractLocalBaseId)id;
        return dbConnectionProperties.compareTo( other.dbConnectionProperties );
    }

    /* (non-Javadoc)
     * @see janus.connection.JanisConnectionId#equals(java.lang.Object)
     */
    public boolean equals( Object o )
    {
        if ( ! ( o instanceof AbstractLocalBaseId ) ) return false;
        AbstractLocalBaseId other = (AbstractLocalBaseId) o;
        // Equality needs the same label, equal connection properties, the same root string and the
        // same external-form prefix. Two subclasses with different prefixes are therefore never
        // equal, even with identical settings.
        if ( ! this.sameLabel( other ) ) return false;
        return dbConnectionProperties.equals( other.dbConnectionProperties )
            && rootPathString.equals( other.rootPathString )
            && getExternalFormPrefix().equals( other.getExternalFormPrefix() );
    }
    
    public DBConnectionProperties getDBConnectionProperties()
    {
        return dbConnectionProperties;
    }
    
    /**
     * Returns a fresh Properties holding every connection entry plus the root path under "root". A
     * connection entry already named "root" is overwritten by the root path.
     */
    public Properties getProperties()
    {
        Properties p = new Properties();
        p.putAll( dbConnectionProperties );
        p.setProperty( KEY_ROOTPATH, rootPathString );
        return p;
    }

    public File getRootPath()
        throws BaseException
    {
        // The "java:" prefix selects the JNDI lookup. Any other string becomes a File directly,
        // and a relative one is resolved against the working directory by File's own rules.
        if ( rootPathString.startsWith( "java:" ) ) return getRootPathJNDI();
        return new File( rootPathString );
    }
    
    private File getRootPathJNDI()
        throws BaseException
    {
        try {
            Context ctx = new InitialContext();
            if ( ctx == null ) {
                throw new BaseException( "Boom - No Context" );
            }
            // The bound object's toString supplies the path, so any object whose text is a path
            // works. A NamingException is rethrown as a BaseException carrying its text.
            Object rootPathValue = ctx.lookup( rootPathString );
            if ( rootPathValue == null ) {
                    throw new BaseException( "Can't find value of [" + rootPathString + "]" );
            }
            return new File( rootPathValue.toString() );
        } catch ( NamingException e ) {
            throw new BaseException( e.toString() );
        }
    }

    public String getRootPathString()
    {
        return rootPathString;
    }

    /**
     * The hash uses the connection properties only; equal ids have equal properties, so they hash
     * alike.
     */
    public int hashCode()
    {
        return dbConnectionProperties.hashCode();
    }

    public abstract Base openBase()
        throws BaseException;

    public abstract BaseFormatFilterOutput openBaseFormatFilterOutput()
        throws BaseException; 

    public void streamSave( DataOutputStream out )
        throws IOException
    {
        throw new RuntimeException( "TODO : deprecated" );
    }
}
