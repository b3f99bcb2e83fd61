package janus.db;

import java.util.Collection;
import java.util.TreeSet;

/**
 * Implementation of {@link JanisIdSet} using {@link TreeSet}.
 * 
 */
public class JanisIdTreeSet extends TreeSet implements JanisIdSortedSet {
    
    /**
     * Serial UID for Serialization
     */
    public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Default constructor
	 */
	public JanisIdTreeSet() {
		super();
	}
	
	/**
	 * Constructor with array of {@link JanisId}.
	 * 
	 * @param ids array of {@link JanisId}
	 */
	public JanisIdTreeSet(JanisId[] ids) {
		super();
		for(int i=0;i<ids.length;i++)	{
			add(ids[i]);
		}
	}

	/**
	 * Constructor with an {@link JanisId}.
	 * 
	 * @param id simple {@link JanisId}
	 */
	public JanisIdTreeSet(JanisId id) {
		super();
		add(id);
	}

	/**
	 * Constructor with a collection of {@link JanisId}.
	 * 
	 * @param c collection of {@link JanisId}
	 */
	public JanisIdTreeSet(Collection c) {
		// Elements are ordered by their compareTo, so the collection must hold mutually comparable
		// ids or adding throws.
		super(c);
	}
	
	/* (non-Javadoc)
	 * @see janus.db.JanisIdSet#iteratorAbsoluteRefs(janus.db.AbsoluteRefs)
	 */
	public AbsoluteRefsIterator iteratorAbsoluteRefs(AbsoluteRefs parentRefs) {
		// Unlike the hash set, refs come back in the sorted id order.
		return new AbsoluteRefsIteratorImpl(iterator(), parentRefs);
	}

}
