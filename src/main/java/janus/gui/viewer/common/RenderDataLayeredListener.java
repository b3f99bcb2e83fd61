package janus.gui.viewer.common;

import janus.events.JanusListener;

/**
 * RenderDataLayered listeners must implement this interface, that specifies the
 * events dispatched by the RenderDataLayered class, namely the effect of an action on the 
 * collection of layer.
 * <p>The events are specified as constants in the RenderDataLayeredEvent class.
 *
 */
public interface RenderDataLayeredListener extends JanusListener {
	
  /**
   * Method called by a RenderDataLayered when an event occurs.
   *
   * @param event the invoked event (LAYER_ADDED or LAYER_REMOVED)
   */
	public void onRenderDataLayeredEvent(RenderDataLayeredEvent event);

}
