package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

/**
 * A colour mode of the chart: the colour of a mini material state, and the table of its colour
 * codes. Each row is a legend entry with three columns: 0 its colour, 1 its mask (an unmasked
 * entry is not painted) and 2 its description. Colours and masks can be edited.
 */
public abstract class ColorCodeTableModel extends AbstractTableModel {

	/** Colour of a cell that has no state of the shown category. */
	protected static final Color noStateColor = Color.lightGray;

	/** Description of the entry of the cells that have no state. */
	protected static final String noStateString = " No data ";

	/**
	 * Indexed by column number, like columnClasses and the getValueAt of subclasses. All three
	 * must keep the same order.
	 */
	private static final String[] columnNames = {"Color", "Shown", "Description"};

	private static final Class[] columnClasses = {Color.class, Boolean.class, String.class};

	/**
	 * Colour of a state, or null if its entry is masked. A null state is a cell without a state.
	 */
	public abstract Color getStateColor(MiniMaterialState miniMatState);

	public int getColumnCount() {
		return columnClasses.length;
	}

	/**
	 * Declaring Boolean for column 1 lets a JTable show the mask as a check box.
	 */
	public Class getColumnClass(int column) {
		// A column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return columnClasses[column];
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	/**
	 * Colours and masks can be edited; descriptions cannot.
	 */
	public boolean isCellEditable(int row, int column) {
		return column < 2;
	}
}
