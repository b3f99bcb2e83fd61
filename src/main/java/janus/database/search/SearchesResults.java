/*
 * Collects the result sets of several searches, each paired with the connection it came from, and
 * closes them together.
 */
package janus.database.search;

import janus.connection.JanisConnectionId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchesResults
{
    /**
     * Kept parallel to resultsList: addResults appends to both, so index i in each list refers to
     * the same search.
     */
    private List connectionIdsList = new ArrayList();
    private List resultsList = new ArrayList();

    public void addResults(JanisConnectionId connectionId, SearchResults searchResults)
    {
        connectionIdsList.add(connectionId);
        resultsList.add(searchResults);
    }

    public void close() throws SearchException
    {
        SearchException exception = null;
        // Every result set is closed even if an earlier one fails; only the last failure is kept
        // and rethrown after the loop.
        for (Iterator it = resultsList.iterator(); it.hasNext();)
        {
            SearchResults sr = (SearchResults) it.next();
            try
            {
                sr.close();
            }
            catch (SearchException e)
            {
                exception = e;
            }
        }

        if (exception != null)
        {
            throw exception;
        }
    }

    public JanisConnectionId getConnectionId(int i)
    {
        return (JanisConnectionId) this.connectionIdsList.get(i);
    }

    public SearchResults getResults(int i)
    {
        return (SearchResults) this.resultsList.get(i);
    }

    public int getResultsCount()
    {
        return this.resultsList.size();
    }

    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
