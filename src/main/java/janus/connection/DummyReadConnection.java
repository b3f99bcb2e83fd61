/*
 * Keeps an in-memory map from parent to children, so addChild can build a tree that getChildren
 * reads back. shutdown does nothing, and the other read operations throw
 * UnsupportedOperationException.
 */
package janus.connection;

import janus.database.MiniMaterialMatrix;
import janus.database.dummy.DummyBaseId;
import janus.database.search.Search;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.HashMap;

/**
 * Dummy read connection has a local map that memorises children added.
 *
 */
public class DummyReadConnection implements JanisReadConnection {

	/**
	 * Maps a parent AbsoluteRefs to the JanisIdSet of its child ids; lookups rely on AbsoluteRefs
	 * equality and hash code.
	 */
	private HashMap childrenMap;

	public DummyReadConnection() {
		super();

		childrenMap = new HashMap();
	}

	public void shutdown() throws JanisConnectionException {
		// nothing to do
	}

	public AbsoluteRefs addChild(AbsoluteRefs parentRefs, JanisId childId) {
		final JanisIdSet childrenSet;
		if (childrenMap.containsKey(parentRefs)) {
			childrenSet = (JanisIdSet) childrenMap.get(parentRefs);
		} else {
			childrenSet = new JanisIdHashSet();
		}

		childrenSet.add(childId);
		// Putting the set is what registers a new parent; for a known parent it stores the same
		// set again.
		childrenMap.put(parentRefs, childrenSet);

		// The returned refs extend the parent path by the child id, so they can be passed back to
		// addChild as a parent.
		return new AbsoluteRefs(parentRefs, childId);
	}

	public JanisIdSet getChildren(AbsoluteRefs levelRefs) {
		if (childrenMap.containsKey(levelRefs)) {
			// The stored set itself is returned, so a caller that changes it changes this
			// connection's record. An unknown parent gets a fresh empty set that is not stored.
			return (JanisIdSet) childrenMap.get(levelRefs);
		} else {
			return new JanisIdHashSet();
		}
	}

	public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs) {
		throw new UnsupportedOperationException();
	}

	public JanisConnectionId getConnectionId() {
		// A new DummyBaseId labelled "Dummy" is built on each call.
		return new DummyBaseId("Dummy", null, false);
	}

	public JanisNode getJanisNode(AbsoluteRefs refs) {
		throw new UnsupportedOperationException();
	}

	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) {
		throw new UnsupportedOperationException();
	}

	public Search getSearch(SearchType searchType) {
		throw new UnsupportedOperationException();
	}

	public SearchLookupValues getSearchLookupValues(SearchType searchType) {
		throw new UnsupportedOperationException();
	}

	public boolean isJanisNodePresent(AbsoluteRefs refs) {
		throw new UnsupportedOperationException();
	}

	public boolean isSearchPresent(SearchType searchType) {
		throw new UnsupportedOperationException();
	}

	public SearchResults search(SearchParameters searchParameters) {
		throw new UnsupportedOperationException();
	}

}
