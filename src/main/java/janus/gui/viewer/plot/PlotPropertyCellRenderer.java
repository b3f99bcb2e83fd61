package janus.gui.viewer.plot;

import janus.view.plot.PlotProperty;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the plot property of a layer as a swatch of its color; a layer
 * without property (not plotted) gives an empty cell.
 */
public class PlotPropertyCellRenderer extends JLabel implements TableCellRenderer {

	private boolean isBordered;
	private Border selectedBorder;
	private Border unselectedBorder;

	/**
	 * @param isBordered whether the swatch is framed by a border in the background color.
	 */
	public PlotPropertyCellRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Values must be PlotProperty or null; anything else throws ClassCastException.
		PlotProperty property = (PlotProperty) value;
		if (property == null) {
			// A layer that is not plotted shows the plain cell background, following the
			// selection.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setToolTipText("not plotted : some variables are not fixed");
		}
		else {
			setBackground(property.getColor());
			setToolTipText("RGB " + property.getColor().getRed() + ", " + property.getColor().getGreen() + ", " + property.getColor().getBlue());
		}
		if (isBordered) {
			if (isSelected) {
				// Each border is built once, with the table colors at its first use, and then
				// reused.
				if (selectedBorder == null)
					selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
				setBorder(selectedBorder);
			}
			else {
				if (unselectedBorder == null)
					unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
				setBorder(unselectedBorder);
			}
		}
		// This one component serves every cell, so each call must set its background, tooltip and
		// border again.
		return this;
	}
}
