package janus.gui.module.selection;

import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.table.TableData;

/**
 * This class hold information about data displayed with a type of viewer.
 */

public class DisplayedData {

  /**
   * Either field may be null, meaning nothing is shown with that kind of viewer.
   */
  private PlotData plotData = null;

  private TableData tableData = null;

  /**
   * Returns the plotData.
   * 
   * @return PlotData
   */

  public PlotData getPlotData() {
    return plotData;
  }

  public TableData getTableData() {
    return tableData;
  }

  /**
   * True exactly when the property dialog would get at least one tab.
   */
  public boolean isEditable() {
    return plotData != null || tableData != null;
  }

  /**
   * Sets the plotData.
   * 
   * @param newPlotData
   *          The plotData to set
   */

  public void setPlotData(PlotData newPlotData) {
    plotData = newPlotData;
  }

  public void setTableData(TableData newTableData) {
    tableData = newTableData;
  }
}// DisplayedData
