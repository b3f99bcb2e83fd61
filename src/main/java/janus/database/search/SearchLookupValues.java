package janus.database.search;

import java.io.Serializable;

/**
 * Represents a set of values which can be used to search into a database.
 */

public interface SearchLookupValues extends Serializable
{
    /**
     * Returns the combination of this set of values with sup.
     */
    SearchLookupValues unionWith(SearchLookupValues sup);

    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
