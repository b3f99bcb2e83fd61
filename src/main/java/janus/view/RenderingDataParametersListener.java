package janus.view;

import janus.events.JanusListener;

/**
 * Notified when a RenderingDataParameters variable is fixed or unfixed.
 */
public interface RenderingDataParametersListener extends JanusListener {
	/**
	 * A <code>RenderingDataParametersEvent</code> has occured. An action is
	 * expected.
	 */
	public void onRenderingDataParametersEvent(RenderingDataParametersEvent e);
}
