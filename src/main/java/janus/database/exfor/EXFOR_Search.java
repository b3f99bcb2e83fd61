/*
 * Serves as the abstract base for EXFOR searches. Subclasses supply the sets of materials, labs
 * and per-SF values and do the typed search, while this class gathers those sets into lookup
 * values and adapts the generic Search interface. getLookupValues merges the three sources into a
 * new EXFOR_SearchLookupValues. The untyped search casts its argument and forwards to the EXFOR
 * overload, so any other parameter type raises ClassCastException.
 */
package janus.database.exfor;

import janus.database.BaseException;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;

import java.util.Set;

public abstract class EXFOR_Search implements Search {
	
	private janus.db.AbsoluteRefs parentRefs;
	
	public EXFOR_Search(janus.db.AbsoluteRefs parentRefs) {
		this.parentRefs = parentRefs;
	}
	
    public abstract Set getLabPossibilities() throws BaseException;
	
    public SearchLookupValues getLookupValues() throws BaseException {
    	EXFOR_SearchLookupValues result = new EXFOR_SearchLookupValues();
    	result.addMaterials(getMaterials());
    	result.addLabs(getLabPossibilities());
    	result.addSFis(getSFiPossibilities());
    	return result;
    }
    
    public abstract Set getMaterials() throws BaseException;
    
    public janus.db.AbsoluteRefs getRefs() {
    	return parentRefs;
    }
    
    /**
     * Array indexed by SF number; addSFis reads only slots 1 to 9, skips null entries and needs an
     * array at least 10 long.
     */
    public abstract Set[] getSFiPossibilities() throws BaseException;
    

	public SearchType getType() {
		return SearchType.EXFOR;
	}
	
	public abstract EXFOR_SearchResults search(EXFOR_SearchParameters parameters) throws SearchException ;
	
	public SearchResults search(SearchParameters sp) throws SearchException {
		EXFOR_SearchParameters x4SearchParameters = (EXFOR_SearchParameters) sp;
		return this.search(x4SearchParameters);
	}
	
	
	
}
