package janus.gui.viewer.plot;

import java.awt.Color;
import java.util.Vector;

/**
 * Politique de couleurs tirees au hasard, de teintes franches (saturation et luminosite
 * fortes), differentes des couleurs deja prises.
 */
public class PlotsColorsPolicyRandom implements PlotsColorsPolicy {

	/**
	 * The arrival rank plays no part in the color.
	 */
	public Color getColor(int arrivalCount) {
		return randomColor();
	}

	public Color getColor(Vector affectedColors) {
		Color result = randomColor();
		// a few more draws when the color is already taken
		for (int i = 0; i < 10 && affectedColors.contains(result); i++) {
			result = randomColor();
		}
		return result;
	}

	public String getName() {
		return "random";
	}

	private static Color randomColor() {
		// Hue is anything; saturation lies in 0.7..1.0 and brightness in 0.5..0.9.
		return Color.getHSBColor((float) Math.random(), 0.7f + 0.3f * (float) Math.random(), 0.5f + 0.4f * (float) Math.random());
	}
}
