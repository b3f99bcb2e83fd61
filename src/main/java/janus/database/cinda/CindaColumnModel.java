package janus.database.cinda;

import java.io.Serializable;

/**
 * Column layout for table rows held as plain Objects. CindaTableModel fetches the row and hands it
 * here as data, so each implementation decides how to read and write its own row type.
 */
public interface CindaColumnModel extends Serializable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Gets the Java class for the specified column.
	 * 
	 * @param columnIndex column index.
	 * @return the Java class for the specified column.
	 */
	Class getColumnClass(int columnIndex);

	/**
	 * Gets the number of columns that this <code>CindaColumnModel</code> contains.
	 * 
	 * @return the number of columns that this <code>CindaColumnModel</code> contains.
	 */
	int getColumnCount();

	/**
	 * Gets the name of the specified column.
	 * 
	 * @param columnIndex column index.
	 * @return the name of the specified column.
	 */
	String getColumnName(int columnIndex);

	/**
	 * Gets the value at the given column index for the specified CindaRecord.
	 * 
	 * @param columnIndex column index.
	 * @param data data instance.
	 * @return the value at the given column index for the specified CindaRecord.
	 */
	Object getValueAt(int columnIndex, Object data);

	/**
	 * Indicates whether the cell at the given column index for the specified data is editable.
	 * 
	 * @param columnIndex column index.
	 * @param data data instance.
	 * @return true if editable, false otherwise.
	 */
	boolean isCellEditable(int columnIndex, Object data);

	/**
	 * Sets the value for the cell at the given column index for the specified CindaRecord.
	 * 
	 * @param value the value to set at the given location.
	 * @param columnIndex column index.
	 * @param data CindaRecord instance.
	 */
	void setValueAt(Object value, int columnIndex, Object data);

}
