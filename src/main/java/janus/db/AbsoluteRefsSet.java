package janus.db;

import java.util.Iterator;

/**
 * A set of AbsoluteRefs.
 * The elements are "AbsoluteRefs".
 */
public interface AbsoluteRefsSet extends RefsSet {

	/**
	 * The serial version UID.
	 */
	long serialVersionUID = 5350643909130537284L;

	/**
	 * Returns an iterator over the elements of this set which gives them
	 * as AbsoluteRefs.
	 * 
	 * @return iterator on the AbsoluteRefs of this set
	 */
	default AbsoluteRefsIterator iteratorAbsoluteRefs() {
		// This wraps iterator() so that callers get AbsoluteRefs without a cast. An element of
		// another type fails with ClassCastException in nextAbsoluteRefs.
		return new AbsoluteRefsIteratorImpl(iterator());
	}

	/**
	 * Verify if this set contains exactly one refs and if it does return it.
	 * 
	 * @return the only AbsoluteRefs of this set
	 */
	default AbsoluteRefs getSimpleAbsoluteRefs() {
		// The cast only holds when the single element is an AbsoluteRefs.
		return (AbsoluteRefs)getSimpleRefs();
	}

	/**
	 * Get the connection ids present in the refs of this set.
	 */
	default JanisIdSet getPresentConnectionId() {
		// Levels 0 to 5 follow the order of AbsoluteRefs: connection, datatype, dataset, category,
		// material, datablock.
		return AbsoluteRefs.getPresentIds(this, 0);
	}

	/**
	 * Get the datatype ids present in the refs of this set.
	 */
	default JanisIdSet getPresentDatatypeId() {
		return AbsoluteRefs.getPresentIds(this, 1);
	}

	/**
	 * Get the dataset ids present in the refs of this set.
	 */
	default JanisIdSet getPresentDatasetId() {
		return AbsoluteRefs.getPresentIds(this, 2);
	}

	/**
	 * Get the category ids present in the refs of this set.
	 */
	default JanisIdSet getPresentCategoryId() {
		return AbsoluteRefs.getPresentIds(this, 3);
	}

	/**
	 * Get the material ids present in the refs of this set.
	 */
	default JanisIdSet getPresentMaterialId() {
		return AbsoluteRefs.getPresentIds(this, 4);
	}

	/**
	 * Get the datablock ids present in the refs of this set.
	 */
	default JanisIdSet getPresentDatablockId() {
		return AbsoluteRefs.getPresentIds(this, 5);
	}

	/**
	 * Iterator for AbsoluteRefsSet.
	 */
	public interface AbsoluteRefsIterator extends Iterator {

		/**
		 * Returns the next refs of the set.
		 * 
		 * @return next AbsoluteRefs
		 */
		public AbsoluteRefs nextAbsoluteRefs();
	}

	/**
	 * Implementation of {@link AbsoluteRefsIterator} on the iterator of a set.
	 */
	public static class AbsoluteRefsIteratorImpl implements AbsoluteRefsIterator {

		private Iterator internalIterator;

		/**
		 * Constructor with the iterator of the set.
		 * 
		 * @param internalIterator iterator of the set
		 */
		public AbsoluteRefsIteratorImpl(Iterator internalIterator) {
			this.internalIterator = internalIterator;
		}

		/* (non-Javadoc)
		 * @see janus.db.AbsoluteRefsSet.AbsoluteRefsIterator#nextAbsoluteRefs()
		 */
		public AbsoluteRefs nextAbsoluteRefs() {
			// This advances the same iterator as next(), so one call to each consumes two
			// elements.
			return (AbsoluteRefs)internalIterator.next();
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
			return internalIterator.next();
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#remove()
		 */
		public void remove() {
			// This removes the element from the underlying set.
			internalIterator.remove();
		}
	}
}
