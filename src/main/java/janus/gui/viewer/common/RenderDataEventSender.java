/*
 * Sends RenderData events to its listeners: RenderData calls fireTitleChanged, which wraps the
 * source in a TITLE_CHANGED event and passes it to each listener in turn.
 */
package janus.gui.viewer.common;

import janus.events.JanusEventSender;

import java.util.Iterator;

/* -------------------------------------------------------------------- */
/* .                         RenderDataEventSender                      . */
/* -------------------------------------------------------------------- */

public class RenderDataEventSender extends JanusEventSender {


	public RenderDataEventSender(RenderData source) {
		super(source);
	}

	/**
	 * Every registered listener must be a RenderDataListener, because each one is cast before it
	 * is called; the callbacks run on the firing thread while this sender's lock is held.
	 */
	private void fireEvent(RenderDataEvent e) {
		synchronized (this) {
			Iterator it = listeners.iterator();
			while(it.hasNext()) {
				((RenderDataListener)it.next()).onRenderDataEvent(e);
			}
		}
	}
	
	public void fireTitleChanged() {
		fireEvent(new RenderDataEvent((RenderData)source, RenderDataEvent.TITLE_CHANGED, null));
	}

}
