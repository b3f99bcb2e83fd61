package janus.gui.chart.chartview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This class provides the interface for displaying the chart cursor on the chart view.
 */
public interface ChartCursorPainter
{	
	/**
	 * Returns the color of the cursor.
	 * 
	 * @return a Color
	 */
	public Color getCursorColor();

	/**
	 * This method paints the cursor of the chart view in the area <code>cursorArea</code> on the graphics context <code>g</code>
	 * of the chart view.
	 * 
	 * @param g a Graphics2D of the ChartView used for this Renderer.
	 * @param cursorArea a Rectangle.
	 */
	public void paintCursor(Graphics2D g, Rectangle cursorArea);
	
	/**
	 * Sets the color of the cursor used by this Renderer; the color is used by the paintCursor() method.
	 * 
	 * @param color a Color for the cursor display.
	 */
	public void setCursorColor(Color color);	

}
