package janus.db;

import java.util.SortedSet;

/**
 * A sorted set of Refs.
 */
public interface RefsSortedSet extends RefsSet, SortedSet {

    /**
     * The serial version UID.
     */
    long serialVersionUID = 5350643909130537284L;

}
