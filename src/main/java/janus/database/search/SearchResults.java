/*
 * A closable, forward-only cursor over result rows that also describes the names and classes of
 * its columns.
 */
package janus.database.search;

public interface SearchResults 
{  
    void close() throws SearchException;
    
    Class getColumnClass(int columnIndex);
    int getColumnCount();
    String getColumnName(int columnIndex);
        
    boolean hasNext() throws SearchException;
    
    SearchResult next() throws SearchException;
}
