package janus.gui.chart.chartview;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * The event multicaster used by a ChartView widget. This class is able to dispatch different ChartView events to listeners (created with the AWTEventMulticaster).
 *
 */
public class ChartViewEventMulticaster extends AWTEventMulticaster implements
		ChartViewListener
{
	protected ChartViewEventMulticaster(EventListener a, EventListener b)
	{
		super(a, b);
	}

	/**
	 * Adds listener-a with listener-b and returns the resulting multicast listener.
	 * 
	 * @return a ChartViewListener
	 */
	public static ChartViewListener add(ChartViewListener a,
			ChartViewListener b)
	{
		return (ChartViewListener) addInternal(a, b);
	}

	/**
	 * A null on either side returns the other unchanged, so a single listener is never wrapped.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b)
	{
		if (a == null) return b;
		if (b == null) return a;
		// Events reach a before b, so listeners are notified in the order they were added.
		return new ChartViewEventMulticaster(a, b);
	}

	/**
	 * Method for cell click event.
	 */
	public void cellClicked(ChartViewEvent ave)
	{
		((ChartViewListener) a).cellClicked(ave);
		((ChartViewListener) b).cellClicked(ave);
	}

	/**
	 * Method for cell selection event.
	 */
	public void cellSelected(ChartViewEvent ave)
	{
		((ChartViewListener) a).cellSelected(ave);
		((ChartViewListener) b).cellSelected(ave);
	}

	/**
	 * Method for cursor move event.
	 */
	public void cursorMovedOnCell(ChartViewEvent ave)
	{
		((ChartViewListener) a).cursorMovedOnCell(ave);
		((ChartViewListener) b).cursorMovedOnCell(ave);
	}

	/**
	 * Method for mouse move event.
	 */
	public void mouseMovedOnCell(ChartViewEvent ave)
	{
		((ChartViewListener) a).mouseMovedOnCell(ave);
		((ChartViewListener) b).mouseMovedOnCell(ave);
	}
	
	// remove oldl from the ChartView listeners
	// return the resulting multicast listener
	protected EventListener remove(ChartViewListener oldl)
	{
		// A direct match returns the other branch without rebuilding. Otherwise both branches are
		// searched, and this is returned when neither changed.
		if (oldl == a) return b;
		if (oldl == b) return a;
		EventListener a2 = remove((ChartViewListener) a, oldl);
		EventListener b2 = remove((ChartViewListener) b, oldl);
		if (a2 == a && b2 == b) {
			return this;
		}
		return addInternal(a2, b2);
	}

	/**
	 * Removes the old listener oldl from listener l and returns the resulting multicast listener.
	 * 
	 * @return the resulting multicase ChartViewListener
	 */
	public static ChartViewListener remove(ChartViewListener l,
			ChartViewListener oldl)
	{
		// Removing the whole chain, or removing from null, gives null. A plain listener that is
		// not oldl is returned as is.
		if (l == oldl || l == null) {
			return null;
		}
		if (l instanceof ChartViewEventMulticaster) {
			return (ChartViewListener)((ChartViewEventMulticaster)l).remove(oldl);
		}
		return l; // it's not here
	}
}
