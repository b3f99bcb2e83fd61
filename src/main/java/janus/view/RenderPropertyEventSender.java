/*
 * Fires RenderPropertyEvents to the listeners held in the inherited list, building each event with
 * the sender's source cast to RenderProperty, so that source must be one.
 */
package janus.view;

import janus.events.JanusEventSender;

import java.awt.Color;
import java.util.Iterator;

public class RenderPropertyEventSender extends JanusEventSender {

	public RenderPropertyEventSender(Object source) {
		super(source);
	}
	public void fireColorChanged(Color newColor) {
		fireEvent( new RenderPropertyEvent((RenderProperty)source, RenderPropertyEvent.COLOR_CHANGED, newColor) );
	}
	/**
	 * Generic routine to forward event to listeners
	 */
	private void fireEvent(RenderPropertyEvent e) {
		// Listeners are called one at a time, in list order, while the sender's lock is held; each
		// must implement RenderPropertyListener or the cast throws.
		synchronized(this) {
			Iterator it=listeners.iterator();
			while( it.hasNext() ) {
				RenderPropertyListener l = (RenderPropertyListener)it.next();
				l.onRenderPropertyEvent(e);
			}
		}
	}
	
	public void fireSpecificPropertyChanged() {
		fireEvent( new RenderPropertyEvent((RenderProperty)source, RenderPropertyEvent.SPECIFIC_PROPERTY_CHANGED, null) );
	}
}
