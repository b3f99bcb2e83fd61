/*
 * One row of search results, read and checked for editability by column index, with an object to
 * open.
 */
package janus.database.search;

import java.io.Serializable;

public interface SearchResult extends Serializable
{

    Object getOpenObject();

    Object getValueAt(int index);
    boolean isCellEditable (int index);
    
    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
