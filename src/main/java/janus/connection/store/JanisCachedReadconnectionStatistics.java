/*
 * Carries a snapshot of every cache in JanisCachedReadConnection, one CacheStatistics per cache.
 * JanisCachedReadConnection's getCacheStatistics fills it in, and callers then read it back
 * through the getters. The object only stores what the setters pass in, so each getter returns
 * null until its setter has run. The node-presence entry is built by hand from two counters rather
 * than from a Cache, so it carries hits and misses only, with -1 for reloads and size.
 */
package janus.connection.store;

public class JanisCachedReadconnectionStatistics {
	private CacheStatistics childrenCacheStatistics;
	private CacheStatistics childrenTreeCacheStatistics;
	private CacheStatistics matrixCacheStatistics;
	private CacheStatistics nodeCacheStatistics;
	private CacheStatistics searchLookupValuesCacheStatistics;
	private CacheStatistics searchPresentCacheStatistics;
	/**
	 * Hits count presence checks answered from the node or children cache, and misses count those
	 * passed on to the wrapped connection; reload and size hold -1 because no such counters exist
	 * for this check.
	 */
	private CacheStatistics isJanisNodePresentCacheStatistics;

	public CacheStatistics getChildrenCacheStatistics() {
		return childrenCacheStatistics;
	}

	public CacheStatistics getChildrenTreeCacheStatistics() {
		return childrenTreeCacheStatistics;
	}

	public CacheStatistics getIsJanisNodePresentCacheStatistics() {
		return isJanisNodePresentCacheStatistics;
	}

	public CacheStatistics getMatrixCacheStatistics() {
		return matrixCacheStatistics;
	}

	public CacheStatistics getNodeCacheStatistics() {
		return nodeCacheStatistics;
	}

	public CacheStatistics getSearchLookupValuesCacheStatistics() {
		return searchLookupValuesCacheStatistics;
	}

	public CacheStatistics getSearchPresentCacheStatistics() {
		return searchPresentCacheStatistics;
	}

	public void setChildrenCacheStatistics(CacheStatistics newChildrenCacheStatistics) {
		childrenCacheStatistics = newChildrenCacheStatistics;
	}

	public void setChildrenTreeCacheStatistics(CacheStatistics newChildrenTreeCacheStatistics) {
		childrenTreeCacheStatistics = newChildrenTreeCacheStatistics;
	}

	public void setIsJanisNodePresentCacheStatistics(CacheStatistics newIsJanisNodePresentCacheStatistics) {
		isJanisNodePresentCacheStatistics = newIsJanisNodePresentCacheStatistics;
	}

	public void setMatrixCacheStatistics(CacheStatistics newMatrixCacheStatistics) {
		matrixCacheStatistics = newMatrixCacheStatistics;
	}

	public void setNodeCacheStatistics(CacheStatistics newNodeCacheStatistics) {
		nodeCacheStatistics = newNodeCacheStatistics;
	}

	public void setSearchLookupValuesCacheStatistics(CacheStatistics newSearchLookupValuesCacheStatistics) {
		searchLookupValuesCacheStatistics = newSearchLookupValuesCacheStatistics;
	}

	public void setSearchPresentCacheStatistics(CacheStatistics newSearchPresentCacheStatistics) {
		searchPresentCacheStatistics = newSearchPresentCacheStatistics;
	}

}
