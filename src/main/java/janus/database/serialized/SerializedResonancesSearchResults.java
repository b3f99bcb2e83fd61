/*
 * Serves a fixed set of resonance search results one at a time through a single iterator, and
 * describes their table columns through columnsClasses and columnsHeaders.
 */
package janus.database.serialized;

import janus.database.endf.ResonancesSearchResult;
import janus.database.endf.ResonancesSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;

import java.util.Iterator;
import java.util.Set;

public class SerializedResonancesSearchResults implements ResonancesSearchResults {

    private Set set;
    
    /**
     * Created once in the constructor, so the results can be walked through only once.
     */
    private Iterator it;
    
    public SerializedResonancesSearchResults(Set set) {
        this.set=set;
        this.it=set.iterator() ;
    }
    
    /**
     * Drops the iterator, after which hasNext and next have no iterator left to use.
     */
    public void close() throws SearchException {
        if (this.it!=null) {
            this.it=null;
        }
    }
    
    public Class getColumnClass(int columnIndex) {
        return columnsClasses[columnIndex] ;
    }
    
    public int getColumnCount() {
        return columnsClasses.length;
    }
    
    public String getColumnName(int columnIndex) {
        return columnsHeaders[columnIndex];
    }

    public boolean hasNext() throws SearchException {
        return it.hasNext() ;
    }

    /**
     * Each element of the set must be a ResonancesSearchResult, or the cast fails with
     * ClassCastException.
     */
    public SearchResult next() throws SearchException {
        return (ResonancesSearchResult)it.next();
    }

}
