/*
 * Event for a render-property change whose type code says whether a color or another property
 * changed.
 */
package janus.gui.viewer.common;

import janus.events.JanusEvent;
import janus.view.RenderProperty;

public class RenderPropertyEvent extends JanusEvent {
	
	public final static int COLOR_CHANGED = 1 ;
	public final static int SPECIFIC_PROPERTY_CHANGED = 2 ;
	

	public RenderPropertyEvent(RenderProperty source, int type, Object message) {
		super(source, type, message);
	}

}
