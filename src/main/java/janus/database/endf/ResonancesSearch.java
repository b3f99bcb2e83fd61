package janus.database.endf;

import janus.database.BaseException;
import janus.database.MaterialId;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.util.Set;

/**
 * ResonancesSearch is the superclass for search engines for Resonances block
 */
public abstract class ResonancesSearch implements Search {
    /** return the ids of all isotopes in one material
     * @param materialId MaterialId of the material containing the isotopes
     * @return Set Set of isotopes material ids
     */
    public abstract Set getIsotopes(MaterialId materialId) throws BaseException;

    /** return all available libraries
     * @return Set Set of library names (Strings)
     */
    public abstract Set getLibraries() throws BaseException;

    /** return all values for the parameters values
     * (nosort) Set of DataTypeId, DataSetId, MaterialId
     * @return ResonancesSearchLookupValues
     */
    public SearchLookupValues getLookupValues() throws BaseException {
        // Queries datatypes, libraries and materials in that order. A BaseException from any of
        // them propagates and no partial result is returned.
        ResonancesSearchLookupValues result = new ResonancesSearchLookupValues();
        result.addDatatypes(getDatatypes());
        result.addLibraries(getLibraries());
        result.addMaterials(getMaterials());

        return result;
    };

    public abstract Set getDatatypes() throws BaseException;

    /** return  all available MaterialId
     * @return Set Set of material ids
     */
    public abstract Set getMaterials() throws BaseException;

    /** used to store the parent database refs */
    private AbsoluteRefs parentRefs;

    /**
     * The refs are stored as given and handed back unchanged by getRefs.
     */
    public ResonancesSearch(AbsoluteRefs parentRefs) {
        this.parentRefs = parentRefs;
    };

    public AbsoluteRefs getRefs() {
        return parentRefs;
    }

    public SearchType getType() {
        return SearchType.RESONANCES;
    }

    public abstract ResonancesSearchResults search(ResonancesSearchParameters searchParameters) throws SearchException;

    /**
     * Callers must pass ResonancesSearchParameters, otherwise the cast throws ClassCastException.
     * The call below resolves to the abstract overload by its static type, not back to this
     * method.
     */
    public SearchResults search(SearchParameters searchParameters) throws SearchException {
        ResonancesSearchParameters resonancesSearchParameters = (ResonancesSearchParameters) searchParameters;
        return search(resonancesSearchParameters);
    };
}
