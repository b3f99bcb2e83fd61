package janus.database.local.nubase;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base de donnees NUBASE.
 * 
 */
public class NUBASEBase extends LocalDatabaseLevel implements Base {

	/**
	 * La liste des types de donnees.
	 * 
	 * @see DataTypeId
	 */
	private static Set datatypesIdsSet = new HashSet();

	static {
		// The only datatype this base offers. getDatatypesIds returns this shared static set
		// itself, so callers must not modify it.
		datatypesIdsSet.add(DataTypeId.NUCLEAR_PROPERTIES);
	}

	/**
	 * Constructeur.
	 * 
	 * @param id
	 *            l'identificateur de base
	 * @param connection
	 *            la connexion a la base
	 * @throws BaseException
	 */
	public NUBASEBase(AbstractLocalBaseId id, LocalConnection connection)
		throws BaseException {
		// The base is the top level and has no parent. The connection is not passed to the super
		// constructor, so it is set right after.
		super(id, null);
		this.connection = connection;
	}

	/**
	 * @see janus.database.DatabaseLevel#getBaseId()
	 */
	public BaseId getBaseId() {
		return (BaseId) id;
	}

	/**
	 * @see janus.database.Base#getDataType(janus.database.DataTypeId)
	 */
	public DataType getDataType(DataTypeId dataTypeId) throws BaseException {
		// Pour l'instant juste le nubase
		if (isDatatypePresent(dataTypeId)) {
			// A new datatype object is built on every call. Nothing is cached at this level.
			return new NUBASEDatatype(this);
		}
		throw new NUBASEBaseException("No " + dataTypeId + " in " + this);
	}

	/**
	 * @see janus.database.Base#getDatatypesIds()
	 */
	public Set getDatatypesIds() throws BaseException {
		// The datatype is listed only when nubase_versions holds a row with a positive
		// version_key. A base with no such row reports an empty set.
		if (isDatatypePresent(DataTypeId.NUCLEAR_PROPERTIES)) {
			return datatypesIdsSet;
		} else {
			return Collections.EMPTY_SET;
		}
	}

	/**
	 * @see janus.database.Base#getRefs()
	 */
	public AbsoluteRefs getRefs() {
		return new AbsoluteRefs((BaseId) id);
	}

	/**
	 * @see janus.database.Base#getSearch(janus.database.search.SearchType)
	 */
	public Search getSearch(SearchType searchType) throws BaseException {
		// Les recherches ne sont pas definies pour NUBASE
		throw new NUBASEBaseException("No " + searchType + " in " + this);
	}

	/**
	 * @see janus.database.Base#isDatatypePresent(janus.database.DataTypeId)
	 */
	public boolean isDatatypePresent(DataTypeId datatypeId)
		throws BaseException {
		// Regarde si une ligne existe dans nubase_versions

		// Caution : Works only for NUCLEAR_PROPERTIES
		if (!datatypeId.equals(DataTypeId.NUCLEAR_PROPERTIES)) {
			// Any other datatype is reported absent without querying the database.
			return false;
		}

		try {
			return connection.safeExecuteExistsQuery(
				new String[] { "nubase_versions" },
				new String[] { "version_key > 0" });
		} catch (SQLException e) {
			// SQL failures are wrapped so callers only see BaseException subtypes.
			throw new NUBASEBaseException(e);
		}
	}

	/**
	 * @see janus.database.Base#isSearchPresent(janus.database.search.SearchType)
	 */
	public boolean isSearchPresent(SearchType searchType) throws BaseException {
		// Les recherches ne sont pas definies pour NUBASE
		return false;
	}

	/**
	 * @see janus.database.Database#shutdown()
	 */
	public void shutdown() throws BaseException {
		try {
			// The base owns the connection it was given and closes it here.
			connection.close();
		} catch (SQLException e) {
			throw new BaseException("shutdown failed", e);
		}
	}

}
