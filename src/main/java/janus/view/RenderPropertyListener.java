package janus.view;

import janus.events.JanusListener;

/**
 * Receives color and specific-property changes from a RenderProperty.
 */
public interface RenderPropertyListener extends JanusListener {
	/**
	 * A <code>RenderPropertyEvent</code> has occured. An action is
	 * expected.
	 */
	public void onRenderPropertyEvent(RenderPropertyEvent e);
}
