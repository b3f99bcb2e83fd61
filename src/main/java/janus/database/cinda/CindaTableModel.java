package janus.database.cinda;

import java.io.Serializable;
import java.util.List;

/**
 * model for storing cinda records.
 * 
 */
public class CindaTableModel implements Serializable {
	/**
	 * Row storage plus a column model that reads and writes each row. The list is kept by
	 * reference, not copied, so changes here alter the caller's list and the reverse.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	private CindaColumnModel columnModel = null;

	private List tableData = null;

	/**
	 * configures with the given data and columnModel.
	 * 
	 * @param tableDataValue table data to use
	 * @param columnModelValue column model to use for accessing the data
	 */
	public CindaTableModel(List tableDataValue, CindaColumnModel columnModelValue) {
		super();
		tableData = tableDataValue;
		columnModel = columnModelValue;
	}

	/**
	 * adds the specified data at the specified row index.
	 * 
	 * @param rowIndex row index.
	 * @param obj data instance to add
	 */
	public void addRow(int rowIndex, Object obj) {
		// rowIndex must be from 0 to the row count, or the List throws IndexOutOfBoundsException.
		// An unmodifiable list throws UnsupportedOperationException.
		tableData.add(rowIndex, obj);
	}

	/**
	 * adds the specified data at the end of the model.
	 * 
	 * @param obj data instance to add.
	 */
	public void addRow(Object obj) {
		tableData.add(obj);
	}

	/**
	 * Gets the Java class for the specified column.
	 * 
	 * @param columnIndex column index.
	 * @return the Java class for the specified column.
	 */
	public Class getColumnClass(int columnIndex) {
		return columnModel.getColumnClass(columnIndex);
	}

	/**
	 * Gets the number of columns that this <code>CindaTableModel</code> contains.
	 * 
	 * @return the number of columns that this <code>CindaTableModel</code> contains.
	 */
	public int getColumnCount() {
		return columnModel.getColumnCount();
	}

	/**
	 * Gets the name of the specified column name.
	 * 
	 * @param columnIndex column index
	 * @return the name of the specified column name.
	 */
	public String getColumnName(int columnIndex) {
		return columnModel.getColumnName(columnIndex);
	}

	/**
	 * Returns the tableData.
	 * 
	 * @return the tableData.
	 */
	public List getData() {
		// Returns the live list, not a copy.
		return tableData;
	}

	/**
	 * Gets the number of rows that this <code>CindaTableModel</code> contains.
	 * 
	 * @return the number of rows that this <code>CindaTableModel</code> contains.
	 */
	public int getRowCount() {
		return tableData.size();
	}

	/**
	 * Returns row/data instance for the specified row.
	 * 
	 * @param rowIndex row index
	 * @return row/data instance for the specified row.
	 */
	public Object getRowValueAt(int rowIndex) {
		return tableData.get(rowIndex);
	}

	/**
	 * Returns column value at the given row and column index.
	 * 
	 * @param rowIndex row index.
	 * @param columnIndex column index.
	 * @return the column value at the given row and column index.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The row is fetched first, so a bad rowIndex fails before the column model is consulted.
		return columnModel.getValueAt(columnIndex, tableData.get(rowIndex));
	}

	/**
	 * Indicates whether the cell at the given location is editable or not.
	 * 
	 * @param rowIndex row index.
	 * @param columnIndex column index.
	 * @return true if editable, false otherwise.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnModel.isCellEditable(columnIndex, tableData.get(rowIndex));
	}

	/**
	 * removes the data at the specified row index.
	 * 
	 * @param rowIndex row index.
	 */
	public void removeRow(int rowIndex) {
		tableData.remove(rowIndex);
	}

	/**
	 * Sets/resets the table data.
	 * 
	 * @param tableDataValue the data to set.
	 */
	public void setData(List tableDataValue) {
		// The column model is kept, so the new list must hold the same row type it expects.
		tableData = tableDataValue;
	}

	/**
	 * sets the object at the specified row index.
	 * 
	 * @param rowIndex row index.
	 * @param obj data instance to set
	 */
	public void setRow(int rowIndex, Object obj) {
		tableData.set(rowIndex, obj);
	}

	/**
	 * sets the value at the specified row index.
	 * 
	 * @param value value to set.
	 * @param rowIndex row index.
	 * @param columnIndex column index.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Writes even when isCellEditable would return false for that cell.
		columnModel.setValueAt(value, columnIndex, tableData.get(rowIndex));
	}

}
