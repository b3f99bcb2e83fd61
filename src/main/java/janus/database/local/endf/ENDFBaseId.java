/*
 * Identifies an ENDF database by its connection properties and a root path. It opens the database
 * either for reading as an ENDFBase or for writing through an ENDFFilterOutput. The writable path
 * requires JDBC connection properties, and when the database does not exist yet it creates it
 * along with a read-only user.
 */
package janus.database.local.endf;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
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

public class ENDFBaseId extends AbstractLocalBaseId {
    public static final long serialVersionUID = 5350643909130537284L;
    public static final String ENDF_PREFIX = "ENDF";

    public ENDFBaseId(DBConnectionProperties dbConnectionProperties, String rootPathString) {
        super(dbConnectionProperties, rootPathString);
    }

    /**
     * Returns null when the properties hold no usable connection settings or no "root" entry. A
     * missing "label" falls back to the "ENDF" prefix.
     */
    public static ENDFBaseId buildFromProperties(final Properties p) {
        final DBConnectionProperties db = DBConnectionProperties.buildFromProperties(p);
        
        if (db == null) {
            return null;
        }

        final String rootStr = p.getProperty("root");
        
        if (rootStr == null) {
            return null;
        }

        String label = p.getProperty("label");
        if (label == null) {
            label = ENDF_PREFIX;
        }
        
        final ENDFBaseId result = new ENDFBaseId(db, rootStr);
        result.setLabel(label);
        return result;
    }

    
    @Override
	public void accept(BaseIdVisitor visitor) {
		visitor.visitENDFBaseId(this);
	}

	/**
	 * The caller must pass an ENDFBaseId, as the cast throws otherwise. Ordering depends only on
	 * the connection properties, not on the root path.
	 */
	public int compareToImpl(final BaseId id) {
        final ENDFBaseId other = (ENDFBaseId)id;
        return dbConnectionProperties.compareTo(other.dbConnectionProperties);
    }

    /**
     * Equality needs the same class plus whatever the parent comparison checks; no extra fields
     * are compared here.
     */
    public boolean equals(final Object o) {
        if (!(o instanceof ENDFBaseId)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        return true;
    }

    public String getExternalFormPrefix() {
        return ENDF_PREFIX;
    }

    @Override
    public Base openBase() throws BaseException {
        return new ENDFBase(this, new LocalConnection(getDBConnectionProperties(), getRootPath()));
    }

    /**
     * open a Format filter output 
     * @return the filter output
     */
    @Override
	public BaseFormatFilterOutput openBaseFormatFilterOutput() throws BaseException {
        // A policy is chosen from the JDBC driver URL, so connection properties of any other kind
        // cannot be opened for writing.
        if (!(dbConnectionProperties instanceof JDBCConnectionProperties)) {
            throw new BaseException("Can't open base in RW mode");
        } else {
            final JDBCConnectionProperties jdbcConnectionProperties = (JDBCConnectionProperties) dbConnectionProperties;

            final String jdbcUrl = jdbcConnectionProperties.getDriverURL();
            try {
                final DatabasePolicy policy = DatabasePolicyFactory.getPolicyFromJdbcUrl(jdbcUrl);
                boolean needCreateUser = false;
                // A missing database is created with the read-write credentials. Only in that case
                // is the read-only user then added, through a connection opened on the new
                // database.
                if (!policy.databaseExists(jdbcUrl)) {
                    policy.createDatabase(jdbcUrl, RW_USER, RW_PASSWORD);
                    needCreateUser = true;
                }

                final LocalConnection localConnection = new LocalConnection(jdbcConnectionProperties, getRootPath());

                if (needCreateUser) {
                    policy.createUser(localConnection, RO_USER, RO_PASSWORD);
                }

                // The filter output is given this connection and the log directory that the policy
                // returns for the URL.
                return new ENDFFilterOutput(localConnection, policy.getLogDirectory(jdbcUrl));
            } catch (final IOException e) {
                throw new ENDFBaseException(e);
            } catch (final SQLException e) {
                throw new ENDFBaseException(e);
            }
        }
    }
}
