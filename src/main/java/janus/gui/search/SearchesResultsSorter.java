package janus.gui.search;

import janus.tools.table.TableSorter;

/**
 * A table sorter for a "searches results" table model.
 * 
 */

public class SearchesResultsSorter extends TableSorter implements
  SearchTableModel
{
  /**
   * Default constructor.
   */
  public SearchesResultsSorter()
  {
    super();
  }

  /**
   * SearchesResultsSorter constructor with a table model
   *
   * @param model SearchesResultsTableModel
   */
  public SearchesResultsSorter(SearchesResultsTableModel model)
  {
    super(model);
  }

  /**
   * What object to open for a given row
   */
  public Object getOpenObject(int row)
  {
    // Maps the displayed, sorted row to the underlying model row through indexes; e.g. if
    // indexes[0] is 5, row 0 opens model row 5.
    checkModel();
    return ((SearchesResultsTableModel) model)
      .getOpenObject(indexes[row]);
  }
}
