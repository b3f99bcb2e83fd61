/*
 * Exposes a view's data as text cells with column headers for table export.
 */
package janus.filters;

public interface TableExportable {

    public String[][] getExportTableCells();

    public String[] getExportTableHeaders();
}
