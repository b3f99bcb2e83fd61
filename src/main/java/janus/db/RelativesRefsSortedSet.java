package janus.db;

/**
 * A sorted set of RelativesRefs
 * The elements are "RelativesRefs".
 */
public interface RelativesRefsSortedSet extends RefsSortedSet, RelativesRefsSet {

    /**
     * The serial version UID.
     */
    long serialVersionUID = 5350643909130537284L;

}
