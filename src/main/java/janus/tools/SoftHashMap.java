package janus.tools;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * A map holding its keys by hard references and its values by soft references, so that the
 * garbage collector can take back the values when memory runs short. A key whose value was
 * collected stays in the map with a null value (<code>containsKey</code> is true and
 * <code>get</code> returns null) until it is put again or removed.
 * <p>
 * The values most recently put or got are also held by hard references, up to the hard size,
 * so that the last used values survive a collection.
 * <p>
 * Its methods are synchronized, since some of these maps are shared by the import threads.
 */
public class SoftHashMap extends AbstractMap {

	/** Hard size used by the constructor without argument. */
	public static final int DEFAULT_HARD_SIZE = 100;

	/** The soft references to the values. */
	private final Map map = new HashMap();

	/** The values last used, most recent first. */
	private final LinkedList hardCache = new LinkedList();

	/**
	 * A hard size of 0 or less keeps no value by hard reference.
	 */
	private final int hardSize;

	/**
	 * Builds a map keeping the {@link #DEFAULT_HARD_SIZE} last used values.
	 */
	public SoftHashMap() {
		this(DEFAULT_HARD_SIZE);
	}

	/**
	 * @param hardSize number of last used values kept by hard references
	 */
	public SoftHashMap(int hardSize) {
		this.hardSize = hardSize;
	}

	/**
	 * Returns the value of the key, or null if there is none or if it was collected.
	 */
	public synchronized Object get(Object key) {
		SoftReference ref = (SoftReference) map.get(key);
		if (ref == null)
			return null;
		Object result = ref.get();
		// keepHard ignores a null result, so a collected value takes no place in the hard cache.
		keepHard(result);
		return result;
	}

	public synchronized boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	public synchronized Object put(Object key, Object value) {
		keepHard(value);
		SoftReference old = (SoftReference) map.put(key, new SoftReference(value));
		// The old value is returned only if it has not been collected yet. Otherwise null is
		// returned.
		return old == null ? null : old.get();
	}

	public synchronized Object remove(Object key) {
		// The removed value stays in the hard cache until newer values push it out.
		SoftReference old = (SoftReference) map.remove(key);
		return old == null ? null : old.get();
	}

	public synchronized void clear() {
		// Emptying the hard cache too lets the collector take back every value.
		hardCache.clear();
		map.clear();
	}

	/**
	 * The number of keys, those whose value was collected included.
	 */
	public synchronized int size() {
		return map.size();
	}

	/**
	 * The entries whose values were not collected, as a copy: changing it does not change the
	 * map.
	 */
	public synchronized Set entrySet() {
		Set result = new HashSet();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object value = ((SoftReference) entry.getValue()).get();
			// Collected values are left out, so the set can be smaller than size().
			if (value != null)
				result.add(new SimpleEntry(entry.getKey(), value));
		}
		return result;
	}

	/**
	 * Puts the value at the head of the hard cache and drops the oldest beyond the hard size.
	 */
	private void keepHard(Object value) {
		if (hardSize <= 0 || value == null)
			return;
		for (Iterator it = hardCache.iterator(); it.hasNext();) {
			// Values are compared by identity, so two equal but distinct values take two places.
			if (it.next() == value) {
				it.remove();
				break;
			}
		}
		// With a hard size of 2, putting a and b, then getting a, gives [a, b]. Putting c then
		// gives [c, a], and b is dropped.
		hardCache.addFirst(value);
		if (hardCache.size() > hardSize)
			hardCache.removeLast();
	}
}
