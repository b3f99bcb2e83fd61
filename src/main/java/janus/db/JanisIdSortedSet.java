package janus.db;

import java.util.SortedSet;

/**
 * Sorted set of {@link JanisId}.
 * 
 * This interface has been introduced to distinguish the
 * sorted versions of the set objects (e.g. TreeSet).
 */
public interface JanisIdSortedSet extends JanisIdSet, SortedSet {
    
    /**
     * Serial UID for Serialization
     */
    public static final long serialVersionUID = 5350643909130537284L;
	
} // JanisIdSortedSet
