package janus.filters;

import javax.swing.table.TableModel;

/**
 * Table to export.<br>
 * This class is to create to use Janus export of table, it fits
 * the goal to export data contained in a javax.swing.table.TableModel.<br>
 * 
 * 
 */

public class ExportTableAdapter implements TableExportable {

  private TableModel model;

  /**
   * Create a Table exportable, from a given model
   * 
   * @param model
   *          the model
   */
  public ExportTableAdapter(TableModel model) {
    super();

    this.model = model;
  }

  /* (non-Javadoc)
   * @see janus.filters.TableExportable#getExportTableCells()
   */
  public String[][] getExportTableCells() {
    int nbRows = model.getRowCount();
    int nbColumns = model.getColumnCount();
    // Returns a new copy of the model at call time; later changes to the model do not show in it.
    String[][] result = new String[nbRows][nbColumns];

    for (int r = 0; r < nbRows; r++) {
      for (int c = 0; c < nbColumns; c++) {
        Object cell = model.getValueAt(r, c);
        // Null cells become empty strings, so the table writer never prints "null" for them.
        if (cell == null) {
          result[r][c] = "";
        } else {
          result[r][c] = cell.toString();
        }
      }
    }

    return result;
  }

  /* (non-Javadoc)
   * @see janus.filters.TableExportable#getExportTableHeaders()
   */
  public String[] getExportTableHeaders() {
    int nbColumns = model.getColumnCount();
    String[] result = new String[nbColumns];
    for (int i = 0; i < nbColumns; i++) {
      // Header count matches the column count of the model, so it lines up with the cell rows.
      result[i] = model.getColumnName(i);
    }
    return result;
  }

}
