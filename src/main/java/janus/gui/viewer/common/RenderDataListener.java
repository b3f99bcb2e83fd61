package janus.gui.viewer.common;

import janus.events.JanusListener;

/**
 * RenderData listeners must implement this interface to receive
 * the events dispatched by a RenderData.
 * <p>The events are specified as constants in the RenderDataEvent class.
 *
 */
public interface RenderDataListener extends JanusListener {
	
  /**
   * Method called by a RenderData when an event occurs.
   *
   * @param e the invoked event.
   */
	public void onRenderDataEvent(RenderDataEvent e);

}
