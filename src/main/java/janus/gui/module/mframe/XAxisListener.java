/*
 * Callback contract for receivers of x-axis changes sent by XAxisEventSender.
 */
package janus.gui.module.mframe;

import janus.events.JanusListener;

public interface XAxisListener extends JanusListener {
	public void onXAxisChanged(XAxisEvent e);

}
