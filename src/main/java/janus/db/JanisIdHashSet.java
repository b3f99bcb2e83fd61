package janus.db;

import java.util.Collection;
import java.util.HashSet;

/**
 * Implementation of {@link JanisIdSet} 
 * using {@link HashSet} and internal iterator ({@link java.util.Iterator}).
 */
public class JanisIdHashSet extends HashSet implements JanisIdSet {

        /**
         * Serial UID for Serialization
         */
        public static final long serialVersionUID = 5350643909130537284L;
	
	/**
	 * Default constructor
	 */
	public JanisIdHashSet() {
		super();
	}
	
	/**
	 * Constructor with array of {@link JanisId}.
	 * 
	 * @param ids array of {@link JanisId}
	 */
	public JanisIdHashSet(JanisId[] ids) {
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
	public JanisIdHashSet(JanisId id) {
		super();
		add(id);
	}

	/**
	 * Constructor with a collection of {@link JanisId}.
	 * 
	 * @param c collection of {@link JanisId}
	 */
	public JanisIdHashSet(Collection c) {
		// Adds the collection's elements unchecked, so non-JanisId objects are accepted here.
		super(c);
	}
	
	/* (non-Javadoc)
	 * @see janus.db.JanisIdSet#iteratorAbsoluteRefs(janus.db.AbsoluteRefs)
	 */
	public AbsoluteRefsIterator iteratorAbsoluteRefs(AbsoluteRefs parentRefs) {
		// Order of the resulting refs follows HashSet iteration, so it is unspecified.
		return new AbsoluteRefsIteratorImpl(iterator(), parentRefs);
	}

}
