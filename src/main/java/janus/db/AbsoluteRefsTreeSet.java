package janus.db;

/**
 * An implementation of the AbsoluteRefsSet interface based on a TreeSet.
 */
public class AbsoluteRefsTreeSet extends RefsTreeSet implements AbsoluteRefsSortedSet {

	/**
	 * The serial version UID.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Default constructor.
	 */
	public AbsoluteRefsTreeSet() {
	}

	/**
	 * Constructor with the initial content.
	 * @param ref : one element ref which will be initially in the set
	 */
	public AbsoluteRefsTreeSet(AbsoluteRefs ref) {
		super(ref);
	}

	/**
	 * Constructor with the initial content.
	 * @param refs : initial elements
	 */
	public AbsoluteRefsTreeSet(AbsoluteRefsSet refs) {
		super(refs);
	}

}
