package janus.gui.viewer.plot.plots;

import janus.view.plot.PlotMark;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Draws a plot mark in the middle of the panel: used as preview of a chosen
 * mark, and as renderer of the shapes of a combo box (each item is a
 * PlotMark.PlotMarkShape).
 */
public class PlotMarkRenderer extends JPanel implements ListCellRenderer {

	/** Size used to draw the shapes of a list. */
	private static final Integer LIST_SIZE = new Integer(5);

	private PlotMark.PlotMarkShape plotMarkShape = null;
	private Integer plotMarkSize = LIST_SIZE;

	public PlotMarkRenderer() {
		super();
		setOpaque(true);
		// The preferred size is 40 by 16 pixels, both for the preview and for each list item.
		setPreferredSize(new Dimension(40, 16));
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setPlotMarkShape((PlotMark.PlotMarkShape) value);
		// One renderer draws every item of the list, so the size is reset each time and overwrites
		// any preview size set before.
		setPlotMarkSize(LIST_SIZE);
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		// A null value, such as an empty selection, gets no tooltip and draws nothing.
		setToolTipText(value == null ? null : value.toString());
		return this;
	}

	public PlotMark.PlotMarkShape getPlotMarkShape() {
		return plotMarkShape;
	}

	public Integer getPlotMarkSize() {
		return plotMarkSize;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Nothing is drawn while the shape or the size is null.
		if (plotMarkShape != null && plotMarkSize != null) {
			g.setColor(getForeground());
			// The mark is centred in the panel, in the foreground color set for the cell.
			plotMarkShape.draw(g, getWidth() / 2, getHeight() / 2, plotMarkSize.intValue());
		}
	}

	public void setPlotMarkShape(PlotMark.PlotMarkShape plotMarkShape) {
		this.plotMarkShape = plotMarkShape;
	}

	public void setPlotMarkSize(Integer plotMarkSize) {
		this.plotMarkSize = plotMarkSize;
	}
}
