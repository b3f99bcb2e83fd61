/*
 * Exposes each CindaRecord as a row of thirteen columns, indexed 0 to 12, for the generic
 * CindaColumnModel interface. The column class, value reading and value writing all use the same
 * index-to-field mapping, so a column's type, getter and setter line up by position. Column names
 * and column count come only from the array given to the constructor, while types and values come
 * from the fixed switches. Unknown indexes yield null or do nothing, and only the documentation
 * column can ever be reported as editable.
 */
package janus.database.cinda;

import janus.data.cinda.CindaRecord;
import janus.data.cinda.Country;
import janus.data.cinda.Documentation;
import janus.data.cinda.Element;
import janus.data.cinda.IsoComp;
import janus.data.cinda.Journal;
import janus.data.cinda.Lab;
import janus.data.cinda.Quantity;
import janus.data.cinda.ReferenceType;
import janus.data.cinda.WorkType;

public class CindaRecordColumnModel implements CindaColumnModel {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Stored as passed in, with no copy or length check; getColumnCount and getColumnName throw
	 * NullPointerException if it is null.
	 */
	private String[] columnNames = null;

	/**
	 * configures with column names
	 * 
	 * @param columnNames names of the columns
	 */
	public CindaRecordColumnModel(String[] columnNames) {
		super();
		this.columnNames = columnNames;
	}

	/**
	 * Must keep the same order as getValueAt and setValueAt; moving a field here alone would make
	 * the reported class disagree with the value returned. Any index outside 0 to 12 gives null.
	 */
	public Class getColumnClass(int columnIndex) {

		Class currentColumnClass = null;

		switch (columnIndex) {
			case 0:
				currentColumnClass = Element.class;
				break;

			case 1:
				currentColumnClass = IsoComp.class;
				break;
			case 2:
				currentColumnClass = Quantity.class;
				break;
			case 3:
				currentColumnClass = String.class;
				break;
			case 4:
				currentColumnClass = String.class;
				break;
			case 5:
				currentColumnClass = Country.class;
				break;
			case 6:
				currentColumnClass = Lab.class;
				break;
			case 7:
				currentColumnClass = Integer.class;
				break;
			case 8:
				currentColumnClass = WorkType.class;
				break;
			case 9:
				currentColumnClass = ReferenceType.class;
				break;
			case 10:
				currentColumnClass = Documentation.class;
				break;
			case 11:
				currentColumnClass = Integer.class;
				break;
			case 12:
				currentColumnClass = String.class;
				break;
		}

		return currentColumnClass;
	}

	public int getColumnCount() {
		// Not tied to the thirteen cases below, so an array of, say, 15 names reports columns 13
		// and 14, whose class and value are null.
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int columnIndex, Object data) {

		// Throws ClassCastException when data is not a CindaRecord, before any index is checked.
		CindaRecord cindaRecord = (CindaRecord)data;
		Object currentColumnValue = null;

		switch (columnIndex) {
			case 0:
				currentColumnValue = cindaRecord.getElement();
				break;
			case 1:
				currentColumnValue = cindaRecord.getIsoComp();
				break;
			case 2:
				currentColumnValue = cindaRecord.getQuantity();
				break;
			case 3:
				currentColumnValue = cindaRecord.getEMinStr();
				break;
			case 4:
				currentColumnValue = cindaRecord.getEMaxStr();
				break;
			case 5:
				currentColumnValue = cindaRecord.getCountry();
				break;
			case 6:
				currentColumnValue = cindaRecord.getLab();
				break;
			case 7:
				currentColumnValue = cindaRecord.getBlockNumber();
				break;
			case 8:
				currentColumnValue = cindaRecord.getWorkType();
				break;
			case 9:
				currentColumnValue = cindaRecord.getReferenceType();
				break;
			case 10:
				currentColumnValue = cindaRecord.getDocumentation();
				break;
			case 11:
				currentColumnValue = cindaRecord.getReferenceDate();
				break;
			case 12:
				currentColumnValue = cindaRecord.getComments();
				break;
		}

		return currentColumnValue;
	}

	/**
	 * The result depends on the row as well as the column, because column 10 inspects the record's
	 * documentation.
	 */
	public boolean isCellEditable(int columnIndex, Object data) {
		CindaRecord cindaRecord = (CindaRecord)data;
		boolean isCellEditable = false;

		switch (columnIndex) {
			case 0:
				isCellEditable = false;
				break;
			case 1:
				isCellEditable = false;
				break;
			case 2:
				isCellEditable = false;
				break;
			case 3:
				isCellEditable = false;
				break;
			case 4:
				isCellEditable = false;
				break;
			case 5:
				isCellEditable = false;
				break;
			case 6:
				isCellEditable = false;
				break;
			case 7:
				isCellEditable = false;
				break;
			case 8:
				isCellEditable = false;
				break;
			case 9:
				isCellEditable = false;
				break;
			case 10:
				// documentation is editable only when it links to a journal with a url
				if ((cindaRecord.getDocumentation() != null) && (cindaRecord.getDocumentation().getSource() != null) && (cindaRecord.getDocumentation().getSource() instanceof Journal)

				&& (((Journal)cindaRecord.getDocumentation().getSource()).getUrl() != null)) {
					isCellEditable = true;
				} else {
					isCellEditable = false;
				}
				break;
			case 11:
				isCellEditable = false;
				break;
			case 12:
				isCellEditable = false;
				break;
		}

		return isCellEditable;
	}

	public void setValueAt(Object value, int column, Object data) {
		// Each case casts value to the class that getColumnClass reports for that index, so a
		// value of another type throws ClassCastException.
		CindaRecord cindaRecord = (CindaRecord)data;

		switch (column) {
			case 0:
				cindaRecord.setElement((Element)value);
				break;
			case 1:
				cindaRecord.setIsoComp((IsoComp)value);
				break;
			case 2:
				cindaRecord.setQuantity((Quantity)value);
				break;
			case 3:
				cindaRecord.setEMinStr((String)value);
				break;
			case 4:
				cindaRecord.setEMaxStr((String)value);
				break;
			case 5:
				cindaRecord.setCountry((Country)value);
				break;
			case 6:
				cindaRecord.setLab((Lab)value);
				break;
			case 7:
				cindaRecord.setBlockNumber((Integer)value);
				break;
			case 8:
				cindaRecord.setWorkType((WorkType)value);
				break;
			case 9:
				cindaRecord.setReferenceType((ReferenceType)value);
				break;
			case 10:
				cindaRecord.setDocumentation((Documentation)value);
				break;
			case 11:
				cindaRecord.setReferenceDate((Integer)value);
				break;
			case 12:
				cindaRecord.setComments((String)value);
				break;
			// Indexes outside 0 to 12 leave the record unchanged and raise no error.
			default:
		}

	}
	
}
