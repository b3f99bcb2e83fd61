/*
 * Table model with zero rows and columns, so a table using it shows nothing; getValueAt always
 * returns null.
 */
package janus.data;

import javax.swing.table.AbstractTableModel;

public class VariableEditorTableModel extends AbstractTableModel {

    public VariableEditorTableModel() {
    }

    public int getColumnCount() {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return null;
    }

}
