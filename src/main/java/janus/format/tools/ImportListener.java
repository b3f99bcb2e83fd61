package janus.format.tools;

import janus.events.JanusListener;

/**
 * ImportListener interface should be implemented by objects
 * in order to get import event notifications
 */
public interface ImportListener extends JanusListener {
	/**
	 * Method implemented by objects in order to get the import events
	 * @param importEvent event to process
	 */
	public void onImportEvent(ImportEvent importEvent);
}
