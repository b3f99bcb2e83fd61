/*
 * Runnable that reports a failed search to the search frame by calling searchAchieved with false.
 */
package janus.gui.search;

class SearchAchievedOnFailure implements Runnable {

	private final SearchFrame.WaiterThread waiterThread;

	SearchAchievedOnFailure(SearchFrame.WaiterThread waiterThread) {

		this.waiterThread = waiterThread;
	}

	public void run() {

		waiterThread.searchFrame.searchAchieved(false);
	}
}
