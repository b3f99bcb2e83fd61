package janus.database.search;

import java.io.Serializable;

/**
 * Allow for expression of a search criteria input by a user in the user interface.
 * 
 * 
 */
public interface SearchCriteria extends Serializable
{
    /**
     * Check whether there is a criteria expressed.
     * 
     * @return true if there is no criteria, else false.
     */
    boolean isEmpty();
    
    /**
     * Declared only to document it; Object already supplies toString, so implementers are not
     * forced to override it.
     */
    String toString();

	/** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
