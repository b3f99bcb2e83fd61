/*
 * An event object carrying only its source, delivered to BasesRecentMenuListener.
 */
package janus.gui.chart;

import java.util.EventObject;

public class BasesRecentMenuEvent extends EventObject {

public BasesRecentMenuEvent(Object source) {
	super(source);
}
}
