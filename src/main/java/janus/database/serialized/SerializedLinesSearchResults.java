/*
 * Serves the lines collected by SerializedLinesSearch one at a time from the set's iterator, in
 * the set's own order, and takes its column data from columnsClasses and columnsHeaders.
 */
package janus.database.serialized;

import janus.database.endf.LinesSearchResult;
import janus.database.endf.LinesSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;

import java.util.Iterator;
import java.util.Set;

public class SerializedLinesSearchResults implements LinesSearchResults
{
  private Set set;
  private Iterator it;

  public SerializedLinesSearchResults(Set set)
  {
    this.set = set;
    it = set.iterator();
  }

  public void close() throws SearchException
  {
    // Closing only drops the iterator; the set itself is kept and nothing else is released.
    if (it!=null) it = null;
  }

  public Class getColumnClass(int columnIndex)
  {
    return columnsClasses[columnIndex];
  }

  public int getColumnCount()
  {
    return columnsClasses.length;
  }

  public String getColumnName(int columnIndex)
  {
    return columnsHeaders[columnIndex];
  }

  public boolean hasNext()
         throws SearchException
  {
    return it.hasNext();
  }

  public SearchResult next()
         throws SearchException
  {
    return (LinesSearchResult)it.next();
  }

}
