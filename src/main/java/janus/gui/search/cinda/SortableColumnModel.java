/*
 * Column definition for SortableTableModel. Each method takes a row object rather than a row
 * index, so values are read from and written to the row element itself.
 */
package janus.gui.search.cinda;

public interface SortableColumnModel {
    
    public Class getColumnClass(int columnIndex);
    
    public int getColumnCount();
    
    public String getColumnName(int columnIndex);
    
    public Object getValueAt(int columnIndex, Object row);
    
    public boolean isCellEditable(int columnIndex, Object row);
    
    public void setValueAt(Object value, int columnIndex, Object row);
    
}
