/*
 * Runnable that carries a search exception from a waiter thread and, when run, has that thread's
 * search frame display it.
 */
package janus.gui.search;

import janus.database.search.SearchException;

class ClosingExceptionDisplay implements Runnable {
	
	private final SearchException closingException;
	private final SearchFrame.WaiterThread waiterThread;
	
	ClosingExceptionDisplay(SearchFrame.WaiterThread waiterThread, SearchException closingException) {
		
        this.waiterThread = waiterThread;
        this.closingException = closingException;
	}

	public void run() {

		// The exception is fixed at construction, so a later failure needs a new instance.
		waiterThread.searchFrame.displayException(closingException);
	}
	
}
