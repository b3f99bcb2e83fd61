package janus.db;

import java.io.Serializable;

/**
 * Base interface for all information needed to identify and retrieve a node.
 */
public interface JanisId extends Serializable, Comparable, Cloneable  {
    
    /**
     * Serial UID for Serialization
     */
    public static final long serialVersionUID = 5350643909130537284L;

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode();

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other);

	/**
	 * Fill all possible fields of refs containing id or parent of id.
	 * 
	 * @param refs absolute references
	 */
	public void completeRefs(AbsoluteRefs refs);
	
}
