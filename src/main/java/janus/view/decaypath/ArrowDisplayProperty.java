package janus.view.decaypath;

import java.awt.Color;

/**
 * How the arrows of one decay type are drawn: their color, and whether they
 * are drawn at all.
 */
public class ArrowDisplayProperty extends DisplayProperty {

	private Color color;
	private String name;
	private boolean visible;

	/**
	 * @param color the color of the arrows.
	 * @param name the name of the decay type, shown to the user.
	 */
	public ArrowDisplayProperty(Color color, String name) {
		this.color = color;
		this.name = name;
		// Arrows start visible. No change is fired here because no listener can be registered yet.
		this.visible = true;
	}

	public Color getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Each setter notifies listeners, so the drawn path follows the new value.
	 */
	public void setColor(Color newColor) {
		color = newColor;
		fireChanged();
	}

	public void setVisible(boolean newVisible) {
		visible = newVisible;
		fireChanged();
	}

	public String toString() {
		return name;
	}
}
