package janus.connection.store;

/**
 * Statistics about the cache.
 *
 */
public class CacheStatistics {

	/**
	 * The key was found in the cache and the reference wasn't garbage collected.
	 */
	private long cacheHit;
	/**
	 * The key was found in the cache but the value had been
	 * garbage collected.
	 */
	private long cacheReload;
	/**
	 * The key wasn't found in the cache.
	 */
	private long cacheMiss;
	/**
	 * The actual size of the cache.
	 */
	private int cacheSize;
	
	/**
	 * Get the number of cache hits.
	 */
	public long getCacheHit() {
		return cacheHit;
	}

	/**
	 * Get the number of cache misses.
	 */
	public long getCacheMiss() {
		return cacheMiss;
	}

	/**
	 * Number of lookups whose key was known but whose value came back null, for example after the
	 * soft reference was cleared.
	 */
	public long getCacheReload() {
		return cacheReload;
	}
	
	/**
	 * Get the size of the cache.
	 */
	public int getCacheSize()	{
		return cacheSize;
	}

	/**
	 * Filled in by Cache.getStatistics. A value of -1 marks a count that isn't tracked.
	 */
	public void setCacheHit(long newCacheHit) {
		this.cacheHit = newCacheHit;
	}

	public void setCacheMiss(long newCacheMiss) {
		this.cacheMiss = newCacheMiss;
	}

	public void setCacheReload(long newCacheReload) {
		this.cacheReload = newCacheReload;
	}
	
	/**
	 * Set the cache size.
	 */
	public void setCacheSize(int newCacheSize)	{
		this.cacheSize = newCacheSize;
	}

}
