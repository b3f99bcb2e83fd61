package janus.db;

/**
 * A sorted set of AbsoluteRefs
 * The elements are "AbsoluteRefs".
 */
public interface AbsoluteRefsSortedSet extends RefsSortedSet, AbsoluteRefsSet {

	/**
	 * The serial version UID.
	 */
	long serialVersionUID = 5350643909130537284L;

}
