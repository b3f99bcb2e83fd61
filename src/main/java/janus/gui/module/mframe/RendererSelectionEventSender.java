/*
 * Builds RendererSelectionEvents with this sender's source and a type, then hands each to
 * fireEvent, which delivers it to every registered listener in turn. The two comparison requests
 * carry null references and null producer bits.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.events.JanusEventSender;

import java.util.BitSet;
import java.util.Iterator;

/**
 * Fires RendererSelectionEvents to the listeners, one method per event type.
 */
public class RendererSelectionEventSender extends JanusEventSender {

	public RendererSelectionEventSender(Object source) {
		super(source);
	}

	private void fireEvent(RendererSelectionEvent e) {
		// Delivery to all listeners runs while the lock on this sender is held.
		synchronized (this) {
			Iterator i = listeners.iterator();
			while (i.hasNext()) {
				// A failing listener is reported and the others still get the event.
				try {
					((RendererSelectionListener) i.next()).onRendererSelectionEvent(e);
				} catch (Throwable t) {
					JanisErrorHandler.catchError(t);
				}
			}
		}
	}

	public void fireDataShowed(AbsoluteRefs refs, BitSet producerBits) {
		fireEvent(new RendererSelectionEvent(source, RendererSelectionEvent.DATA_SHOWED, refs, producerBits));
	}

	public void fireDataUnShowed(AbsoluteRefs refs, BitSet producerBits) {
		fireEvent(new RendererSelectionEvent(source, RendererSelectionEvent.DATA_UNSHOWED, refs, producerBits));
	}

	public void fireCompare() {
		fireEvent(new RendererSelectionEvent(source, RendererSelectionEvent.COMPARE, null, null));
	}

	public void fireCompareX4() {
		fireEvent(new RendererSelectionEvent(source, RendererSelectionEvent.COMPARE_X4, null, null));
	}
}
