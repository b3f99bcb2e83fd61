/*
 * Callback that the render-property sender invokes once for each event it fires.
 */
package janus.gui.viewer.common;

import janus.events.JanusListener;

public interface RenderPropertyListener extends JanusListener {

	public void onRenderPropertyEvent(RenderPropertyEvent evt);
	
}
