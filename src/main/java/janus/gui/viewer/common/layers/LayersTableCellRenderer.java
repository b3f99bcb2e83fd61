package janus.gui.viewer.common.layers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the variable cells of the layers table: the fixed value of the
 * variable (empty when not fixed), with the available values as tooltip.
 */
public class LayersTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		LayersTableModel.Cell cell = (LayersTableModel.Cell) value;
		setText(cell == null ? "" : cell.getString());
		setToolTipText(cell == null ? null : cell.getTooltip());
		return this;
	}
}
