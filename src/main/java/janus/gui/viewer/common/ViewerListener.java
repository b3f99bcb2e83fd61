package janus.gui.viewer.common;

import janus.events.JanusListener;

/**
 * ViewerListener listeners can be attached to various constant viewers
 * properties.
 * <p>The events are specified as constants in the ViewerEvent class.
 *
 */
public interface ViewerListener extends JanusListener {
	
  /**
   * Method called by a Viewer when an event occurs.
   *
   * @param event the invoked event (AXIS_VARIABLES_CHANGED for the moment).
   */
	public void onViewerEvent(ViewerEvent event);

}
