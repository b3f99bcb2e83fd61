package janus.tools.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Palette of color swatches: a click on a swatch selects its color, which is sent as a
 * "selectedColor" property change.
 */
public class JLightColorChooserPalette extends JPanel {

	public static final int SWATCH_SIZE = 12; // Swatch side in pixels
	public static final int SWATCH_GAP = 1; // Space between swatches in pixels

	/** Saturated hues in the first rows, grays in the last one. */
	private static final int COLUMNS = 16;
	private static final int ROWS = 4;

	private Color[] colors;

	/**
	 * Black is the last gray of the palette, so that swatch is framed from the start.
	 */
	private Color fieldSelectedColor = new Color(0x000000);

	public JLightColorChooserPalette() {
		super();
		colors = buildColors();
		// A non-null tooltip text registers the panel with the tooltip manager, which then asks
		// getToolTipText(MouseEvent) for each point.
		setToolTipText("");
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Color color = getColorAt(e.getX(), e.getY());
				if (color != null)
					setSelectedColor(color);
			}
		});
	}

	/**
	 * Builds the colors: rows of hues going from bright to dark, then a row of grays from white
	 * to black.
	 */
	private static Color[] buildColors() {
		Color[] result = new Color[COLUMNS * ROWS];
		float[] brightness = { 1.0f, 0.75f, 0.5f };
		float[] saturation = { 0.5f, 1.0f, 1.0f };
		// Only the first ROWS - 1 rows hold hues. The last row is filled with grays below.
		for (int row = 0; row < ROWS - 1; row++)
			for (int col = 0; col < COLUMNS; col++)
				result[row * COLUMNS + col] = Color.getHSBColor((float) col / COLUMNS, saturation[row], brightness[row]);
		for (int col = 0; col < COLUMNS; col++) {
			// Integer division: column 0 gives 255, column 1 gives 238 and column 15 gives 0.
			int level = 255 - col * 255 / (COLUMNS - 1);
			result[(ROWS - 1) * COLUMNS + col] = new Color(level, level, level);
		}
		return result;
	}

	/**
	 * @return the color of the swatch at the point, or null if there is none
	 */
	private Color getColorAt(int x, int y) {
		// Each cell is 13 pixels, so the gap pixel after a swatch belongs to that swatch: x = 12
		// gives column 0 and x = 25 gives column 1.
		int col = x / (SWATCH_SIZE + SWATCH_GAP);
		int row = y / (SWATCH_SIZE + SWATCH_GAP);
		// Division rounds toward zero, so x = -5 would give column 0. The sign checks keep such
		// points out.
		if (x < 0 || y < 0 || col >= COLUMNS || row >= ROWS)
			return null;
		return colors[row * COLUMNS + col];
	}

	public Dimension getPreferredSize() {
		// 16 cells of 13 pixels by 4 cells gives 208 by 52.
		return new Dimension(COLUMNS * (SWATCH_SIZE + SWATCH_GAP), ROWS * (SWATCH_SIZE + SWATCH_GAP));
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public String getToolTipText(MouseEvent e) {
		Color color = getColorAt(e.getX(), e.getY());
		if (color == null)
			return null;
		return "RGB " + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
	}

	/**
	 * return the selected color
	 * @return java.awt.Color
	 */
	public Color getSelectedColor() {
		return fieldSelectedColor;
	}

	/**
	 * Selects the color and sends a "selectedColor" property change.
	 */
	public void setSelectedColor(Color newColor) {
		Color oldColor = fieldSelectedColor;
		fieldSelectedColor = newColor;
		repaint();
		// No event is sent when the new color equals the old one.
		firePropertyChange("selectedColor", oldColor, newColor);
	}

	/**
	 * Paints the swatches; the selected color, when it is in the palette, is framed.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				Color color = colors[row * COLUMNS + col];
				int x = col * (SWATCH_SIZE + SWATCH_GAP);
				int y = row * (SWATCH_SIZE + SWATCH_GAP);
				g.setColor(color);
				g.fillRect(x, y, SWATCH_SIZE, SWATCH_SIZE);
				// equals compares the RGB and alpha values, so a color chosen elsewhere is framed
				// if a swatch has the same value.
				if (color.equals(fieldSelectedColor)) {
					g.setColor(Color.black);
					// A black frame with a white frame inside it stays visible on both light and
					// dark swatches.
					g.drawRect(x, y, SWATCH_SIZE - 1, SWATCH_SIZE - 1);
					g.setColor(Color.white);
					g.drawRect(x + 1, y + 1, SWATCH_SIZE - 3, SWATCH_SIZE - 3);
				}
			}
		}
	}
}
