package janus.db;

/**
 * An implementation of the janus.db.AbsoluteRefsSet interface based on an HashSet.
 */
public class AbsoluteRefsHashSet extends RefsHashSet implements AbsoluteRefsSet {

	/**
	 * The serial version UID.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Default constructor.
	 */
	public AbsoluteRefsHashSet() {
	}

	/**
	 * Constructor with the initial content.
	 * @param ref : one element ref which will be initially in the set
	 */
	public AbsoluteRefsHashSet(AbsoluteRefs ref) {
		// The set starts with this one refs.
		super(ref);
	}

	/**
	 * Constructor with the initial content.
	 * @param refs : initial elements
	 */
	public AbsoluteRefsHashSet(AbsoluteRefsSet refs) {
		// The set starts with the refs of the given set.
		super(refs);
	}

}
