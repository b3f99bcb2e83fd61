package janus.gui.module.mframe;

import janus.events.JanusListener;

/**
 * Listener of the display requests of a renderer's selection.
 */
public interface RendererSelectionListener extends JanusListener {

	/**
	 * Called for each display request; the event's type tells which one.
	 */
	public void onRendererSelectionEvent(RendererSelectionEvent event);

}
