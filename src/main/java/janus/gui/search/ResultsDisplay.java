/*
 * Runnable that shows a search's results and exception on the waiter thread's search frame; either
 * of the two may be null.
 */
package janus.gui.search;

import janus.database.search.SearchesResults;
import janus.error.JanisException;

class ResultsDisplay implements Runnable {

	private final SearchesResults searchesResults;
	private final JanisException exception;
	private final SearchFrame.WaiterThread waiterThread;

	ResultsDisplay(SearchFrame.WaiterThread waiterThread, SearchesResults searchesResults, JanisException exception) {

		this.waiterThread = waiterThread;
		this.searchesResults = searchesResults;
		this.exception = exception;
	}

	public void run() {

		// The two checks are separate, so results and exception are both shown when both are set,
		// results first, and nothing happens when both are null.
		if (searchesResults != null) {

			waiterThread.searchFrame.displayResults(searchesResults);
		}

		if (exception != null) {

			waiterThread.searchFrame.displayException(exception);
		}
	}
	
}
