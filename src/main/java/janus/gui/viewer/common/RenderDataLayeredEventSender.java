/*
 * Sends layer-list events to RenderDataLayeredListeners. RenderDataLayered calls fireLayerAdded
 * after it appends a layer and fireLayerRemoved after it removes one, so listeners always see the
 * updated list. Each fire method wraps the layer in an event, and the private dispatcher hands
 * that event to each listener.
 */
package janus.gui.viewer.common;

import janus.events.JanusEventSender;
import janus.gui.viewer.common.layers.RenderDataLayer;

import java.util.Iterator;

/* -------------------------------------------------------------------- */
/* .                         RenderDataLayeredEventSender               . */
/* -------------------------------------------------------------------- */

public class RenderDataLayeredEventSender extends JanusEventSender {


	public RenderDataLayeredEventSender(RenderDataLayered source) {
		super(source);
	}

	/**
	 * Each listener is cast to RenderDataLayeredListener, so only that type may be registered;
	 * dispatch runs while this sender's lock is held.
	 */
	private void fireEvent(RenderDataLayeredEvent e) {
		synchronized (this) {
			Iterator it = listeners.iterator();
			while(it.hasNext()) {
				((RenderDataLayeredListener)it.next()).onRenderDataLayeredEvent(e);
			}
		}
	}
	
	public void fireLayerAdded(RenderDataLayer layerAdded) {
		fireEvent(new RenderDataLayeredEvent((RenderDataLayered)source, RenderDataLayeredEvent.LAYER_ADDED, layerAdded));
	}
	public void fireLayerRemoved(RenderDataLayer layerRemoved) {
		fireEvent(new RenderDataLayeredEvent((RenderDataLayered)source, RenderDataLayeredEvent.LAYER_REMOVED, layerRemoved));
	}

}
