/*
 * Wraps another read connection held in rConnection. Identity and shutdown are forwarded here,
 * while every query stays abstract, so each subclass chooses whether to pass it through or to
 * transform the result. JanisSortedReadConnection, for example, converts child sets to sorted
 * sets.
 */
package janus.connection;

import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

/**
 * Abstract decorator for read connections.
 *
 */
public abstract class JanisReadConnectionDecorator implements
		JanisReadConnection {
	/** Reference to the decorated read connection */
	protected JanisReadConnection rConnection;

	/**
	 * Create a new instance of JanisReadConnectionDecorator
	 * 
	 * @param rConnection
	 *            Connection we want to decorate
	 */
	public JanisReadConnectionDecorator(JanisReadConnection rConnection) {
		// No null check is made; a null connection surfaces only as a NullPointerException on the
		// first forwarded call.
		this.rConnection = rConnection;
	}

	/**
	 * @see janus.connection.JanisConnection#getConnectionId()
	 */
	public JanisConnectionId getConnectionId() {
		// A decorated connection reports the wrapped connection's id, so wrapping does not create
		// a new identity.
		return rConnection.getConnectionId();
	}

	/**
	 * @see janus.connection.JanisReadConnection#shutdown()
	 */
	public void shutdown() throws JanisConnectionException {
		// Shutting down the decorator shuts down the wrapped connection too, so neither may be
		// queried afterwards, including through any other decorator sharing it.
		rConnection.shutdown();
	}

	/**
	 * @see janus.connection.JanisReadConnection#getChildren(janus.db.AbsoluteRefs)
	 */
	public abstract JanisIdSet getChildren(AbsoluteRefs parentRefs)
			throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#getChildrenTree(janus.db.AbsoluteRefs)
	 */
	public abstract AbsoluteRefsSet getChildrenTree(AbsoluteRefs parentRefs)
			throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#getJanisNode(janus.db.AbsoluteRefs)
	 */
	public abstract JanisNode getJanisNode(AbsoluteRefs refs)
			throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#getMiniMaterialMatrix(janus.db.AbsoluteRefs)
	 */
	public abstract MiniMaterialMatrix getMiniMaterialMatrix(
			AbsoluteRefs categoryRefs) throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#getSearchLookupValues(SearchType)
	 */
	public abstract SearchLookupValues getSearchLookupValues(
			SearchType searchType) throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#isJanisNodePresent(janus.db.AbsoluteRefs)
	 */
	public abstract boolean isJanisNodePresent(AbsoluteRefs refs)
			throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#isSearchPresent(janus.database.search.SearchType)
	 */
	public abstract boolean isSearchPresent(SearchType searchType)
			throws JanisConnectionException;

	/**
	 * @see janus.connection.JanisReadConnection#search(janus.database.search.SearchParameters)
	 */
	public abstract SearchResults search(SearchParameters searchParameters)
			throws JanisConnectionException, SearchException;

}
