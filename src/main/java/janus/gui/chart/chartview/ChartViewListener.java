package janus.gui.chart.chartview;

import java.util.EventListener;

/**
 * This interface defines a ChartView listener, which acknowledges events cell selection, cell click, cursor and mouse move on a ChartView.
 */
public interface ChartViewListener extends EventListener 
{
	/**
	 * Notifies that the cell located at Point cp (cp.x is abscissa and cp.y is ordinate)
	 * has been clicked.
	 * 
	 * @param ave is the event captured for this notification
	 */
	public void cellClicked (ChartViewEvent ave);
	
	/**
	 * Notifies that the currently selected cell has changed; the new selected cell is located
	 * at Point cp (cp.x is abscissa and cp.y is ordinate).
	 * 
	 * @param ave is the event captured for this notification
	 */
	public void cellSelected (ChartViewEvent ave);
	
 	/**
 	 * Notifies that the cursor is currently pointing to the cell located at at Point cp (cp.x is abscissa and cp.y is ordinate).
	 * 
	 * @param ave is the event captured for this notification
     */
	public void cursorMovedOnCell (ChartViewEvent ave);
	
 	/**
	 * Notifies that the mouse is currently pointing to the cell located at at Point cp (cp.x is abscissa and cp.y is ordinate).
	 * 
	 * @param ave is the event captured for this notification
     */
	public void mouseMovedOnCell (ChartViewEvent ave);
}
