package janus.connection.store;

import janus.tools.SoftHashMap;

/**
 * A cache based on soft references.
 * 
 * <p>
 * The keys are hard references. The values are soft references.
 * </p>
 * 
 * @see SoftHashMap
 */
public class Cache	{
	
	private SoftHashMap softMap;
	/**
	 * Counts only grow. flush() replaces the map but leaves these counters, so statistics span
	 * every map this cache has used.
	 */
	private long cacheHit = 0;
	
	// SoftReference has been garbage collected
	private long cacheReload = 0;
	
	// key not in cache
	private long cacheMiss = 0;
	
	/**
	 * Cache constructor with default size of 100.
	 */
	public Cache()	{
		this(100);
	}
	
	/**
	 * Cache constructor with size.
	 * 
	 * @param hardSize size handed to the underlying SoftHashMap
	 */
	public Cache(int hardSize)	{
		this.softMap = new SoftHashMap(hardSize);
	}
	
	/**
	 * Check for the existance of a key in the cache. 
	 * 
	 * <p><b>Warning : this object mustn't be used in multiple threads !</b></p>
	 * 
	 * @param key the key we want to test
	 * @return true if the key is the cache, false otherwise
	 */
	public boolean containsKey(Object key)	{
		return softMap.containsKey(key);
	}
	
	/**
	 * Flush the cache.
	 */
	public void flush()	{
		softMap = new SoftHashMap();
	}
	
	/**
	 * Get a value from the cache.
	 * 
	 * <p>
	 * Update cache statistics also.
	 * </p>
	 * 
	 * @param key key associated with value we want
	 * @return value or null if not found
	 */
	public Object get(Object key)	{
		if (softMap.containsKey(key))	{			
			// Key is known, but the value may have been garbage collected
			Object mapping = softMap.get(key);
			if (mapping == null)	{
				// The key is known but its value is null, for example after the soft reference was
				// cleared. The caller gets null just as on a miss.
				cacheReload++;
			} else {
				cacheHit++;
			}
			return mapping;
		} else {
			cacheMiss++;
			return null;
		}
	}
	
	/**
	 * Get cache statistics.
	 * 
	 * @return a CacheStatistics object
	 */
	public CacheStatistics getStatistics()	{
		// The counts are copied as longs, so later lookups don't change this snapshot.
		CacheStatistics result = new CacheStatistics();
		result.setCacheHit(cacheHit);
		result.setCacheMiss(cacheMiss);
		result.setCacheReload(cacheReload);
		result.setCacheSize(softMap.size());
		return result;
	}		
	
	/**
	 * Put the value into the cache.
	 * 
	 * @param key the key we want to use
	 * @param value value we want to put
	 */
	public void put(Object key, Object value)	{
		softMap.put(key, value);
	}

}
