package janus.gui.search;

import janus.connection.JanisConnectionId;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.tools.table.TableModelConcat;

import java.util.Iterator;

/**
 * JTable Model for SearchesResults content.
 * Data model for a JTable composed of several SearchResultsResults.
 * 
 * @see SearchesResults
 */

public class SearchesResultsTableModel extends TableModelConcat
  implements SearchTableModel, SearchTableModelListener
{
  private SearchTableModelEventSender eventSender;
  /**
   * Number of inner models whose filling has not yet reported termination; the whole model is
   * complete once it reaches zero.
   */
  private int          stillFillingCount;

  /**
   * Constructor.<BR>
   * Create an empty model initialized with the specified SearchesResults.
   * Content is build from searchesResults. Filling may start asynchronously.
   */
  public SearchesResultsTableModel(SearchesResults searchesResults)
  {
    super(0, AbsoluteRefs.class, "Search", false);
    eventSender = new SearchTableModelEventSender(this);
    build(searchesResults);
  }

  /**
   * Register a listener who will be notified when an event occur.
   */
  public void addSearchTableModelListener(SearchTableModelListener listener)
  {
    eventSender.addListener(listener);
  }

  /**
   * Build the table model content with the given SearchesResults.
   */
  private void build(SearchesResults searchesResults)
  {
    for (int i = 0; i < searchesResults.getResultsCount(); i++)
    {
      SearchResultsTableModel tm = new SearchResultsTableModel(
        searchesResults.getResults(i));
      addModel(searchesResults.getConnectionId(i), tm);
      tm.addSearchTableModelListener(this);
    }
    // Set before any filling starts, so an inner model finishing immediately cannot drive the
    // count below the true number of pending fills.
    stillFillingCount = searchesResults.getResultsCount();

    // Start all table filling
    for (int i = 0; i < models.size(); i++)
    {
      SearchResultsTableModel tm = (SearchResultsTableModel) models.get(i);
      tm.startFilling();
    }
  }

  /**
   * Try to find an object to display or to edit for the given row.
   * Caller is responsible to query if this need to be open in read only or 
   * editing mode. 
   */
  public Object getOpenObject(int rowIndex)
  {
    // Running row offset of the current inner model within the concatenated table.
    int idx = 0;
    Object result = null;

    int iModel = 0;
    Iterator it = models.iterator();
    while (it.hasNext())
    {
      SearchTableModel tm = (SearchTableModel) it.next();
      int srRowCount = tm.getRowCount();
      // Rows are laid out model after model; e.g. with sizes 3 and 4, row 5 falls in the second
      // model at local row 2.
      if (idx + srRowCount > rowIndex)
      {
        Object objectToOpen = tm.getOpenObject(rowIndex - idx);
        if (objectToOpen instanceof Refs)
        {
          Refs r = (Refs) objectToOpen;
          // Column 0 holds the connection of the row's source, which is stamped on the reference
          // so it can be opened against the right base.
          JanisConnectionId connId  = (JanisConnectionId)getValueAt(rowIndex,0);
          r.setConnectionId(connId);
          result = r;
        }
        else
        if (objectToOpen instanceof RefsSet)
        {
          RefsSet rs= (RefsSet)objectToOpen;
          JanisConnectionId connId  = (JanisConnectionId) getValueAt(rowIndex,0);
          Iterator it2= rs.iterator();
          while (it2.hasNext())
          {
            Refs r= (Refs)it2.next();
            r.setConnectionId(connId);
          }
          result = rs;
        }
        else
        {
          result = objectToOpen;
        }
        return result;
      }
      iModel++;
      idx += srRowCount;
    }
    // Reached only when rowIndex is past the total row count of all inner models, or negative.
    throw new IllegalArgumentException("Bad row index : " + rowIndex);
  }

  /**
   * Try to interrupt "filling" for all inners table models.
   */
  public void interruptFilling()
  {
    for (int i = 0; i < models.size(); i++)
    {
      SearchResultsTableModel tm = (SearchResultsTableModel) models.get(i);
      tm.interruptFilling();
    }
  }

  /**
   * Indicate if filling is terminated.
   */

  public boolean isFillingTerminated()
  {
    return stillFillingCount <= 0;
  }

  /**
   * Called when current filling is terminated.
   */
  public void onSearchTableModelEvent(SearchTableModelEvent e)
  {
    // Type 1 : filling of an inner table model is terminated
    if (e.getType() == 1)
      stillFillingCount--;
    // Checked after every event, not only type 1; with zero results the count is already zero, so
    // any event fires termination.
    if (stillFillingCount == 0)
      eventSender.fireFillingTerminated(this);
  }

  /**
   * Stop listening that listener : she must not be notified about any table
   * model filling termination.
   */
  public void removeSearchTableModelListener(SearchTableModelListener listener)
  {
    eventSender.removeListener(listener);
  }
}
