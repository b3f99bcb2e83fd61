/*
 * The event a RenderData sends to its listeners; its only type is TITLE_CHANGED, which is fired
 * when the user title or its set-by-user flag changes.
 */
package janus.gui.viewer.common;

import janus.events.JanusEvent;

/* -------------------------------------------------------------------- */
/* .                         RenderDataEvent                            . */
/* -------------------------------------------------------------------- */

public class RenderDataEvent extends JanusEvent {

  // Events types
	
    public static final int TITLE_CHANGED = 1;


	/**
	 * The message is null for TITLE_CHANGED, so listeners read the new title from the source
	 * RenderData.
	 */
	public RenderDataEvent(RenderData source, int type, Object message) {
		super(source, type, message);
	}

}
