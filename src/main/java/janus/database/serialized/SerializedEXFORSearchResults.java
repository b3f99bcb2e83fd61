/*
 * Streams the work ids stored in an exfor.search stream and yields, one at a time, those that
 * satisfy the search parameters. The next match is read ahead, so hasNext only checks whether one
 * is waiting, and the stream is read only as far as needed.
 */
package janus.database.serialized;

import janus.database.exfor.EXFORWorkId;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.exfor.EXFOR_SearchResult;
import janus.database.exfor.EXFOR_SearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.tools.io.JanisObjectInputStream;

import java.io.IOException;
import java.io.ObjectStreamException;

public class SerializedEXFORSearchResults implements EXFOR_SearchResults
{
  private JanisObjectInputStream objIn;
  private EXFOR_SearchParameters searchParameters;
  private int nbWorks;
  /**
   * Counts the work ids read so far, whether they matched or not; reading stops at nbWorks, so the
   * index sets stored after the works are never touched.
   */
  private int iWork;
  private EXFOR_SearchResult nextResult;

  public SerializedEXFORSearchResults(JanisObjectInputStream objIn, EXFOR_SearchParameters searchParameters) throws SearchException
  {
    this.objIn = objIn;
    this.searchParameters = searchParameters;
    try
    {
      nbWorks = objIn.readInt();
      iWork = 0;
    }
    catch (IOException e)
    {
      throw new SearchException(e);
    }
    // Reads ahead to the first match so hasNext is correct before next is ever called.
    findNext();
  }
  
  public void close() throws SearchException
  {
    if (objIn!=null)
    {
      try
      {
        objIn.close();
        // Nulling the stream makes a second close do nothing.
        objIn = null;
      }
      catch (IOException e)
      {
        throw new SearchException("Can't close search results", e);
      }
    }
  }
  
  private void findNext() throws SearchException
  {
    nextResult = null;
    boolean found = false;
    try
    {
      while (iWork<nbWorks && !found)
      {
        EXFORWorkId workId = EXFORWorkId.streamLoad(objIn);
        iWork++;
        if (workId.satisfyParameters(searchParameters))
        {
          nextResult = new EXFOR_SearchResult(workId);
          found = true;
        }
      }
    }
    catch (ObjectStreamException e)
    {
      throw new SearchException(e);
    }
    catch (IOException e)
    {
      throw new SearchException(e);
    }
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

  public boolean hasNext() throws SearchException
  {
    return nextResult!=null;
  }

  public SearchResult next() throws SearchException
  {
    // Once no match remains, next returns null instead of throwing.
    EXFOR_SearchResult result = nextResult;
    findNext();
    return result;
  }

}
