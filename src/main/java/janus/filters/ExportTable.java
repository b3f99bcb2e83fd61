package janus.filters;

import janus.gui.filters.ExportParametersPanel;
import janus.gui.filters.ExportTablePanel;
import janus.tools.JanusFileFilter;
import janus.tools.StringToolbox;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Export a table in a text file.<br>
 * The separator and whether headers are written are defined with {
 * 
 * @see ExportTableParameters}.
 *      <p>
 *      <b>Use :</b> inside a Swing Action, do :
 *      <code><pre>
 * class ToPrint implements TableExportable {
 *    ...
 *    public String[][] getExportTableCells() {
 *      ...
 *    }
 * }
 * 
 * class ActionPrint {
 *    void actionPerformed() {
 *      // get parameters for output
 *      ExportTableParameters params = ...;
 *      // export
 *      new ExportTable(new ToPrint()).export(params);
 *    }
 * }
 * </pre></code>
 *      A good way to implement a table export interface could be to copy
 *      all data inside the <tt>TableModel</tt>, and return the copy
 *      when function <tt>getExportTableCells</tt> is called.
 * 
 */
public class ExportTable extends Export {

  /** To export */
  private TableExportable toBePrinted;

  /**
   * Create an object able to export Table
   * 
   * @param exportable
   *          Table to export
   */
  public ExportTable(TableExportable exportable) {
    toBePrinted = exportable;
  }

  /**
   * @see Export#export(ExportParameters)
   * @param parameters
   *          a ExportTableParameters
   */
  public void export(ExportParameters parameters) throws IOException {
    ExportTableParameters tableParameters = (ExportTableParameters) parameters;
    // -- open file stream --
    PrintWriter writer =
      new PrintWriter(new FileOutputStream(tableParameters.getOutputFile()));

    // get data
    String[][] cells = toBePrinted.getExportTableCells();
    // If the separator is null, PrintWriter prints the text "null" between the fields.
    String separator = tableParameters.getSeparator();

    // do it
    int i;
    // write headers
    if (tableParameters.isHeadersSaved()) {
      // Line breaks are replaced with spaces in the headers array itself, so the exportable's own
      // array is changed.
      String[] headers = toBePrinted.getExportTableHeaders();
      // A zero-length headers array gives i = 0 after the loop, and headers[0] below throws.
      for (i = 0; i < headers.length - 1; i++) {
        headers[i] = StringToolbox.replace(headers[i], "\n", " ");
        writer.print(headers[i]);
        writer.print(separator);
      }
      // last
      headers[i] = StringToolbox.replace(headers[i], "\n", " ");
      writer.println(headers[i]);
    }
    // write real data
    for (i = 0; i < cells.length; i++) {
      String[] row = cells[i];
      int j;
      // Cells are written as they are, with no escaping, so a separator or a line break inside a
      // cell breaks the column layout.
      for (j = 0; j < row.length - 1; j++) {
        writer.print(row[j]);
        writer.print(separator);
      }
      // last
      writer.println(row[j]);
    }

    // Close file
    writer.close();
  }

  /**
   * @see Export#getFileFilter()
   */
  public javax.swing.filechooser.FileFilter getFileFilter() {
    return new JanusFileFilter(new String[] {"txt", "text files (*.txt)"});
  }

  /**
   * @see Export#getSettingsKey()
   */
  public String getSettingsKey() {
    return "export.csv.last_rep";
  }

  /**
   * @see Export#getSpecificPanel()
   */
  public ExportParametersPanel getSpecificPanel() {
    return new ExportTablePanel(this);
  }
}
