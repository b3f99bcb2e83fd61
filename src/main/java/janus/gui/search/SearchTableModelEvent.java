/*
 * Event from a search table model; FILLING_TERMINATED is the only type defined here.
 */
package janus.gui.search;

import janus.events.JanusEvent;

public class SearchTableModelEvent extends JanusEvent {

	static public final int FILLING_TERMINATED = 1;
	
	public SearchTableModelEvent(SearchTableModel source, int type, Object object) {

		super(source, type, object);
	}
}
