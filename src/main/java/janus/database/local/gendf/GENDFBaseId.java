/*
 * Identifies a GENDF base by its connection properties and root path, and opens it in one of two
 * ways. The static factory reads a Properties object and returns null when a required piece is
 * missing. openBase gives a read-side GENDFBase over a new LocalConnection.
 * openBaseFormatFilterOutput needs JDBC properties, creates the database and a read-only user when
 * the database does not exist yet, and returns a GENDFFilterOutput for writing. Ids sort by
 * connection properties alone, and their external form uses the GENDF prefix.
 */
package janus.database.local.gendf;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseIdVisitor;
import janus.database.jdbc.DBConnectionProperties;
import janus.database.jdbc.DatabasePolicy;
import janus.database.jdbc.DatabasePolicyFactory;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

/**
 * ID of the GENDF base.
 */
public class GENDFBaseId extends AbstractLocalBaseId
{
    /** Serial version UID. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Prefix for serialized IDs. */
    public static final String GENDF_PREFIX = "GENDF";

    /**
     * Create a new GENDF base ID.
     * 
     * @param dbConnectionProperties the connection properties
     * @param rootPath the base root path
     */
    public GENDFBaseId(DBConnectionProperties dbConnectionProperties,
        String rootPath)
    {
        super(dbConnectionProperties, rootPath);
    }

    /** {@inheritDoc} */
    @Override
    public void accept(BaseIdVisitor visitor)
    {
        // Double dispatch: the visitor's GENDF-specific method receives this id.
        visitor.visitGENDFBaseId(this);
    }

    /**
     * Matching factory method.
     * 
     * @param properties the properties containing information needed to build
     * the ID 
     * @return an {@link GENDFBaseId} or null if the properties do not match this
     * base
     */
    public static GENDFBaseId buildFromProperties(Properties properties)
    {
        DBConnectionProperties dbConnectionProperties =
            DBConnectionProperties.buildFromProperties(properties);
        // A missing connection part or a missing "root" key both give null, meaning the properties
        // do not describe this base; for example, valid connection data without "root" yields
        // null.
        if (dbConnectionProperties == null)
        {
            return null;
        }
        
        String rootPath = properties.getProperty("root");
        if (rootPath == null)
        {
            return null;
        }
        
        String label = properties.getProperty("label");
        // The label is optional and falls back to the GENDF prefix when absent.
        if (label == null)
        {
            label = GENDF_PREFIX;
        }
        GENDFBaseId baseId = new GENDFBaseId(dbConnectionProperties, rootPath);
        baseId.setLabel(label);
        return baseId;
    }
    
    /** {@inheritDoc} */
	@Override
	public int compareToImpl(JanisConnectionId id)
	{
		// The cast throws ClassCastException for any other id type; only connection properties are
		// compared, so two ids that differ only in root path or label compare as 0.
		GENDFBaseId other = (GENDFBaseId)id;
		return dbConnectionProperties.compareTo(other.dbConnectionProperties);
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof GENDFBaseId))
		{
			return false;
		}
		
		// Equality adds nothing beyond the type check and the superclass comparison.
		if (!super.equals(obj))
		{
			return false;
		}
		
		return true;
	}

    /** {@inheritDoc} */
	@Override
	public String getExternalFormPrefix()
	{
		return GENDF_PREFIX;
	}

    /** {@inheritDoc} */
	@Override
	public Base openBase() throws BaseException
	{
		// Each call opens a new LocalConnection, which the returned base owns and closes in
		// shutdown.
		return new GENDFBase(this,
	        new LocalConnection(getDBConnectionProperties(), getRootPath()));
	}

    /** {@inheritDoc} */
	@Override
	public BaseFormatFilterOutput openBaseFormatFilterOutput()
		throws BaseException
	{
        // Write mode needs a JDBC URL to create or reach the database, so other
        // connection-property kinds are rejected.
        if(!(dbConnectionProperties instanceof JDBCConnectionProperties))
        {
            throw new BaseException("Can't open base in RW mode");
        }
        JDBCConnectionProperties jdbcConnectionProperties =
            (JDBCConnectionProperties)dbConnectionProperties;
        String jdbcUrl = jdbcConnectionProperties.getDriverURL();
        
        // Create JANIS database if it doesn't exist
        try
        {
            DatabasePolicy policy =
                DatabasePolicyFactory.getPolicyFromJdbcUrl(jdbcUrl);
            boolean needCreateUser = false;
            // needCreateUser is set only when this call created the database, so the read-only
            // user is added once, right after creation, and an existing database is reused as it
            // is.
            if (!policy.databaseExists(jdbcUrl))
            {
                policy.createDatabase(jdbcUrl, RW_USER, RW_PASSWORD);
                needCreateUser = true;
            }
            
            // The connection is opened after any database creation, so it can reach the newly
            // created database; createUser then runs over it.
            LocalConnection localConnection =
                new LocalConnection(jdbcConnectionProperties, getRootPath());
            
            if (needCreateUser)
            {
                policy.createUser(localConnection, RO_USER, RO_PASSWORD);
            }
            return new GENDFFilterOutput(localConnection,
                policy.getLogDirectory(jdbcUrl));
            
        }
        catch(IOException e)
        {
            // IO and SQL failures are both wrapped in GENDFBaseException.
            throw new GENDFBaseException(e);
        }
        catch(SQLException e)
        {
            throw new GENDFBaseException(e);
        }
	}
}
