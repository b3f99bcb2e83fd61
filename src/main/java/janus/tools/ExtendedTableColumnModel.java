package janus.tools;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A table column model whose columns can be hidden and shown again. Hidden columns are kept, and
 * a column shown again takes back its place among the visible ones, in the order in which the
 * columns were added.
 */
public class ExtendedTableColumnModel extends DefaultTableColumnModel {

	/** Every column of the model, visible or not, in the order they were added. */
	protected Vector allTableColumns = new Vector();

	/**
	 * Adds the column at the end, visible.
	 */
	public void addColumn(TableColumn column) {
		allTableColumns.addElement(column);
		// The column goes into both lists; allTableColumns keeps the order of addition even after
		// the visible columns are moved.
		super.addColumn(column);
	}

	/**
	 * Removes the column for good, whether it is visible or not.
	 */
	public void removeColumn(TableColumn column) {
		// The superclass ignores a column it does not hold, so a hidden column is removed from
		// allTableColumns only.
		allTableColumns.removeElement(column);
		super.removeColumn(column);
	}

	/**
	 * Hides or shows a column of this model. A column shown again goes after the visible columns
	 * that come before it in the order of addition.
	 * @param column a column of this model
	 * @param visible false to hide it, true to show it
	 */
	public void setColumnVisible(TableColumn column, boolean visible) {
		boolean isVisible = tableColumns.contains(column);
		if (visible == isVisible)
			return;
		if (!visible) {
			// The column leaves only the visible list; allTableColumns still holds it, so it can
			// be shown again.
			super.removeColumn(column);
			return;
		}
		// The position is the number of visible columns added before this one.
		int position = 0;
		// E.g. with A, B, C, D added and only B and D visible, showing C gives position 1, between
		// B and D.
		for (int i = 0; i < allTableColumns.size(); i++) {
			TableColumn tc = (TableColumn) allTableColumns.elementAt(i);
			if (tc == column)
				break;
			if (tableColumns.contains(tc))
				position++;
		}
		// The superclass appends the column at the end; moveColumn then takes it to its position,
		// and a column that belongs last stays there.
		super.addColumn(column);
		int last = getColumnCount() - 1;
		if (position < last)
			moveColumn(last, position);
	}

	/**
	 * Shows every hidden column again.
	 */
	public void setAllColumnsVisible() {
		// Columns are shown in the order of addition, so each one finds the earlier ones already
		// visible.
		for (int i = 0; i < allTableColumns.size(); i++)
			setColumnVisible((TableColumn) allTableColumns.elementAt(i), true);
	}
}
