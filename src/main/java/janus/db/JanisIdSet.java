package janus.db;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * Set of {@link JanisId}.
 */
public interface JanisIdSet extends Set, Serializable {
    
    /**
     * Serial UID for Serialization
     */
    public static final long serialVersionUID = 5350643909130537284L;
	
	/**
	 * Returns an iterator which will iterate over elements
	 * of this JanisIdSet and for each element return a AbsoluteRefs 
	 * containing these refs + element id.
	 * 
	 * @param parentRefs references to parent object
	 */
	public AbsoluteRefsIterator iteratorAbsoluteRefs(AbsoluteRefs parentRefs);

	 /**
      * Iterator for JanisIdSet that knows the parent's refs.   	
	  */
	 public interface AbsoluteRefsIterator extends Iterator {
		 
	 	/**
          * Serial UID for Serialization
          */
          public static final long serialVersionUID = 5350643909130537284L;
                  
		 /**
		  * Returns the next full refs (parent refs + current element id).
		  * 
		  * @return AbsoluteRefs of current element
		  */
		 public AbsoluteRefs nextAbsoluteRefs();
	 }


	 /**
	 * Implementation of {@link AbsoluteRefsIterator}.
	 */
	public static class AbsoluteRefsIteratorImpl implements AbsoluteRefsIterator {

		// Attributes
		private AbsoluteRefs parentRefs;
        private Iterator internalIterator;
		
		/**
		 * Constructor with internal iterator on JanisId and parent's refs.
		 * 
		 * @param internalIterator internal iterator from JanisIdSet
		 * @param parentRefs parent's refs
		 */
		public AbsoluteRefsIteratorImpl(Iterator internalIterator, AbsoluteRefs parentRefs)	{
            this.internalIterator=internalIterator;
			this.parentRefs=parentRefs;
		}

		/* (non-Javadoc)
		 * @see janus.db.JanisIdSet.AbsoluteRefsIterator#nextAbsoluteRefs()
		 */
		public AbsoluteRefs nextAbsoluteRefs() {
			// Consumes the same element as next(); calling both for one element skips an element.
			return new AbsoluteRefs(parentRefs, (JanisId)internalIterator.next());
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#hasNext()
		 */
		public boolean hasNext() {
			return internalIterator.hasNext();
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#next()
		 */
		public Object next() {
            // Returns the bare JanisId without the parent refs; mix with nextAbsoluteRefs only if
            // each call is meant to advance.
            return internalIterator.next();
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#remove()
		 */
		public void remove() {
			// Removes from the backing set, since the inner iterator is that set's own.
			internalIterator.remove();
		}
		
	}

} // JanisIdSet
