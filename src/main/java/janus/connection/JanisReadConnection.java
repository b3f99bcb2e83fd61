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
 * A connection that is only able to read data (no modification).
 * 
 */
public interface JanisReadConnection extends JanisConnection {

	/**
	 * It closes connection. A read connection might need to ask the remote server
	 * to close its session. The caller must not use the connection after this
	 * method has been called.
	 * 
	 * This methods is usefull for connection that may be in use by several
	 * different clients (concurrently). We don't know when they will really stop
	 * using this connection. So the clients must close session properly.
	 * 
	 * Note : after a call to this method, the caller can't ask anymore this object
	 * to execute any other query.
	 * 
	 * @exception JanisConnectionException
	 *                some problem occured in connection
	 */
	public void shutdown() throws JanisConnectionException;

	/**
	 * Returns the ids of the children of the node at parentRefs. The set need not be sorted;
	 * JanisSortedReadConnection sorts it when needed. DummyReadConnection returns an empty set for
	 * a parent it does not know.
	 */
	public JanisIdSet getChildren(AbsoluteRefs parentRefs)
			throws JanisConnectionException;

	/**
	 * Returns the refs of the children below parentRefs. JanisSortedReadConnection expects the
	 * result to be an AbsoluteRefsSet, sorted or not.
	 */
	public AbsoluteRefsSet getChildrenTree(AbsoluteRefs parentRefs)
			throws JanisConnectionException;

	/**
	 * Returns the real object behind this refs in the database
	 * 
	 * @param refs
	 * @return
	 * @throws JanisConnectionException
	 */
	public JanisNode getJanisNode(AbsoluteRefs refs)
			throws JanisConnectionException;

	/**
	 * Returns a MiniMaterialMatrix for the category pointed by categoryRefs
	 * 
	 * @param categoryRefs
	 * @return
	 * @throws JanisConnectionException
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs)
			throws JanisConnectionException;

	/**
	 * Returns distincts values that can be used for searching. Only fields from
	 * LookupSearch are considered.
	 * 
	 * @param searchType
	 * @return
	 * @throws JanisConnectionException
	 */
	public SearchLookupValues getSearchLookupValues(SearchType searchType)
			throws JanisConnectionException;

	/**
	 * Returns true if the janusNode pointed by refs is present in this connection
	 * 
	 * @param refs
	 * @return
	 * @throws JanisConnectionException
	 */
	public boolean isJanisNodePresent(AbsoluteRefs refs)
			throws JanisConnectionException;

	/**
	 * Returns true if the search searchType exists in this connection
	 * 
	 * @param searchType
	 * @return
	 * @throws JanisConnectionException
	 */
	public boolean isSearchPresent(SearchType searchType)
			throws JanisConnectionException;

	/**
	 * Returns the results of a given search (SearchParameter)
	 * 
	 * @param searchParameters
	 * @return A SearchResults
	 * @throws JanisConnectionException
	 */
	public SearchResults search(SearchParameters searchParameters)
			throws JanisConnectionException, SearchException;

}
