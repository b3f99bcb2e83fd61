package janus.database.nea.eva;

import janus.data.IntCode;
import janus.database.MaterialId;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;

import java.util.NoSuchElementException;

/**
 * Results of an EVA search. EvaSearch finds nothing yet, so these results hold no row; the
 * columns are the ones an EVA row would show.
 */
public class EvaSearchResults implements SearchResults
{
  /** One header a column: library, material, MF, MT. */
  public static final String[] columnsHeaders = {
    "Library", "Material", "MF", "MT"
  };

  /** The classes of the columns, in the order of columnsHeaders. */
  public static final Class[] columnsClasses = {
    String.class, MaterialId.class, IntCode.class, IntCode.class
  };

  public void close() throws SearchException
  {
  }

  public Class getColumnClass(int columnIndex)
  {
    // The index must be 0 to 3, otherwise an ArrayIndexOutOfBoundsException is thrown.
    return columnsClasses[columnIndex];
  }

  public int getColumnCount()
  {
    // columnsHeaders and columnsClasses must keep the same length and order.
    return columnsClasses.length;
  }

  public String getColumnName(int columnIndex)
  {
    return columnsHeaders[columnIndex];
  }

  public boolean hasNext() throws SearchException
  {
    // There is never a row, so next always throws, as Iterator.next does past the end.
    return false;
  }

  public SearchResult next() throws SearchException
  {
    throw new NoSuchElementException("no EVA search result");
  }
}
