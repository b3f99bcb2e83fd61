package janus.database.search;

import java.io.Serializable;

/**
 * Represents nuclear data search parameters.
 * 
 * 
 */
public interface SearchParameters extends Serializable
{
    /**
     * Tells which kind of database search these parameters are for.
     */
    SearchType getSearchType();

    /*
     * Check whether the search parameters are empty.
     */
    boolean isEmpty();

    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
