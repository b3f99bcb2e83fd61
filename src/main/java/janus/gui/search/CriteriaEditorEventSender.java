package janus.gui.search;

import janus.database.search.SearchCriteria;

/** Sends criteria editor events to the registered listeners.
  */
public class CriteriaEditorEventSender extends janus.events.JanusEventSender {
	/** CriteriaEditorEventSender constructor
	  * @param source source for events created by this object
	  */
	public CriteriaEditorEventSender( final CriteriaEditor source ) {
		super( source );
	}

	/** Fire event : criteria has changed
	  * @param newCriteria new search criteria
	  */
	public void fireCriteriaChanged( final SearchCriteria newCriteria ) {
		// The constructor only accepts a CriteriaEditor as source, so this cast matches it.
		fireEvent( new CriteriaEditorEvent( (CriteriaEditor)source, CriteriaEditorEvent.CRITERIA_CHANGED, newCriteria ) );
	}

	/** Fire an event
	  * @param e A CriteriaEditorEvent
	  */
	private void fireEvent( final CriteriaEditorEvent e ) {
		// The sender's lock stays held for the whole loop, including each listener's callback.
		synchronized ( this ) {
			for ( java.util.Iterator it = listeners.iterator(); it.hasNext(); ) {
				( (CriteriaEditorListener)it.next() ).onCriteriaEditorEvent( e );
			}
		}
	}
}
