/*
 * Event sent when a RenderingDataParameters changes; its source may be any Object, and
 * VARIABLE_CHANGED is the code the sender uses.
 */
package janus.view;

import janus.events.JanusEvent;

public class RenderingDataParametersEvent extends JanusEvent {
	public static final int VARIABLE_CHANGED = 1;
	public static final int LAST_EVENT_CODE = 10;
	
	
	
	public RenderingDataParametersEvent(Object source, int type, Object message) {
		super(source, type, message);
	}
}
