/*
 * Callback for BasesRecentMenu events, combinable through its multicaster.
 */
package janus.gui.chart;

import java.util.EventListener;

/**
 * Listener for BasesRecentMenu events.
 */
public interface BasesRecentMenuListener extends EventListener {
	
public void onBasesRecentMenuEvent(BasesRecentMenuEvent event);
}
