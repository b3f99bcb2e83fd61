package janus.database.local.x4c;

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

/**
 * BaseId for X4C database.
 */
public class X4CBaseId extends AbstractLocalBaseId {

	/** Serial version ID */
	public static final long serialVersionUID = 5350643909130537284L;

	/** External form prefix of X4C ids */
	public static final String X4C_PREFIX = "X4C";

	/**
	 * Constructor
	 * @param dbConnectionProperties connection properties
	 * @param rootPathString the root path part of this object
	 */
	public X4CBaseId(final DBConnectionProperties dbConnectionProperties, final String rootPathString) {
		super(dbConnectionProperties, rootPathString);
	}
	
	public void accept(final BaseIdVisitor visitor) {
		visitor.visitX4CBaseId(this);
	}

	/**
	 * Constructs a new X4CBaseId from given Properties
	 * @param p a Properties that specifies how to acces this X4CBaseId
	 * @return the built X4CBaseId or null if unsuccessfull
	 */
	public static X4CBaseId buildFromProperties(final Properties p) {

		// database connection
		DBConnectionProperties db = DBConnectionProperties.buildFromProperties(p);
		// Null is returned when connection settings or the root path are missing; the label is
		// optional and defaults to "X4C".
		if (db == null) { return null; }

		// get root
		String rootStr = p.getProperty("root");
		if (rootStr == null) { return null; }

		// get label
		String label = p.getProperty("label");
		if (label == null) {
			label = X4C_PREFIX;
		}

		// build result
		X4CBaseId result = new X4CBaseId(db, rootStr);
		result.setLabel(label);
		return result;
	}

	/**
	 * Compare this X4CBaseId with another.
	 * @param id an other X4CBaseId
	 * @return -1,0,+1 if this X4CBaseId is lesser/equal/greater than other
	 */
	public int compareToImpl(final BaseId id) {
		// The caller must pass an X4CBaseId, or the cast throws. Only the connection properties
		// are compared, so two ids that differ only in root path compare as 0.
		X4CBaseId other = (X4CBaseId)id;
		return this.dbConnectionProperties.compareTo(other.dbConnectionProperties);
	}

	/**
	 * Equality on X4CBaseId objects
	 * @param o any object
	 * @return true if o and this X4CBaseId are equals
	 */
	public boolean equals(final Object o) {
		// The type check comes first; everything else is left to the superclass equality.
		if (!(o instanceof X4CBaseId)) { return false; }
		if (!super.equals(o)) { return false; }
		return true;
	}

	/**
	 * Get the external form prefix implied by this Id.
	 * Used to determine which Id can be parsed.
	 */
	public String getExternalFormPrefix() {
		return X4C_PREFIX;
	}

	/**
	 * Open a Base corresponding to this X4CBaseId
	 * @return a X4CBase corresponding to this X4CBaseId
	 * @exception BaseException on error
	 */
	public Base openBase() throws BaseException {
		return new X4CBase(this, new LocalConnection(getDBConnectionProperties(), getRootPath()));
	}

	/**
	 * Open this Base in ReadWrite mode.
	 */
	public BaseFormatFilterOutput openBaseFormatFilterOutput() throws BaseException {

		// Write mode needs JDBC properties because the database may have to be created from the
		// driver URL.
		if (!(this.dbConnectionProperties instanceof JDBCConnectionProperties)) {
			throw new BaseException("Can't open base in RW mode");
		}

		JDBCConnectionProperties jdbcConnectionProperties = (JDBCConnectionProperties)this.dbConnectionProperties;
		String jdbcUrl = jdbcConnectionProperties.getDriverURL();
		try {
			DatabasePolicy policy = DatabasePolicyFactory.getPolicyFromJdbcUrl(jdbcUrl);

			boolean needCreateUser = false;
			// Creation and the read-only user happen only for a new database, so an existing one
			// keeps its accounts.
			if ( ! policy.databaseExists(jdbcUrl) ) {
				// create database
				policy.createDatabase(jdbcUrl, RW_USER, RW_PASSWORD);
				needCreateUser = true;
			}

			// Opened after any creation step, because createUser runs through this connection.
			LocalConnection localConnection = new LocalConnection(jdbcConnectionProperties, getRootPath());

			if (needCreateUser) {
				// create user "janisro"
				policy.createUser(localConnection, RO_USER, RO_PASSWORD);
			}

			// open filter
			return new X4CFilterOutput(localConnection, policy.getLogDirectory(jdbcUrl));
		} catch (IOException e) {
			throw new X4CBaseException(e);
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		}
	}
}
