package janus.connection.store;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.connection.JanisReadConnectionDecorator;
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
 * A cache decorator for a JanisReadConnection.
 */

public class JanisCachedReadConnection extends JanisReadConnectionDecorator	{
	
	/**
	 * Cache of JanisNode.
	 */
	private Cache nodeCache = new Cache(10);
	
	/**
	 * Cache of the children of the node.
	 */
	private Cache childrenCache = new Cache(200);
	
	/**
	 * Cache of the tree of children (sub structure) of the node. 
	 */
	private Cache childrenTreeCache = new Cache(50);
	
	/**
	 * Cache of material matrices. 
	 */
	private Cache matrixCache = new Cache(100);
	
	/**
	 * Cache of the result of the search (search values, not the results of a 
	 * search.)
	 */
	private Cache searchLookupValuesCache = new Cache(10);
	
	/**
	 * Cache of boolean to test of a search exists.
	 */
	private Cache searchPresentCache = new Cache(10);
	
	private long isJanisNodePresentHit = 0;	
	private long isJanisNodePresentMiss = 0;
	/**
	 * Create a new cache wrapper around a JanisReadConnection.
	 * @param rConnection a JanisReadConnection we want to cache.
	 */
	public JanisCachedReadConnection(JanisReadConnection rConnection) {
		super(rConnection);
	}

	/**
	 * Flush the caches.
	 */
	public void flushCaches()	{
		nodeCache.flush();
		childrenCache.flush();
		childrenTreeCache.flush();
		matrixCache.flush();
		searchLookupValuesCache.flush();
		searchPresentCache.flush();
	}
	
	/**
	 * Return the cached JanisReadConnection
	 * 
	 * @return a JanisReadConnection
	 */
	public JanisReadConnection getCachedConnection() {
		return rConnection;
	}

	/**
	 * Each cache gives its own snapshot. The presence check has no map of its own, so its entry
	 * has hit and miss counts only.
	 */
	public JanisCachedReadconnectionStatistics getCacheStatistics()	{
		JanisCachedReadconnectionStatistics result
			= new JanisCachedReadconnectionStatistics();
		result.setChildrenCacheStatistics(childrenCache.getStatistics());
		result.setChildrenTreeCacheStatistics(childrenTreeCache.getStatistics());
		result.setMatrixCacheStatistics(matrixCache.getStatistics());
		result.setNodeCacheStatistics(nodeCache.getStatistics());
		result.setSearchLookupValuesCacheStatistics(searchLookupValuesCache.getStatistics());
		result.setSearchPresentCacheStatistics(searchPresentCache.getStatistics());
		CacheStatistics cs = new CacheStatistics();
		cs.setCacheHit(isJanisNodePresentHit);
		cs.setCacheMiss(isJanisNodePresentMiss);
		cs.setCacheReload(-1);
		cs.setCacheSize(-1);
		result.setIsJanisNodePresentCacheStatistics(cs);
		return result;
	}
		
	/**
	 * Get the children of a node referenced by its refs.
	 * 
	 * @param refs The refs of the private material. 
	 */
	public JanisIdSet getChildren(AbsoluteRefs refs) throws JanisConnectionException {
		Object cKey = refs;
				
		JanisIdSet result = (JanisIdSet) childrenCache.get(cKey);
		// A null from the connection is stored but reads back as null, so the next call asks the
		// connection again. The same holds in the other getters.
		if (result == null) {
			result = rConnection.getChildren(refs);
			childrenCache.put(cKey, result);
		} 
		return result;
		
	}
		
	public AbsoluteRefsSet getChildrenTree(AbsoluteRefs refs) throws JanisConnectionException {
		AbsoluteRefsSet result =  (AbsoluteRefsSet) childrenTreeCache.get(refs);
		if (result == null) {
			result = rConnection.getChildrenTree(refs);
			childrenTreeCache.put(refs, result);
		}
		return result;
	}

	/**
	 * Get a node. 
	 * 
	 * @param refs Search the node referenced by its refs.
	 */
	public JanisNode getJanisNode(AbsoluteRefs refs) throws JanisConnectionException {
		JanisNode result = (JanisNode) nodeCache.get(refs);
		if (result == null) {
			result = rConnection.getJanisNode(refs);
			nodeCache.put(refs, result);
		}
		return result;
	}

	/**
	 * Get a MiniMaterialMatrix of a category.
	 * 
	 * <p>
	 * No validity checks on the refs.
	 * </p>
	 * 
	 * @param categoryRefs the refs of the category of the MM
	 * @return a MiniMaterialMatrix
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) throws JanisConnectionException {
		
		MiniMaterialMatrix result = (MiniMaterialMatrix) matrixCache.get(categoryRefs);
		if (result == null) {
			result = rConnection.getMiniMaterialMatrix(categoryRefs);
			matrixCache.put(categoryRefs, result);
		}
		return result;		
	}

	public SearchLookupValues getSearchLookupValues(SearchType searchType) throws JanisConnectionException {
		SearchLookupValues result = (SearchLookupValues) searchLookupValuesCache.get(searchType);
		if (result == null) {
			result = rConnection.getSearchLookupValues(searchType);
			searchLookupValuesCache.put(searchType, result);			
		}
		return result;

	}
	
	/**
	 * Test if a refs is present.
	 * 
	 */
	public boolean isJanisNodePresent(AbsoluteRefs refs) throws JanisConnectionException {
		boolean result;
		
		// MT Safe not ensured !
		// The idea is to hit the cache firstly... so we check present first
		// in the two most used caches...
		if (!nodeCache.containsKey(refs) && !childrenCache.containsKey(refs))	{
			// Only a positive answer is remembered. An absent node is asked about again on every
			// call.
			result = rConnection.isJanisNodePresent(refs);
			isJanisNodePresentMiss++;
			if (result)	{
				// Only the key is recorded, with a null value. Later presence checks then succeed
				// from the cache, while getJanisNode still reads null, fetches the node and counts
				// a reload.
				nodeCache.put(refs, null);
			}		
		} else {
			// The key was found in either cache, so the node counts as present without asking the
			// connection. containsKey does not change the statistics of those caches.
			result = true;
			isJanisNodePresentHit++;
		}
		return result;
	}

	public boolean isSearchPresent(SearchType searchType) throws JanisConnectionException {
		Boolean result =  (Boolean) searchPresentCache.get(searchType);
		if (result == null)	{
			// The answer is wrapped as a Boolean so that a false answer is cached too. A null
			// would read as a miss.
			result = rConnection.isSearchPresent(searchType) ? Boolean.TRUE : Boolean.FALSE;
			searchPresentCache.put(searchType, result);
		}
		return result.booleanValue();
	}
	
	
	/**
	 * Search results are never cached. Each call goes to the connection.
	 */
	public SearchResults search(SearchParameters searchParameters) throws JanisConnectionException, SearchException {
		return rConnection.search(searchParameters);
	}
	
	
}
