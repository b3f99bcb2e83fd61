/*
 * Runnable that sets the search frame's status label to "Searching " followed by the blinker entry
 * at iBlinker modulo the blinker length.
 */
package janus.gui.search;

class SearchingStatusUpdate implements Runnable {

	
	private final SearchFrame.WaiterThread waiterThread;
	
	SearchingStatusUpdate(SearchFrame.WaiterThread waiterThread) {
		
        this.waiterThread = waiterThread;		
	}
	
	public void run() {

		waiterThread.searchFrame.getJLabelStatusMessage().setText(new StringBuffer().append("Searching ").append(waiterThread.blinker[waiterThread.iBlinker % waiterThread.blinker.length]).toString()); 
	}
}
