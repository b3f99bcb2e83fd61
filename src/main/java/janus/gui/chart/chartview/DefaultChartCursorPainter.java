package janus.gui.chart.chartview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Paints the chart cursor as a frame of its colour around the cursor cell.
 */
public class DefaultChartCursorPainter implements ChartCursorPainter {

	private Color cursorColor;

	public DefaultChartCursorPainter(Color cursorColor) {
		this.cursorColor = cursorColor;
	}

	public Color getCursorColor() {
		return cursorColor;
	}

	/**
	 * The frame is two pixels wide, inside the cell.
	 */
	public void paintCursor(Graphics2D g, Rectangle cursorArea) {
		// The colour and stroke of g are restored afterwards, so later painting on the same
		// graphics is unaffected.
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		g.setColor(cursorColor);
		g.setStroke(new BasicStroke(2.0f));
		// A 2-pixel stroke is centred on its path. The 1-pixel inset puts its outer edge on the
		// cell border: for x 0 and width 20, the frame covers 0 to 2 and 18 to 20.
		g.drawRect(cursorArea.x + 1, cursorArea.y + 1, cursorArea.width - 2, cursorArea.height - 2);
		g.setStroke(oldStroke);
		g.setColor(oldColor);
	}

	public void setCursorColor(Color color) {
		cursorColor = color;
	}
}
