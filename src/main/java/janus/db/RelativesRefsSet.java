package janus.db;

/**
 * A set of RelativesRefs
 * The elements are "RelativesRefs".
 */
public interface RelativesRefsSet extends RefsSet {

    /**
     * The serial version UID.
     */
    long serialVersionUID = 5350643909130537284L;

}
