/*
 * Paints a fixed 60 by 60 pixel square filled with the last color passed to setColor, which is
 * black at first.
 */
package janus.tools.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Preview of currently selected color.
 */
public class JLightColorChooserPreview extends JPanel {
	public static final int PREFERRED_WIDTH = 60; // Preview width in pixels
	public static final int PREFERRED_HEIGHT = 60; // Preview height in pixels

	private Color fieldColor = new Color(0x000000);
/**
 * Minimum and maximum both return the preferred size, so layouts never resize the square.
 */
public java.awt.Dimension getMaximumSize() {
	return getPreferredSize();
}
public java.awt.Dimension getMinimumSize() {
	return getPreferredSize();
}
public Dimension getPreferredSize() {
	return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
}
/**
 * Overrides the whole paint, so only the fill is drawn; it covers the current size even if a
 * layout gave more than 60 by 60.
 */
public void paint(Graphics graphics) {
	Dimension size = getSize();
	graphics.setColor(fieldColor);
	graphics.fillRect(0, 0, size.width, size.height);
}
public void setColor(Color color) {
	fieldColor = color;
	repaint();
}
}
