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
 * Defines the base for any search against decay lines data.
 */
public abstract class LinesSearch implements Search {

  /**
   * Search all lines (ie : don't select a particular particle with
   * specific search criteria).
   */
  public static final String ALL_LINES = "All lines";

  /**
   * Search alpha lines only.
   */
  public static final String ALPHA_LINES = "Alpha lines";

  /**
   * Search photon lines only.
   */
  public static final String PHOTON_LINES = "Photon lines";

  /**
   * Only returned by getRefs. It is not checked for null.
   */
  private AbsoluteRefs parentRefs;



  /**
   * Creates a new LinesSearch subclass instance, using
   * parentRefs as default context.
   * 
   * @param parentRefs Search parents refs.
   */
  public LinesSearch(AbsoluteRefs parentRefs) {
    this.parentRefs = parentRefs;
  } // ctor



  /**
   * Gets the available datasets names in search context.
   *
   * @return A Set of datasets names (String).
   */
  public abstract Set getLibraries() throws BaseException;



  /**
   * @see janus.database.search.Search#getLookupValues()
   */
  public SearchLookupValues getLookupValues() throws BaseException {
    // Each call builds a new object from the subclass's sets. A null set from either getter throws
    // NullPointerException in addAll.
    LinesSearchLookupValues result = new LinesSearchLookupValues();
    result.addDatasets(getLibraries());
    result.addMaterials(getMaterials());
    return result;
  } // getLookupValues



  /**
   * Gets the available search material ids.
   *
   * @return A Set of material ids (MaterialId).
   */
  public abstract Set getMaterials() throws BaseException;



  /**
   * @see janus.database.search.Search#getRefs()
   */
  public AbsoluteRefs getRefs() {
    return parentRefs;
  }



  /**
   * @see janus.database.search.Search#getType()
   */
  public SearchType getType() {
    // Fixed for every subclass, matching LinesSearchParameters.getSearchType.
    return SearchType.DECAYLINES;
  } // getType



  /**
   * Tells whether the search can potentially return some data.
   *
   * @return true If the search can't return any data, false otherwise.
   */
  public abstract boolean isEmpty() throws BaseException;



  /**
   * @see janus.database.search.Search#search(SearchParameters)
   */
  public abstract LinesSearchResults search(
    LinesSearchParameters searchParameters) throws SearchException;



  /*
   * @see janus.database.search.Search#search(janus.database.search.SearchParameters)
   */
  public SearchResults search(SearchParameters searchParameters)
    throws SearchException {

    // Any other SearchParameters type throws ClassCastException. The cast also makes the call
    // resolve to the abstract overload. Without it, this method would call itself.
    LinesSearchParameters linesSearchParameters = (LinesSearchParameters) searchParameters;
    return search(linesSearchParameters);

  }

  } // LinesSearch
