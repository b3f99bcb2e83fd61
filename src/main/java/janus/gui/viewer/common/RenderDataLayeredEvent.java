/*
 * The event a RenderDataLayered sends when a layer enters or leaves its list; the message field
 * carries the affected RenderDataLayer.
 */
package janus.gui.viewer.common;

import janus.events.JanusEvent;

/* -------------------------------------------------------------------- */
/* .                         RenderDataLayeredEvent                     . */
/* -------------------------------------------------------------------- */

public class RenderDataLayeredEvent extends JanusEvent {

  // Events types
  public static final int LAYER_ADDED = 2;
  /**
   * Codes 2 and 3 differ from RenderDataEvent.TITLE_CHANGED (1), so a type code alone tells all
   * three events apart.
   */
  public static final int LAYER_REMOVED = 3;


	public RenderDataLayeredEvent(RenderDataLayered source, int type, Object message) {
		super(source, type, message);
	}

}
