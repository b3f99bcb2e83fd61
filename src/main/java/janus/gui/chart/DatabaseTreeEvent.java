package janus.gui.chart;

import java.util.EventObject;

/**
 * Event carrying only its source; it is passed to DatabaseTreeListener.leafNodeSelected.
 */
public class DatabaseTreeEvent extends EventObject 
{
	/**
	 * Constructs a DatabaseTreeEvent object.
	 *
	 * @param source  The Object that is the source of the event (typically <code>this</code>).
	 */
	public DatabaseTreeEvent(Object source) 
	{
		super(source);
	}
}
