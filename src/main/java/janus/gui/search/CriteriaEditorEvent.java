package janus.gui.search;

/**
 * The message holds the new SearchCriteria. getSearchCriteria casts it, so senders must pass a
 * SearchCriteria or null.
 */
public class CriteriaEditorEvent extends janus.events.JanusEvent {
	/** CriteriaEditor has changed its value
	  */
	static public final int CRITERIA_CHANGED = 1;

	/** CriteriaEditorEvents constructor
	  * @param source event originator
	  * @param type event type
	  * @param message a Message
	  */
	public CriteriaEditorEvent( final CriteriaEditor source, final int type, final Object message ) {
		super( source, type, message );
	}

	/** Return the search criteria associated with the event
	  * @return A SearchCriteria
	  */
	public janus.database.search.SearchCriteria getSearchCriteria() {
		return (janus.database.search.SearchCriteria)getMessage();
	}
}
