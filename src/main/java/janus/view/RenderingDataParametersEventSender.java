/*
 * Notifies RenderingDataParametersListeners. RenderingDataParameters calls fireVariableChanged
 * after each fix or unfix of a variable value, and the event passes on the sender's source with no
 * message.
 */
package janus.view;

import janus.events.JanusEventSender;

import java.util.Iterator;

public class RenderingDataParametersEventSender extends JanusEventSender {
	
	public RenderingDataParametersEventSender(Object source) {
		super(source);
	}
	/**
	 * Generic routine to forward event to listeners
	 */
	private void fireEvent(RenderingDataParametersEvent e) {
		// Listeners are called in list order while the sender's lock is held; each must implement
		// RenderingDataParametersListener or the cast throws.
		synchronized (this) {
			Iterator it = this.listeners.iterator();
			while (it.hasNext()) {
				RenderingDataParametersListener l = (RenderingDataParametersListener) it.next();
				l.onRenderingDataParametersEvent(e);
			}
		}
	}
	public void fireVariableChanged() {
		this.fireEvent(new RenderingDataParametersEvent(this.source, RenderingDataParametersEvent.VARIABLE_CHANGED, null));
	}
}
