package janus.gui.search;

/**
 * The implementer receives CRITERIA_CHANGED events from a CriteriaEditorEventSender.
 */
public interface CriteriaEditorListener extends janus.events.JanusListener {
	/** Callback for CriteriaEditorEvents
	  * @param e the event
	  */
	public void onCriteriaEditorEvent( final CriteriaEditorEvent e );
}
