/*
 * Table model over a caller-supplied List of row objects, with all column work delegated to a
 * SortableColumnModel. After addTableHeaderListener, double-clicking a header sorts the list in
 * place by that model column, and a repeat double-click on the same column reverses it. prevSort
 * remembers the last sorted column. Mutations reset it to -1, so the next click sorts afresh
 * instead of reversing.
 */
package janus.gui.search.cinda;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class SortableTableModel extends AbstractTableModel {

    private SortableColumnModel columnModel = null;
    private List tableData = null;

    /**
     * Model column the comparator reads. tableHeaderMouseClicked sets it just before calling sort,
     * and sort compares by this field, not by its argument.
     */
    private int sortIndex = -1;
    private int prevSort = -1;

    private class SortableComparator implements Comparator {

        public SortableComparator() {
            super();
        }

        public int compare(Object row1, Object row2) {
            Object obj1 = columnModel.getValueAt(sortIndex, row1);
            Object obj2 = columnModel.getValueAt(sortIndex, row2);

            // Null values sort before any non-null value; two nulls compare equal.
            if (obj1 == null)
                return obj2 == null ? 0 : -1;

            if (obj2 == null)
                return 1;

            if (obj1 instanceof Comparable)
                return ((Comparable) obj1).compareTo(obj2);

            // Values that are not Comparable fall back to comparing the rows' positions in
            // tableData.
            return tableData.indexOf(row1) - tableData.indexOf(row2);
        }

        public boolean equals(Object obj) {
            // super.equals is identity, so a comparator equals only itself.
            return obj != null && obj instanceof SortableComparator && super.equals(obj);
        }
    }

    // Creates a new instance of SortableTableModel
    public SortableTableModel(List tableData, SortableColumnModel columnModel) {
        super();
        
        // Keeps the caller's list itself; sorting and row edits change that same list.
        this.tableData = tableData;
        this.columnModel = columnModel;
    }

    public void addRow(int row, Object rowValue) {
        tableData.add(row, rowValue);

        fireTableDataChanged();

        // Reset after the list changes, so the next header double-click sorts again rather than
        // reversing a stale order.
        prevSort = -1;
    }

    public void addRow(Object rowValue) {
        tableData.add(rowValue);

        fireTableDataChanged();

        prevSort = -1;
    }

    public void addTableHeaderListener(final JTable table) {
        MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tableHeaderMouseClicked(table, e);
            }
        };

        table.getTableHeader().addMouseListener(mouseListener);
    }

    public Class getColumnClass(int columnIndex) {
        return columnModel.getColumnClass(columnIndex);
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        return columnModel.getColumnName(columnIndex);
    }

    public List getData() {
        return tableData;
    }

    public int getRowCount() {
        return tableData.size();
    }

    public Object getRowValueAt(int rowIndex) {
        return tableData.get(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return columnModel.getValueAt(columnIndex, tableData.get(rowIndex));
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnModel.isCellEditable(columnIndex, tableData.get(rowIndex));
    }

    public void removeRow(int row) {
        // prevSort is left as is, since removing a row keeps the rest in order and a reverse still
        // gives the opposite order.
        tableData.remove(row);
        fireTableDataChanged();
    }

    public void setData(List tableData) {
        this.tableData = tableData;

        fireTableDataChanged();

        prevSort = -1;
    }

    public void setRow(int row, Object rowValue) {
        tableData.set(row, rowValue);

        fireTableDataChanged();

        prevSort = -1;
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        columnModel.setValueAt(value, columnIndex, tableData.get(rowIndex));

        fireTableDataChanged();

        prevSort = -1;
    }

    public void sort(int column) {
        // On an empty list nothing happens and prevSort is not updated.
        if (tableData.size() > 0) {
            if (prevSort == column) {
                // Example: the first double-click on column 2 sorts ascending, the next reverses
                // to descending, and a third reverses back.
                Collections.reverse(tableData);
            }
            else {
                Collections.sort(tableData, new SortableComparator());
            }

            prevSort = column;

            fireTableDataChanged();
        }
    }

    public void tableHeaderMouseClicked(JTable table, MouseEvent e) {
        // Single clicks are ignored; a click count of two or more triggers a sort.
        if (e.getClickCount() < 2)
            return;

        // Commits the pending edit before the rows move, so the value lands on the row it was
        // entered for.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();

        int column = table.columnAtPoint(e.getPoint());

        // The view column is converted to its model index, which the column model uses directly.
        sortIndex = table.convertColumnIndexToModel(column);

        sort(sortIndex);
    }

}
