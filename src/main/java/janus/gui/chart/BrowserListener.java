/*
 * Listener contract for Browser's "browser" event set, with one click callback.
 */
package janus.gui.chart;

import java.util.EventListener;
import java.util.EventObject;

public interface BrowserListener extends EventListener {
	public void nucleusMapTreeMouse_mouseClicked(EventObject newEvent);
}
