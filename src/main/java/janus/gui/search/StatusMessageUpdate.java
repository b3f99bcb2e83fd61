/*
 * Runnable that sets the search frame's status label to a fixed text, reaching the frame through a
 * lookup values thread.
 */
package janus.gui.search;

class StatusMessageUpdate implements Runnable {

	private final String text;
	private final SearchFrame.LookupValuesThread lookupValuesThread;

	StatusMessageUpdate(SearchFrame.LookupValuesThread lookupValuesThread, String text) {

		this.lookupValuesThread = lookupValuesThread;
		this.text = text;
	}

	public void run() {

		lookupValuesThread.searchFrame.getJLabelStatusMessage().setText(text);
	}
}
