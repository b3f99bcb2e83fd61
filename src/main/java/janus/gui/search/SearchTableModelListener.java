package janus.gui.search;

import janus.events.JanusListener;

/**
 * Calls may arrive on the filling thread rather than the Swing event thread.
 */
public interface SearchTableModelListener extends JanusListener {

	/**
	 * Chiamato per ogni evento emesso dal model dei risultati
	 * 
	 * @param event
	 */
	public void onSearchTableModelEvent(SearchTableModelEvent event);
}
