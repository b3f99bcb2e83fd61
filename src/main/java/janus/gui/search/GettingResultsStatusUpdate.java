/*
 * Runnable that sets the search frame's status label to "Getting results " followed by one entry
 * from the waiter thread's blinker array.
 */
package janus.gui.search;

class GettingResultsStatusUpdate implements Runnable {

	private final SearchFrame.WaiterThread waiterThread;

	GettingResultsStatusUpdate(SearchFrame.WaiterThread waiterThread) {

		this.waiterThread = waiterThread;
	}

	public void run() {

		// The index wraps modulo the array length, so with iBlinker 7 and four entries it shows
		// entry 3.
		waiterThread.searchFrame.getJLabelStatusMessage().setText(new StringBuffer().append("Getting results ").append(waiterThread.blinker[waiterThread.iBlinker % waiterThread.blinker.length]).toString()); 
	}
}
