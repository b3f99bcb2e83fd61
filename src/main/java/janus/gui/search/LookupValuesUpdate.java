/*
 * Runnable that hands the search lookup values fixed at construction to the parameters panel of
 * the lookup thread's search frame.
 */
package janus.gui.search;

import janus.database.search.SearchLookupValues;

class LookupValuesUpdate implements Runnable {

	private final SearchLookupValues lookupValues;
	private final SearchFrame.LookupValuesThread lookupValuesThread;

	LookupValuesUpdate(SearchFrame.LookupValuesThread lookupValuesThread, SearchLookupValues lookupValues) {

		this.lookupValuesThread = lookupValuesThread;
		this.lookupValues = lookupValues;
	}

	public void run() {

		// Each run passes the same values object again.
		lookupValuesThread.searchFrame.parametersPanel.setLookupValues(lookupValues);
	}
}
