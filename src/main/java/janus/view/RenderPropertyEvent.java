/*
 * Event whose source is a RenderProperty; COLOR_CHANGED events carry the new Color as message,
 * while SPECIFIC_PROPERTY_CHANGED events carry null.
 */
package janus.view;

import janus.events.JanusEvent;

public class RenderPropertyEvent extends JanusEvent {
	public static final int COLOR_CHANGED = 1;
	public static final int SPECIFIC_PROPERTY_CHANGED = 2;

	public RenderPropertyEvent(RenderProperty source, int type, Object message) {
		super(source, type, message);
	}
}
