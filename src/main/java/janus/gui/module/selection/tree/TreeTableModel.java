package janus.gui.module.selection.tree;

import javax.swing.tree.TreeModel;

/**
 * 
 * TreeTableModel is the model used by a JTreeTable. It extends TreeModel to 
 * add methods for getting inforamtion about the set of columns each entry in 
 * the model may have. It also adds a method to get the column class, as well 
 * as a method for setting the value for a particular column. 
 *
 */
public interface TreeTableModel extends TreeModel {
    /** 
	 * Returns the number of columns. 
	 * 
	 * @return The count of columns.
	 */
    public int getColumnCount();

    /** Returns the name for a particular column. */
    public String getColumnName(int column);

    /** 
	 * Returns the Class for a particular column.
	 */
    public Class getColumnClass(int column);

    /** Returns the value for particular column in node. */
    public Object getValueAt(Object node, int column);

 	/** Returns whether the particular column in node is editable. */
   public boolean isCellEditable(Object node, int column);

    /** Sets value for particular column in node. */
    public void setValueAt(Object aValue, Object node, int column);
}
