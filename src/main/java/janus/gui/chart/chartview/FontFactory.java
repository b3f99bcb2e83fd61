/*
 * Picks a Monospaced font for drawing in a chart cell from the cell's pixel width. Four lookups
 * (symbol, number, text and condensed text) share the same width bands and test them in ascending
 * order. Each returns null when the width is below its lowest band. All fonts are static and built
 * once, so every width in a band gets the same shared Font object.
 */
package janus.gui.chart.chartview;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public class FontFactory {
	
	/**
	 * The suffix names the half-open width band a font serves, e.g. 40_100 covers widths 40 to 99;
	 * the 400_500 band has no upper limit in the lookups.
	 */
	protected static final Font symbolFont40_100 = new Font("Monospaced", Font.BOLD, 18);
	protected static final Font symbolFont100_120 = new Font("Monospaced", Font.BOLD, 36);
	protected static final Font symbolFont120_130 = new Font("Monospaced", Font.BOLD, 38);
	protected static final Font symbolFont130_150 = new Font("Monospaced", Font.BOLD, 42);
	protected static final Font symbolFont150_200 = new Font("Monospaced", Font.BOLD, 48);
	protected static final Font symbolFont200_300 = new Font("Monospaced", Font.BOLD, 72);
	protected static final Font symbolFont300_400 = new Font("Monospaced", Font.BOLD, 108);
	protected static final Font symbolFont400_500 = new Font("Monospaced", Font.BOLD, 144);

	protected static final Font numberFont40_100 = new Font("Monospaced", Font.PLAIN, 12);
	protected static final Font numberFont100_120 = new Font("Monospaced", Font.PLAIN, 12);
	protected static final Font numberFont120_130 = new Font("Monospaced", Font.PLAIN, 15);
	protected static final Font numberFont130_150 = new Font("Monospaced", Font.PLAIN, 16);
	protected static final Font numberFont150_200 = new Font("Monospaced", Font.BOLD, 18);
	protected static final Font numberFont200_300 = new Font("Monospaced", Font.BOLD, 18);
	protected static final Font numberFont300_400 = new Font("Monospaced", Font.BOLD, 27);
	protected static final Font numberFont400_500 = new Font("Monospaced", Font.BOLD, 36);

	/**
	 * Text bands start at 100, so the text lookups return null for widths under 100.
	 */
	protected static final Font textFont100_120 = new Font("Monospaced", Font.PLAIN, 9);
	protected static final Font textFont120_130 = new Font("Monospaced", Font.PLAIN, 10);
	protected static final Font textFont130_150 = new Font("Monospaced", Font.PLAIN, 12);
	protected static final Font textFont150_200 = new Font("Monospaced", Font.PLAIN, 14);
	protected static final Font textFont200_300 = new Font("Monospaced", Font.PLAIN, 19);
	protected static final Font textFont300_400 = new Font("Monospaced", Font.BOLD, 26);
	protected static final Font textFont400_500 = new Font("Monospaced", Font.BOLD, 34);

	/**
	 * Horizontal scale for the condensed text fonts: glyphs keep full height and are drawn at 0.6
	 * of their width.
	 */
	private static final double K = 0.6;

	/**
	 * A scale-only transform keeps size and style, so this is the 9-point plain font squeezed to
	 * 60 percent width.
	 */
	protected static final Font halfTextFont100_120 = textFont100_120.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont120_130 = textFont120_130.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont130_150 = textFont130_150.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont150_200 = textFont150_200.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont200_300 = textFont200_300.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont300_400 = textFont300_400.deriveFont(AffineTransform.getScaleInstance(K, 1));
	protected static final Font halfTextFont400_500 = textFont400_500.deriveFont(AffineTransform.getScaleInstance(K, 1));
	
/**
 * Only rect.width is read, and a null rect throws NullPointerException. Example: width 125 fails
 * the first two tests and matches 120..129, giving the 15-point plain font; width 39 matches
 * nothing and returns null.
 */
public static Font getNumberFont(Rectangle rect) {
	int cellSize = rect.width;
    if (40 <= cellSize && cellSize < 100)
		return numberFont40_100;
	if (100 <= cellSize && cellSize < 120)
		return numberFont100_120;
	if (120 <= cellSize && cellSize < 130)
		return numberFont120_130;
	if (130 <= cellSize && cellSize < 150)
		return numberFont130_150;
	if (150 <= cellSize && cellSize < 200)
		return numberFont150_200;
	if (200 <= cellSize && cellSize < 300)
		return numberFont200_300;
	if (300 <= cellSize && cellSize < 400)
		return numberFont300_400;
	if (400 <= cellSize)
		return numberFont400_500;
	return null;
}

/**
 * Same bands as getTextFont but returns the 0.6-width variants; widths under 100 give null.
 */
public static Font getShrinkedTextFont(Rectangle rect){
	int cellSize = rect.width;
	if (100 <= cellSize && cellSize < 120)
		return halfTextFont100_120;
    if (120 <= cellSize && cellSize < 130)
		return halfTextFont120_130;
	if (130 <= cellSize && cellSize < 150)
		return halfTextFont130_150;
    if (150 <= cellSize && cellSize < 200)
		return halfTextFont150_200;
	if (200 <= cellSize && cellSize < 300)
		return halfTextFont200_300;
	if (300 <= cellSize && cellSize < 400)
		return halfTextFont300_400;
	if (400 <= cellSize) 
		return halfTextFont400_500;
	return null;
}

/**
 * Symbol sizes climb from 18 to 144 points; width 250 gives the 72-point bold font.
 */
public static Font getSymbolFont(Rectangle rect) {
	int cellSize = rect.width;
    if (40 <= cellSize && cellSize < 100)
		return symbolFont40_100;
    if (100 <= cellSize && cellSize < 120)
		return symbolFont100_120;
    if (120 <= cellSize && cellSize < 130)
		return symbolFont120_130;
	if (130 <= cellSize && cellSize < 150)
		return symbolFont130_150;
	if (150 <= cellSize && cellSize < 200)
		return symbolFont150_200;
	if (200 <= cellSize && cellSize < 300)
		return symbolFont200_300;
	if (300 <= cellSize && cellSize < 400)
		return symbolFont300_400;
	if (400 <= cellSize)
		return symbolFont400_500;
	return null;		
}

/**
 * Width 199 gives the 14-point plain font and width 200 the 19-point one; from 300 up the style is
 * bold.
 */
public static Font getTextFont(Rectangle rect) {
	int cellSize = rect.width;
    if (100 <= cellSize && cellSize < 120)
		return textFont100_120;
	if (120 <= cellSize && cellSize < 130)
		return textFont120_130;
	if (130 <= cellSize && cellSize < 150)
		return textFont130_150;
	if (150 <= cellSize && cellSize < 200)
		return textFont150_200;
	if (200 <= cellSize && cellSize < 300)
		return textFont200_300;
	if (300 <= cellSize && cellSize < 400)
		return textFont300_400;
	if (400 <= cellSize)
		return textFont400_500;
	return null;		
}

	
}
