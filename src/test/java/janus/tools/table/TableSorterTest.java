/*
 * Wraps a four-row DefaultTableModel in a TableSorter. The name column is read through the sorter
 * so that the view's row order appears as one string.
 */
package janus.tools.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** The sorter the search results and the table viewer show their rows through. */
public class TableSorterTest {

private static DefaultTableModel model() {
	return new DefaultTableModel(new Object[][] {
		{ "b", Double.valueOf(2.0) },
		{ "a", null },
		{ "c", Double.valueOf(2.0) },
		{ "d", Double.valueOf(-1.0) },
	}, new Object[] { "name", "value" });
}

private static String names(TableSorter sorter) {
	StringBuffer result = new StringBuffer();
	for (int row = 0; row < sorter.getRowCount(); row++)
		result.append(sorter.getValueAt(row, 0));
	return result.toString();
}

@Test
public void sortsKeepingEqualRowsInOrderAndNullsFirst() {
	TableSorter sorter = new TableSorter(model());
	// Before any sort, the view keeps the model's own row order.
	assertEquals("bacd", names(sorter));
	sorter.sortByColumn(1, true);
	// Sorting ascending by value puts a (null) first, then d (-1.0). b and c are tied at 2.0 and
	// keep their model order.
	assertEquals("adbc", names(sorter));
	assertNull(sorter.getValueAt(0, 1));
	sorter.sortByColumn(1, false);
	// Sorting descending by value keeps b before c, since they are equal, and puts the null row
	// last.
	assertEquals("bcda", names(sorter));
	sorter.sortByColumn(0, true);
	assertEquals("abcd", names(sorter));
}

@Test
public void followsChangesOfTheModel() {
	DefaultTableModel model = model();
	TableSorter sorter = new TableSorter(model);
	sorter.sortByColumn(0, false);
	model.addRow(new Object[] { "e", Double.valueOf(0.0) });
	// The row added to the model shows up in the view in sorted place, first under the descending
	// name sort.
	assertEquals("edcba", names(sorter));
	// View row 0 is e, which is model row 4, so the write goes there. The new name "0" then sorts
	// last in descending order.
	sorter.setValueAt("0", 0, 0);
	assertEquals("0", model.getValueAt(4, 0));
	assertEquals("dcba0", names(sorter));
}
}
