/*
 * Holds a named palette of eight plot colors, filled slot by slot through setColor, and returns
 * either the color in a given slot or the first slot color not yet in use.
 */
package janus.gui.viewer.plot;

import java.awt.Color;
import java.util.Vector;

/**
 * Une scheme de couleurs pour les plots
 */
public class PlotsColorsPolicyScheme implements PlotsColorsPolicy {

	private String schemeName;

	private Color[] colors;

	public PlotsColorsPolicyScheme(String schemeName) {
		this.colors = new Color[8];
		this.schemeName = schemeName;
	}

	@Override
	public Color getColor(int arrivalCount) {
		// The slot index must be 0 to 7, or the array access throws.
		return colors[arrivalCount];
	}

	@Override
	public Color getColor(Vector affectedColors) {
		for (int i = 0; i < colors.length; i++) {
			if (!affectedColors.contains(colors[i]))
				return colors[i];
		}
		// Reached only when every slot color is already in affectedColors; each random component
		// is in 0 to 254.
		return new Color((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
	}

	@Override
	public String getName() {
		return schemeName;
	}

	public void setColor(int arrivalCount, Color newCol) {
		colors[arrivalCount] = newCol;
	}

}
