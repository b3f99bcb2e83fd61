/*
 * Wraps the searches collected by a base under the refs it was given. Lookup values are folded
 * across all searches with unionWith, while the search type and the search itself come from the
 * first search only.
 */
package janus.database.union;

import janus.database.BaseException;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.util.Iterator;
import java.util.List;

public class UnionSearch implements Search {

  /**
   * Refs of the owning base, returned unchanged by getRefs.
   */
  private AbsoluteRefs parentRefs;
  private List/*<Search>*/ searchesList;

  public UnionSearch(AbsoluteRefs parentRefs, List/*<Search>*/ searchesList) {
    this.parentRefs = parentRefs;
    this.searchesList = searchesList;
  }

  /**
   * @return SearchLookupValues
   * @throws BaseException
   */
  public SearchLookupValues getLookupValues() throws BaseException {
    // Stays null when searchesList is empty; otherwise the first search's values start the fold
    // and each later one is merged in with unionWith.
    SearchLookupValues result = null;

    Iterator it = searchesList.iterator();
    while (it.hasNext()) {
      Search s = (Search)it.next();
      if (result==null) {
        result = s.getLookupValues();
      } else {
        result = result.unionWith(s.getLookupValues());
      }
    }
    return result;
  }

  /**
   * @return AbsoluteRefs
   */
  public AbsoluteRefs getRefs() {
    return parentRefs;
  }

  /**
   * @return SearchType
   */
  public SearchType getType() {
    // only the first search is used
    return ((Search)searchesList.get(0)).getType();
  }

  /**
   * @param parameters SearchParameters
   * @return SearchResults
   * @throws SearchException
   * @throws BaseException
   */
  public SearchResults search(SearchParameters parameters) throws
      SearchException, BaseException {
    // only the first search is used
    return ((Search)searchesList.get(0)).search(parameters);
  }

  /**
   * Returns the first wrapped search; like getType and search, it throws IndexOutOfBoundsException
   * on an empty list.
   */
  public Search TODOgetSearch0() {
    return ((Search)searchesList.get(0));
  }
}
