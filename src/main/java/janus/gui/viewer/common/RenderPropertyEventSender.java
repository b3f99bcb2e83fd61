/*
 * Builds render-property events from this sender's source and hands each one to every registered
 * listener on the caller's thread. A color change carries the new color as its message, and a
 * specific-property change carries null.
 */
package janus.gui.viewer.common;

import janus.events.JanusEventSender;
import janus.view.RenderProperty;

import java.awt.Color;
import java.util.Iterator;

public class RenderPropertyEventSender extends JanusEventSender {
	
	
	public RenderPropertyEventSender(Object source) {
		super(source);
	}
	
	public void fireColorChanged(Color message) {
		fireEvent(new RenderPropertyEvent((RenderProperty)source, RenderPropertyEvent.COLOR_CHANGED, message));
	}
	
	/**
	 * The lock is held for the whole loop, so listeners are called one at a time and in list
	 * order.
	 */
	private void fireEvent(RenderPropertyEvent e) {
		synchronized(this) {
			Iterator i = listeners.iterator();
			while (i.hasNext()) {
				RenderPropertyListener l = (RenderPropertyListener)i.next();
				l.onRenderPropertyEvent(e);
			}
		}
	}

	public void fireSpecificPropertyChanged() {
		fireEvent(new RenderPropertyEvent((RenderProperty)source, RenderPropertyEvent.SPECIFIC_PROPERTY_CHANGED, null));
	}

}
