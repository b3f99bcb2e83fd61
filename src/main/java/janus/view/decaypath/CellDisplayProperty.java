package janus.view.decaypath;

import java.awt.Color;

/**
 * How the cells of a decay path are drawn: background color (the color of
 * the text on stable cells) and foreground color (border and text; the fill
 * of stable cells).
 */
public class CellDisplayProperty extends DisplayProperty {

	private Color backgroundColor;
	private Color foregroundColor;

	/**
	 * No change is fired here because no listener can be registered yet.
	 */
	public CellDisplayProperty(Color backgroundColor, Color foregroundColor) {
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Each setter notifies listeners, so the drawn cells follow the new color.
	 */
	public void setBackgroundColor(Color newBackgroundColor) {
		backgroundColor = newBackgroundColor;
		fireChanged();
	}

	public void setForegroundColor(Color newForegroundColor) {
		foregroundColor = newForegroundColor;
		fireChanged();
	}
}
