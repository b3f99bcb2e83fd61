/*
 * Callback contract for receivers of TabbedComponentEvent notifications from
 * TabbedComponentEventSender.
 */
package janus.gui.module.mframe;

import janus.events.JanusListener;

public interface TabbedComponentListener extends JanusListener {
	public void onTabbedComponentEvent(TabbedComponentEvent event);
}
