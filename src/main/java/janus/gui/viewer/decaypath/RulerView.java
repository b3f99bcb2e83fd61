package janus.gui.viewer.decaypath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Ruler along one axis of a decay path: the value (N, A or Z) of each row or
 * column of cells, read from its model.
 */
public class RulerView extends JPanel {

	/**
	 * What a ruler shows: a number of cells of one size, each with a value.
	 */
	public interface Model {
		/** @return true for a ruler above the view, false for a ruler at its left. */
		public boolean isHorizontal();
		/** @return the number of cells along the ruler. */
		public int getCellsCount();
		/** @return the size of a cell in pixels. */
		public int getCellSize();
		/** @return the value of the i-th cell, from the left or from the top. */
		public int getValue(int i);
	}

	private static final int THICKNESS = 25;
	private static final Font FONT = new Font("SansSerif", Font.PLAIN, 10);

	private Model model;

	public RulerView(Model model) {
		super();
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		setBackground(new Color(192, 183, 143));
		setOpaque(true);
		this.model = model;
	}

	public Model getModel() {
		return model;
	}

	public Dimension getPreferredSize() {
		int length = model.getCellsCount() * model.getCellSize();
		return model.isHorizontal() ? new Dimension(length, THICKNESS) : new Dimension(THICKNESS, length);
	}

	/**
	 * Writes the value in the middle of each cell; when the cells are too small for the labels,
	 * only one cell in two, three... is labelled.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(FONT);
		g.setColor(Color.black);
		FontMetrics fm = g.getFontMetrics();
		// A cell size of at least 1 keeps the division in the step computation from dividing by
		// zero.
		int size = Math.max(1, model.getCellSize());
		int count = model.getCellsCount();
		// Horizontal labels are measured as three digits plus 4 pixels; vertical ones take one
		// line height.
		int labelSize = model.isHorizontal() ? fm.stringWidth("000") + 4 : fm.getHeight();
		// This rounds up the number of cells one label needs. A 22-pixel label on 10-pixel cells
		// gives (22 + 9) / 10 = 3.
		int step = (labelSize + size - 1) / size;
		for (int i = 0; i < count; i++) {
			int value = model.getValue(i);
			// The test is on the value, not the index, so labels fall on multiples of step (0, 3,
			// 6...) whatever the first value.
			if (value % step != 0)
				continue;
			String label = Integer.toString(value);
			if (model.isHorizontal()) {
				g.drawString(label, i * size + (size - fm.stringWidth(label)) / 2, getHeight() - 6);
			}
			else {
				// The baseline sits half the ascent below the cell middle, which centres the
				// digits vertically.
				g.drawString(label, (getWidth() - fm.stringWidth(label)) / 2, i * size + (size + fm.getAscent()) / 2);
			}
		}
	}

	public void setModel(Model newModel) {
		model = newModel;
		// The preferred size depends on the model, so the layout is redone before repainting.
		revalidate();
		repaint();
	}
}
