/*
 * Exposes a local X4C database through the Base interface, answering every query against the
 * x4c_reactions table over the LocalConnection given at construction. Datatypes are found by
 * converting each distinct sf2 value, and presence checks run exists queries with conditions built
 * by X4CDatatype. Datatype and search objects are created on each request and share this one
 * connection. shutdown closes that connection.
 */
package janus.database.local.x4c;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.exfor.EXFOR_Search;
import janus.database.jdbc.DBConnection;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A local instance of the X4C database.
 */
public class X4CBase extends LocalDatabaseLevel implements Base {

	/**
	 * Class used to name the logger, filled lazily by classForName when the logger is initialised.
	 */
	static Class x4cBaseClass;
	/** This class logger */
	private static final Logger logger = Logger.getLogger(x4cBaseClass == null ? (x4cBaseClass = classForName("janus.database.local.x4c.X4CBase")) : x4cBaseClass);

	public X4CBase(final AbstractLocalBaseId id, final LocalConnection connection) throws BaseException {
		super(id, null);
		this.connection = connection;
	}

	public BaseId getBaseId() {
		return (BaseId)id;
	}

	public DataType getDataType(final DataTypeId datatypeId) throws BaseException {

		// Presence is checked first, so a datatype object is built only when x4c_reactions holds
		// matching rows; otherwise a BaseException names the datatype and this base.
		if (isDatatypePresent(datatypeId)) {
			return new X4CDatatype(this, datatypeId);
		}
		throw new BaseException("No " + datatypeId + " in " + id);

	}

	public Set getDatatypesIds() throws BaseException {

		// build query
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT DISTINCT sf2 FROM x4c_reactions");

		// build structure
		Set set = new HashSet();

		// query
		DBConnection.SafeResultSet rs = null;
		try {
			// Sf2 values that cannot be converted are logged and skipped, so the set may have
			// fewer entries than rows; an empty table gives an empty set.
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			while (jdbcResultSet.next()) {
				String sf2 = jdbcResultSet.getString(1);
				try {
					DataTypeId datatypeId = EXFOR_DatabaseIdConverter.SF2toDatatypeId(sf2);
					set.add(datatypeId);
				} catch (EXFOR_Exception exforEx) {
					// unconvertible SF2 value => just warn
					logger.warn(exforEx.toString());
				}
			}
			// Nulling after close stops the finally block from closing twice; finally closes the
			// result set only when an exception left it open.
			rs.close();
			rs = null;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
		return set;
	}

	private EXFOR_Search getExforSearch() {
		// Each call builds a new search over the shared connection, with fresh references to this
		// base.
		return new X4CExforSearch(connection, getRefs());
	}

	public AbsoluteRefs getRefs() {
		return new AbsoluteRefs((BaseId)id);
	}

	public Search getSearch(final SearchType searchType) throws BaseException {
		// EXFOR is the only search type offered; any other type throws.
		if (searchType.equals(SearchType.EXFOR)) {
			return getExforSearch();
		}
		throw new BaseException("Unsupported search");
	}

	public boolean isDatatypePresent(final DataTypeId dataTypeId) throws BaseException {
		// check that DataTypeId is not too generic
		if (dataTypeId.equals(DataTypeId.NUCLEAR_PROPERTIES)) {
			return false;
		}
		try {
			boolean exists =
				connection.safeExecuteExistsQuery(
					new String[]{"x4c_reactions"},
					new String[]{X4CDatatype.buildDatatypeCondition(dataTypeId)});
			return exists;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		}
	}

	public boolean isSearchPresent(final SearchType searchType) throws BaseException {
		try {
			if (searchType.equals(SearchType.EXFOR)) {
				// An EXFOR search counts as present when x4c_reactions has any row at all, since
				// no conditions are passed.
				return connection.safeExecuteExistsQuery(new String[]{"x4c_reactions"}, new String[]{});
			}
			return false;
		} catch (SQLException e) {
			throw new BaseException(e);
		}
	}

	public void shutdown() throws BaseException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new BaseException("shutdown failed", e);
		}
	}

	/**
	 * Loads a class by name, failing with a NoClassDefFoundError if it is missing
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turning the checked exception into an error lets this method run inside a static
			// field initializer.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
