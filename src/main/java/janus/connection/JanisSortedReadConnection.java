package janus.connection;

import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.AbsoluteRefsTreeSet;
import janus.db.JanisIdSet;
import janus.db.JanisIdTreeSet;
import janus.db.JanisNode;

/**
 * Read connection that guarantees that getChildren and getChildrenTree return respectively a JanisIdSortedSet and an AbsoluteRefsSortedSet.
 * 
 */
public class JanisSortedReadConnection extends JanisReadConnectionDecorator {

	/**
	 * Create a new instance of JanisSortedReadConnection
	 * 
	 * @param rConnection
	 *            Connection we want to decorate
	 */
	public JanisSortedReadConnection(JanisReadConnection rConnection) {
		super(rConnection);
	}

	/**
	 * Returns JanisIdSortedSet
	 * 
	 * @see janus.connection.JanisReadConnectionDecorator#getChildren(janus.db.AbsoluteRefs)
	 */
	public JanisIdSet getChildren(AbsoluteRefs levelRefs)
			throws JanisConnectionException {

		final JanisIdSet childrenSet = rConnection.getChildren(levelRefs);
		// A set that is already sorted is returned as is, not copied.
		if (janus.db.JanisIdSortedSet.class
				.isAssignableFrom(childrenSet.getClass())) {
			// No conversion necessary, cast to expected result
			return childrenSet;
		} else {
			// Convert to the SortedSet class expected
			return new JanisIdTreeSet(childrenSet);
		}
	}

	/**
	 * Returns AbsoluteRefsSortedSet
	 * 
	 * @see janus.connection.JanisReadConnectionDecorator#getChildrenTree(janus.db.AbsoluteRefs)
	 */
	public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs)
			throws JanisConnectionException {
		final AbsoluteRefsSet refsSet = rConnection.getChildrenTree(levelRefs);

		// Same rule as getChildren: a set that is already an AbsoluteRefsSortedSet passes through
		// unchanged.
		if (janus.db.AbsoluteRefsSortedSet.class.isAssignableFrom(refsSet
				.getClass())) {
			// No conversion necessary, cast to expected result
			return refsSet;
		} else {
			// Convert to the SortedSet class expected
			return new AbsoluteRefsTreeSet(refsSet);
		}
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#getJanisNode(janus.db.AbsoluteRefs)
	 */
	public JanisNode getJanisNode(AbsoluteRefs refs)
			throws JanisConnectionException {
		// Calls that return no child sets are forwarded unchanged to the wrapped connection.
		return rConnection.getJanisNode(refs);
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#getMiniMaterialMatrix(janus.db.AbsoluteRefs)
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs)
			throws JanisConnectionException {
		return rConnection.getMiniMaterialMatrix(categoryRefs);
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#getSearchLookupValues(SearchType)
	 */
	public SearchLookupValues getSearchLookupValues(SearchType searchType)
			throws JanisConnectionException {
		return rConnection.getSearchLookupValues(searchType);
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#isJanisNodePresent(janus.db.AbsoluteRefs)
	 */
	public boolean isJanisNodePresent(AbsoluteRefs refs)
			throws JanisConnectionException {
		return rConnection.isJanisNodePresent(refs);
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#isSearchPresent(janus.database.search.SearchType)
	 */
	public boolean isSearchPresent(SearchType searchType)
			throws JanisConnectionException {
		return rConnection.isSearchPresent(searchType);
	}

	/**
	 * @see janus.connection.JanisReadConnectionDecorator#search(janus.database.search.SearchParameters)
	 */
	public SearchResults search(SearchParameters searchParameters)
			throws JanisConnectionException, SearchException {
		return rConnection.search(searchParameters);
	}

}
