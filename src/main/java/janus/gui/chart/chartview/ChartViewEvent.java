package janus.gui.chart.chartview;

import java.awt.Point;
import java.util.EventObject;

/**
 * This class provides an abstraction of the different type of events occuring in a ChartView.
 * These events contain a reference to the ChartView having caused the event.
 */
public class ChartViewEvent extends EventObject 
{
	private Point cellCoord = null; // abscissa and ordinate of new cell selection

	/**
	 * Creates a new event for the source ChartView.
	 * 
	 * @param source is the ChartView initiating the event
	 * @param cellCoordinate is the coordinates of the cell on which the event occured
	 */
	public ChartViewEvent (ChartView source, Point cellCoordinate)
	{
		super (source);
		// Copied here and in getCellCoord, so neither the caller's point nor a returned point can
		// alter the event. A null cellCoordinate throws NullPointerException.
		cellCoord = new Point(cellCoordinate);
	}
 
 	/**
	 * Returns the coordinates of the cell on which the event occured.
	 * 
	 * @return a copy of the cell coordinates as Point
	 */
	public Point getCellCoord ()
	{
		return new Point(cellCoord);
	}
}
