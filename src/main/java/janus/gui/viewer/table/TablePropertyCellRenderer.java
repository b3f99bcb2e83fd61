package janus.gui.viewer.table;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the table property of a layer: whether the layer is shown in the
 * tabler (a layer has no property while some of its variables are not fixed).
 */
public class TablePropertyCellRenderer extends DefaultTableCellRenderer {

	private boolean isBordered;

	/**
	 * @param isBordered whether the cell gets a small empty border.
	 */
	public TablePropertyCellRenderer(boolean isBordered) {
		this.isBordered = isBordered;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The value is passed as null so that the superclass sets no text of its own; the text is
		// set just below from whether the value is null.
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setText(value == null ? "" : "shown");
		// The renderer is reused for every cell, so a shown layer must clear the tooltip left by
		// the cell before.
		setToolTipText(value == null ? "not shown : some variables are not fixed" : null);
		// The empty border replaces the one the superclass set from hasFocus.
		if (isBordered)
			setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
		return this;
	}
}
