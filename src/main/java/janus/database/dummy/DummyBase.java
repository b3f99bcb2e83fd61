/*
 * A Base that holds nothing: it reports no data types and no searches, and both getters throw
 * BaseException naming the requested item and the id. Parent changes and shutdown are ignored. Its
 * DummyBaseId serves as base id, node id and root of its references.
 */
package janus.database.dummy;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;

import java.util.Collections;
import java.util.Set;

/**
 * Dummy implementation of <code>{@link Base}</code>
 */
public class DummyBase implements Base {

	/**
	 * Supplied by DummyBaseId.openBase and never reassigned.
	 */
	private DummyBaseId id;

	/**
	 * construct DummyBase from its base id
	 * 
	 * @param id
	 */
	public DummyBase(DummyBaseId id) {
		this.id = id;
	}

	/**
	 * @see janus.database.Base#getBaseId()
	 */
	public BaseId getBaseId() {
		return id;
	}

	/**
	 * @see janus.database.Base#getDataType(janus.database.DataTypeId)
	 */
	public DataType getDataType(DataTypeId datatypeId) throws BaseException {
		// Since getDatatypesIds is empty and isDatatypePresent returns false, every request fails
		// here.
		throw new BaseException("No " + datatypeId + " in " + this.id);
	}

	/**
	 * @see janus.database.Base#getDatatypesIds()
	 */
	public Set getDatatypesIds() throws BaseException {
		return Collections.EMPTY_SET;
	}

	/**
	 * @see janus.connection.ConnectionNode#getId()
	 */
	public JanisId getId() {
		return id;
	}

	/**
	 * @see janus.connection.ConnectionNode#getRefs()
	 */
	public AbsoluteRefs getRefs() {
		// Builds a new AbsoluteRefs on each call, holding just this base's id.
		return new AbsoluteRefs(this.id);
	}

	/**
	 * @see janus.database.Base#getSearch(janus.database.search.SearchType)
	 */
	public Search getSearch(SearchType searchType) throws BaseException {
		// Searches fail the same way, which matches isSearchPresent returning false.
		throw new BaseException("No " + searchType + " in " + this.id);
	}

	/**
	 * @see janus.database.Base#isDatatypePresent(janus.database.DataTypeId)
	 */
	public boolean isDatatypePresent(DataTypeId datatypeId)
			throws BaseException {
		return false;
	}

	/**
	 * @see janus.database.Base#isSearchPresent(janus.database.search.SearchType)
	 */
	public boolean isSearchPresent(SearchType searchType) throws BaseException {
		return false;
	}

	/**
	 * @see janus.connection.ConnectionNode#setParent(janus.db.JanisNode)
	 */
	public void setParent(JanisNode newParent) {
	}

	/**
	 * @see janus.database.Base#shutdown ()
	 */
	public void shutdown() throws BaseException {
	}
}
