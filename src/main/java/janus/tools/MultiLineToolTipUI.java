package janus.tools;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

import org.apache.log4j.Logger;

/**
 * Tooltip look that breaks the tooltip text into lines at each '\n'. HTML tooltips are left to
 * the standard look.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

	private static final Logger logger = Logger.getLogger(MultiLineToolTipUI.class);

	/** Space between the text and the border, in pixels. */
	private static final int MARGIN = 2;

	/** True once {@link #install()} has run: tooltips may then hold several lines. */
	public static boolean installed = false;

	/**
	 * Every tooltip gets this one instance from createUI, so it must hold no state of its own for
	 * a tooltip.
	 */
	private static MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();

	/**
	 * Makes this look the one of every tooltip, in every look and feel set later.
	 */
	public static void install() {
		logger.info("install");
		// Maps the tooltip UI id to this class name, so tooltips created from now on use this
		// look.
		UIManager.put("ToolTipUI", MultiLineToolTipUI.class.getName());
		// Maps the class name to the class itself, so the UI defaults find the class directly
		// instead of loading it by name.
		UIManager.put(MultiLineToolTipUI.class.getName(), MultiLineToolTipUI.class);
		installed = true;
	}

	/**
	 * Sets the tooltip of the component. Its lines are separated by '\n', which shows as line
	 * breaks once this look is installed.
	 */
	public static void setTooltip(JComponent component, String text) {
		component.setToolTipText(text);
	}

	/**
	 * Called by the look and feel to give a tooltip its look.
	 */
	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	private static boolean isPlainText(JComponent c) {
		String text = ((JToolTip) c).getTipText();
		// The check ignores case, so "<HTML>" also goes to the standard look. A null text counts
		// as not plain.
		return text != null && !text.regionMatches(true, 0, "<html>", 0, 6);
	}

	private static String[] getLines(JComponent c) {
		// The limit -1 keeps trailing empty lines, so "a\n" gives two lines, the last one blank,
		// and the tooltip is one line taller.
		return ((JToolTip) c).getTipText().split("\n", -1);
	}

	public void paint(Graphics g, JComponent c) {
		if (!isPlainText(c)) {
			super.paint(g, c);
			return;
		}
		g.setFont(c.getFont());
		FontMetrics metrics = g.getFontMetrics();
		Insets insets = c.getInsets();
		g.setColor(c.getForeground());
		String[] lines = getLines(c);
		// The baseline of the first line is below the top inset, the margin and the font ascent.
		int y = insets.top + MARGIN + metrics.getAscent();
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], insets.left + MARGIN, y);
			y += metrics.getHeight();
		}
	}

	public Dimension getPreferredSize(JComponent c) {
		if (!isPlainText(c))
			return super.getPreferredSize(c);
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		String[] lines = getLines(c);
		int width = 0;
		for (int i = 0; i < lines.length; i++)
			width = Math.max(width, metrics.stringWidth(lines[i]));
		// For example, 3 lines with a line height of 15, insets of 1 and a widest line of 80 give
		// 86 by 51.
		return new Dimension(
			width + insets.left + insets.right + 2 * MARGIN,
			lines.length * metrics.getHeight() + insets.top + insets.bottom + 2 * MARGIN);
	}

	/**
	 * Minimum and maximum equal the preferred size, so the tooltip is never given another size.
	 */
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}
}
