package janus.tools.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Table model showing the rows of another model sorted by one column. Row <code>i</code> of the
 * sorter is row <code>indexes[i]</code> of the model. Until a column is chosen, the rows keep the
 * order of the model. A click on a column header of the table sorts by that column, a second
 * click on the same header reverses the order.
 * <p>
 * Values are compared by their natural order when they are comparable with each other, else by
 * their strings; null values come first. Equal values keep their previous order, so sorting by
 * one column then another sorts by both.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

	private static final Logger logger = Logger.getLogger(TableSorter.class);

	/** The sorted model. */
	protected TableModel model;

	/** The model row shown at each row. */
	protected int[] indexes = new int[0];

	/** The column sorted by, or -1 when the model order is kept. */
	protected int sortingColumn = -1;

	/**
	 * Only used while sortingColumn is 0 or more.
	 */
	protected boolean ascending = true;

	/**
	 * A sorter without model; {@link #setModel(TableModel)} must be called before use.
	 */
	public TableSorter() {
		super();
	}

	/**
	 * @param model the model to sort
	 */
	public TableSorter(TableModel model) {
		super();
		setModel(model);
	}

	public TableModel getModel() {
		return model;
	}

	/**
	 * Sorts another model, in its own order until a column is chosen.
	 */
	public void setModel(TableModel model) {
		// The old model's listener is removed so its later changes no longer reorder this sorter.
		if (this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		// A null model ends here with an exception, after the previous model has been let go.
		model.addTableModelListener(this);
		sortingColumn = -1;
		reallocateIndexes();
		fireTableStructureChanged();
	}

	/**
	 * Puts the model rows back in their own order.
	 */
	private void reallocateIndexes() {
		// indexes.length always matches the model's row count after this; with 0 rows it is an
		// empty array.
		int rowCount = model.getRowCount();
		indexes = new int[rowCount];
		for (int row = 0; row < rowCount; row++)
			indexes[row] = row;
	}

	/**
	 * Makes the indexes follow the model when its number of rows changed without notice.
	 */
	protected void checkModel() {
		// Called before each row access, so a model that changed size without firing an event
		// can't index outside indexes.
		if (indexes.length != model.getRowCount()) {
			logger.debug("sorter not informed of a change in model");
			reallocateIndexes();
			sort();
		}
	}

	/**
	 * The model changed: its rows are sorted again. A change of columns drops the sorting.
	 */
	public void tableChanged(TableModelEvent e) {
		// After a change of columns the sorting column may no longer exist or may mean something
		// else, so the sorting is dropped.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			sortingColumn = -1;
			reallocateIndexes();
			fireTableStructureChanged();
			return;
		}
		// Indexes are rebuilt in model order before sorting again, so equal rows follow the model
		// order after any change.
		reallocateIndexes();
		sort();
		fireTableDataChanged();
	}

	/**
	 * Sorts the rows by the column, in ascending order.
	 */
	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	/**
	 * Sorts the rows by the column.
	 * @param column a column of the model
	 * @param ascending false for the descending order
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.sortingColumn = column;
		this.ascending = ascending;
		// indexes keeps its current order here unless the row count changed. The stable sort then
		// breaks ties by the previous sorting.
		checkModel();
		sort();
		fireTableDataChanged();
	}

	/**
	 * Sorts the indexes by the sorting column, keeping the order of equal rows.
	 */
	private void sort() {
		// A column that no longer exists leaves the current order as it is.
		if (sortingColumn < 0 || sortingColumn >= model.getColumnCount())
			return;
		Integer[] rows = new Integer[indexes.length];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(indexes[i]);
		// Sorting an Object array is stable, so rows with equal values keep their relative order.
		Arrays.sort(rows, new Comparator() {
			public int compare(Object o1, Object o2) {
				int result = compareRows(((Integer) o1).intValue(), ((Integer) o2).intValue(), sortingColumn);
				// Reversing negates the comparison, so in descending order null values come last.
				return ascending ? result : -result;
			}
		});
		for (int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();
	}

	/**
	 * Compares the values of two model rows in a column.
	 */
	protected int compareRows(int row1, int row2, int column) {
		Object o1 = model.getValueAt(row1, column);
		Object o2 = model.getValueAt(row2, column);
		// Null values come before all others, and two nulls are equal.
		if (o1 == null)
			return (o2 == null) ? 0 : -1;
		if (o2 == null)
			return 1;
		// Comparable values of kinds that can't be compared with each other throw
		// ClassCastException, and fall back to comparing their strings.
		if (o1 instanceof Comparable) {
			try {
				return ((Comparable) o1).compareTo(o2);
			} catch (ClassCastException e) {
				// values of different kinds: compared by their strings below
			}
		}
		return o1.toString().compareTo(o2.toString());
	}

	public int getRowCount() {
		// The count comes from the model, so a row count that changed shows here before checkModel
		// rebuilds indexes.
		return (model == null) ? 0 : model.getRowCount();
	}

	public int getColumnCount() {
		return (model == null) ? 0 : model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		checkModel();
		// row is a sorter row and is mapped to the model row through indexes.
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column) {
		checkModel();
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		checkModel();
		model.setValueAt(value, indexes[row], column);
	}

	/**
	 * Sorts by a column when its header is clicked; a click on the header sorted by reverses the
	 * order.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		// Column selection is turned off so that a header click only sorts.
		table.setColumnSelectionAllowed(false);
		JTableHeader header = table.getTableHeader();
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TableColumnModel columnModel = table.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				// Clicks outside any column, and the later clicks of a double click, are ignored.
				if (viewColumn < 0 || e.getClickCount() != 1)
					return;
				// Sorting is by model column, so it still works after the view columns are moved.
				int column = table.convertColumnIndexToModel(viewColumn);
				// A new column always starts ascending; the same column flips the order. Three
				// clicks on one header give ascending, then descending, then ascending.
				boolean newAscending = (column != sortingColumn) || !ascending;
				logger.debug("sort by column " + column + (newAscending ? " ascending" : " descending"));
				sortByColumn(column, newAscending);
			}
		});
	}
}
