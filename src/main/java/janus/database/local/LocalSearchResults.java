/*
 * Base for search results read from a JDBC result set. The constructor moves to the first row and
 * records whether one exists, and hasNext answers from that flag. The flag and the result set are
 * protected, so next implementations read the current row and can refresh the flag after moving
 * on.
 */
package janus.database.local;

import janus.database.jdbc.DBConnection;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;

import java.sql.SQLException;

public abstract class LocalSearchResults
    implements SearchResults 
{
    protected DBConnection.SafeResultSet resultSet;
    protected boolean hasNext;
    
    /**
     * Positions the result set on its first row.
     */
    public LocalSearchResults( DBConnection.SafeResultSet resultSet ) 
        throws SearchException
    {
        this.resultSet = resultSet;
        try {
            // An empty result set makes hasNext false from the start.
            hasNext = this.resultSet.getResultSet().next();
        } catch ( SQLException e ) {
            throw new SearchException( e );
        }
    }

    public void close()
        throws SearchException
    {
        // The field is set to null after closing, so a second close does nothing.
        if ( resultSet != null ) {
            resultSet.close();
            resultSet = null;
        }
    }
    
    public boolean hasNext()
        throws SearchException
    {
        return hasNext;
    }
    
    public abstract SearchResult next()
        throws SearchException;
        
    public abstract String getColumnName( int tc ); 
    
    public abstract int getColumnCount();
    
    public abstract Class getColumnClass( int tc ); 
}
