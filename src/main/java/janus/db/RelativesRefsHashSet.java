package janus.db;

/**
 * An implementation of the janus.db.RelativesRefsSet interface based on an HashSet.
 */
public class RelativesRefsHashSet extends RefsHashSet implements RelativesRefsSet {


    /**
     * The serial version UID.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Default constructor.
     */
    public RelativesRefsHashSet() {
    }

    /**
     * Constructor with the initial content.
     * @param ref : one element ref which will be initially in the set
     */
    public RelativesRefsHashSet(RelativesRefs ref) {
	// Accepts only RelativesRefs, so a set built through this constructor starts with a relative
	// element.
	super(ref);
    }

    /**
     * Constructor with the initial content.
     * @param refs : initial elements
     */
    public RelativesRefsHashSet(RelativesRefsSet refs) {
	// The parameter type limits the initial content to another RelativesRefsSet.
	super(refs);
    }
}
