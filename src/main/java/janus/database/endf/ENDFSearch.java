/*
 * Abstract ENDF search source. Subclasses supply the sets of datatypes, libraries, materials, MF
 * values and MT values, and they perform the typed search. getLookupValues gathers the five sets
 * into one ENDFSearchLookupValues. The generic search entry casts its parameters and forwards them
 * to the typed overload.
 */
package janus.database.endf;

import janus.database.BaseException;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.util.Set;

/**
 * see also ENDFSearchParameters, Search
 */
public abstract class ENDFSearch implements Search
{
	private AbsoluteRefs parentRefs;
	
	public ENDFSearch(AbsoluteRefs parentRefs)
	{
		this.parentRefs = parentRefs;
	}

	public abstract Set getDatatypes() throws BaseException;
	public abstract Set getLibraries() throws BaseException;
	/**
	 * The five getters run once each, in this order. An exception from any of them propagates, and
	 * no partial result is returned.
	 */
	public SearchLookupValues getLookupValues() throws BaseException
	{
		ENDFSearchLookupValues result = new ENDFSearchLookupValues();
		result.addDatatypes(getDatatypes());
		result.addLibraries(getLibraries());
		result.addMaterials(getMaterials());
		result.addMFs(getMFs());
		result.addMTs(getMTs());
		return(result);
	}
	public abstract Set getMaterials() throws BaseException;
	public abstract Set getMFs() throws BaseException;
	public abstract Set getMTs() throws BaseException;

	public AbsoluteRefs getRefs()
	{
		return(parentRefs);
	}

	public SearchType getType()
	{
		return(SearchType.ENDF);
	}
	public abstract ENDFSearchResults search(ENDFSearchParameters searchParameters)
			throws SearchException;
	
	public SearchResults search(SearchParameters searchParameters) throws SearchException
	{
		// Parameters of any other SearchParameters type throw ClassCastException here. The local
		// variable has static type ENDFSearchParameters, so the call below goes to the abstract
		// overload and does not recurse into this method.
		ENDFSearchParameters endfSearchParameters = (ENDFSearchParameters) searchParameters;
		return(search(endfSearchParameters));
	}
}
