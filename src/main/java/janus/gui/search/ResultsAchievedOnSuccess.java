/*
 * Runnable that reports a successful end to the search frame by calling searchAchieved with true.
 */
package janus.gui.search;

class ResultsAchievedOnSuccess implements Runnable {

	private final SearchFrame.WaiterThread waiterThread;

	ResultsAchievedOnSuccess(SearchFrame.WaiterThread waiterThread) {

		this.waiterThread = waiterThread;
	}

	public void run() {

		waiterThread.searchFrame.searchAchieved(true);
	}
}
