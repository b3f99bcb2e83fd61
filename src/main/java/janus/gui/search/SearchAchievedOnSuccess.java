/*
 * Runnable that reports a successful search to the search frame by calling searchAchieved with
 * true.
 */
package janus.gui.search;

class SearchAchievedOnSuccess implements Runnable {

	private final SearchFrame.WaiterThread waiterThread;

	SearchAchievedOnSuccess(SearchFrame.WaiterThread waiterThread) {

		this.waiterThread = waiterThread;
	}

	public void run() {

		waiterThread.searchFrame.searchAchieved(true);
	}
}
