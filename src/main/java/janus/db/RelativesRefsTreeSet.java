package janus.db;

/**
 * An implementation of the RelativesRefsSet interface based on a TreeSet.
 * 
 */
public class RelativesRefsTreeSet extends RefsTreeSet implements RelativesRefsSortedSet {

    /**
     * The serial version UID.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Default constructor.
     */
    public RelativesRefsTreeSet() {
    }

   /**
     * Constructor with the intial content.
     * @param ref : one element ref which will be initially in the set
     */
    public RelativesRefsTreeSet(AbstractRefs ref) {
	// The parameter is AbstractRefs, so this constructor does not check that the element is a
	// RelativesRefs.
	super(ref);
    }

    /**
     * Constructor with the intial content.
     * @param refs : initial elements
     */
    public RelativesRefsTreeSet(RefsSet refs) {
	// Any RefsSet is accepted, so the element type is not checked here.
	super(refs);
    }
}
