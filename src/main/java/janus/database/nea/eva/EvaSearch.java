/*
 * Implements the EVA kind of Search: it keeps the connection and base references it is given, and
 * search accepts only EvaSearchParameters and answers with a new EvaSearchResults.
 */
package janus.database.nea.eva;

import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

/**
 * 
 * EVA search
 *
 *
 */

public class EvaSearch implements Search
{
  private EVAConnection connection;
  private AbsoluteRefs refs;

  public EvaSearch(EVAConnection _connection, AbsoluteRefs _refs)
  {
    connection = _connection;
    refs = _refs;
  }

  public SearchLookupValues getLookupValues()
  {
    // Callers get null here, not an empty lookup object.
    return null;
  }

  public AbsoluteRefs getRefs()
  {
    return refs;
  }

  public SearchType getType()
  {
    return SearchType.EVA;
  }

  public SearchResults search(SearchParameters parameters) throws SearchException
  {
    // A parameters object of any other class makes this cast throw ClassCastException.
    EvaSearchParameters evaParameters = (EvaSearchParameters)parameters;
    return new EvaSearchResults();
  }
}
