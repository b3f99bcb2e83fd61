/*
 * Shared integer constants for chart orientation, the list of zoom choices, and the chart cell
 * size and margin.
 */
package janus.gui.chart;

public class JanusConstants {
	// Chart orientation
	public static final int PN_ORIENTATION = 0;
	public static final int NP_ORIENTATION = 1;
	// Zoom values
	public static final Integer[] zoomValues = { new Integer(5),  new Integer(50), new Integer(100), new Integer(150), 
												new Integer(200), new Integer(300), new Integer(400)};
	public static final int DEFAULT_CHART_CELL_SIZE = 10;
    public static final int CHART_CELL_MARGIN = 5;
}
