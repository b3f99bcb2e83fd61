package janus.gui.computation;

import janus.data.calculus.Equation;
import janus.data.calculus.EquationsPool;
import janus.data.calculus.EquationsPoolEvent;
import janus.data.calculus.EquationsPoolListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model that gives a view of an equation pool.
 */
public class EquationsPoolTableModel extends   AbstractTableModel implements EquationsPoolListener {
/**
 * The columns of the table.
 */
private final static int COLUMN_NAME = 0;
/**
 * These indices must stay in the range 0 to 3 to match getColumnCount.
 */
private final static int COLUMN_AUTOAPPLY = 1;
private final static int COLUMN_EQUATION = 2;
private final static int COLUMN_DELETE = 3;

/**
 * The equations pool entries shown in the table.
 */
private List currentEquationsList = new ArrayList();

/**
 * Constructor.
 */
public EquationsPoolTableModel() {
	// set the data of the list
	List entries = EquationsPool.getInstance().getEquationsPoolEntries();
	// Entries are copied into this model's own list, so rows change only through pool events.
	Iterator it = entries.iterator();
	while(it.hasNext()) {
		EquationsPool.EquationsPoolEntry entry = (EquationsPool.EquationsPoolEntry)it.next();
		currentEquationsList.add(entry);
	}
	// set this object as a listener of the EquationsPool
	EquationsPool.getInstance().addEquationsPoolListener(this);
}

/**
 * Find the row number of an equation by its name.
 */
private int findEquationRow(String equationName) {
	// get the row
	for(int i=0; i<currentEquationsList.size(); i++) {
		Equation eq = (Equation)currentEquationsList.get(i);
		if(eq.getName().equals(equationName)) { return i; }
	}
	// done
	return -1;
}

/**
 * @see javax.swing.table.TableModel#getColumnClass(int)
 */
public Class getColumnClass(int column) {
	switch (column) {
		case COLUMN_NAME:
			return String.class;
		case COLUMN_AUTOAPPLY:
			return Boolean.class;
		case COLUMN_EQUATION:
			return String.class;
		case COLUMN_DELETE:
			return ButtonDelete.class;		
		default:
			throw new RuntimeException("Bad column index [" + column + "]");
	}
}

/**
 * @see javax.swing.table.TableModel#getColumnCount()
 */
public int getColumnCount() { 
	// Must equal the number of COLUMN_ constants.
	return 4; 
}

/**
 * @see javax.swing.table.TableModel#getColumnName(int)
 */
public String getColumnName(int column) { 
	switch (column) {
		case COLUMN_NAME:
			return "Name";
		case COLUMN_AUTOAPPLY:
			return "Auto";
		case COLUMN_EQUATION:
			return "Prefix expression";
		case COLUMN_DELETE:
			return "";
		default:
			throw new RuntimeException("Bad column index [" + column + "]");
	}
}

/**
 * Get the equation name for a row.
 */
public String getEquationName(int row) {
	// Reads the name through getValueAt, so a bad row index fails the same way it does there.
	return (String)getValueAt(row, COLUMN_NAME);
}

/**
 * @see javax.swing.table.TableModel#getRowCount()
 */
public int getRowCount() {
	return currentEquationsList.size(); 
}

/**
 * @see javax.swing.table.TableModel#getValueAt(int, int)
 */
public Object getValueAt(int row, int column) { 
	// get the equation
	EquationsPool.EquationsPoolEntry entry = (EquationsPool.EquationsPoolEntry)currentEquationsList.get(row);
	// get the result
	switch (column) {
		case COLUMN_NAME:
			return entry.getEquation().getName();
		case COLUMN_AUTOAPPLY:
			return entry.isAutoApply()?Boolean.TRUE:Boolean.FALSE;
		case COLUMN_EQUATION:
			return entry.getEquation().getRootNode();
		case COLUMN_DELETE:
			return "Delete";
		default:
			throw new RuntimeException("Bad column index [" + column + "]");
	}
}

/**
 * @see javax.swing.table.TableModel#isCellEditable(int, int)
 */
public boolean isCellEditable(int rowIndex, int columnIndex) {
	switch (columnIndex) {
		case COLUMN_NAME:
			return false;
		case COLUMN_AUTOAPPLY:
			return true;
		case COLUMN_EQUATION:
			return false;
		case COLUMN_DELETE:
			return true;		
		default:
			throw new RuntimeException("Bad column index [" + columnIndex + "]");
	}
}

public void onEquationsPoolEvent(EquationsPoolEvent e) {
	switch(e.getType()) {
		case 1:
			// add the equation to the data structure
			currentEquationsList.add(e.getEquationsPoolEntry());
			// A new entry is always appended, so its row is the last one. For example, with 3 rows
			// before the add, the inserted row is index 3.
			fireTableRowsInserted(currentEquationsList.size() - 1, currentEquationsList.size() - 1);
			break;
		case 2:
			// The index is taken before removal, because once the entry is removed indexOf would
			// return -1.
			int row = currentEquationsList.indexOf(e.getEquationsPoolEntry());
			// remove from the data structure
			currentEquationsList.remove(e.getEquationsPoolEntry());
			fireTableRowsDeleted(row, row);
			break;
		case 3:
			row = currentEquationsList.indexOf(e.getEquationsPoolEntry());
			// An update event refreshes only the auto-apply cell of that row.
			fireTableCellUpdated(row, COLUMN_AUTOAPPLY);
			break;
	}
	
}

/**
 * Respond to user changes at the table level.
 */
public void setValueAt(Object aValue, int rowIndex, int columnIndex) { 
	// get the equation
	EquationsPool.EquationsPoolEntry entry = (EquationsPool.EquationsPoolEntry)currentEquationsList.get(rowIndex);
	// get the result
	switch (columnIndex) {
		case COLUMN_AUTOAPPLY:
			boolean autoApply = ((Boolean)aValue).booleanValue();
			// The change is written to the pool by name. The cell shows the new value only once
			// the pool fires its update event back to this model.
			String equationName = (String)getValueAt(rowIndex, 0);
			EquationsPool.getInstance().setAutoApply(equationName, autoApply);
			break;
		case COLUMN_DELETE:
			// The delete cell accepts the edit but changes nothing here.
			break;		
		default:
			throw new RuntimeException("Bad column index [" + columnIndex + "]");
	}
}

/**
 * Associated with the <code>COLUMN_DELETE</code> column class.
 */
public static class ButtonDelete {}
}
