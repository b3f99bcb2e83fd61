/*
 * Delivers search table model events to registered listeners; fireFillingTerminated builds the
 * filling-terminated event with no payload object and sends it.
 */
package janus.gui.search;

import janus.events.JanusEventSender;

import java.util.Iterator;

public class SearchTableModelEventSender extends JanusEventSender {

	public SearchTableModelEventSender(Object source) {

		super(source);
	}

	private void fireEvent(SearchTableModelEvent e) {

		// Each listener is called in turn while this sender's lock is held, so a slow listener
		// delays the ones after it.
		synchronized (this) {

			for (Iterator it = listeners.iterator(); it.hasNext();) {

				SearchTableModelListener stml = (SearchTableModelListener) it
						.next();

				stml.onSearchTableModelEvent(e);
			}
		}
	}

	public void fireFillingTerminated(SearchTableModel source) {

		fireEvent(new SearchTableModelEvent(source, SearchTableModelEvent.FILLING_TERMINATED, null));
	}
}
