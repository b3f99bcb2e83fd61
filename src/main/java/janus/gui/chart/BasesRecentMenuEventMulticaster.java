package janus.gui.chart;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * The BasesRecentMenuEventMulticaster class comprises a chain of listener pairs
 * and implements listener methods by multicasting the event to
 * other listener pairs.
 *
 * Listener lists can be defined like:
 *
 * BasesRecentMenuListener l = null;
 * l = BasesRecentMenuEventMulticaster.add(l, a);
 * l = BasesRecentMenuEventMulticaster.add(l, b);
 * l = BasesRecentMenuEventMulticaster.remove(l, a);
 */
public class BasesRecentMenuEventMulticaster extends AWTEventMulticaster implements BasesRecentMenuListener {

protected BasesRecentMenuEventMulticaster(EventListener a, EventListener b) {
	super(a,b);
}
/**
 * Adds listener-a with listener-b and returns
 * the resulting multicast listener.
 * @param a listener-a
 * @param b listener-b
 */
public static BasesRecentMenuListener add(BasesRecentMenuListener a, BasesRecentMenuListener b) {
	return (BasesRecentMenuListener)addInternal(a, b);
}
/**
 * Uses null as the empty list. Adding to null returns the other listener unchanged, so a single
 * listener is never wrapped.
 */
protected static EventListener addInternal(EventListener a, EventListener b) {

	if (a == null) return b;
	if (b == null) return a;
	return new BasesRecentMenuEventMulticaster(a, b);
}
/**
 * Calls a before b, which means listeners are notified in the order they were added.
 */
public void onBasesRecentMenuEvent(BasesRecentMenuEvent event) {
	((BasesRecentMenuListener)a).onBasesRecentMenuEvent(event);
	((BasesRecentMenuListener)b).onBasesRecentMenuEvent(event);
}
/**
 * Removes a listener from this multicaster and returns the
 * resulting multicast listener.
 * @param oldl the listener being removed
 */
protected EventListener remove(BasesRecentMenuListener oldl) {

	if (oldl == a)  {
		return b;
	}
	if (oldl == b)  {
		return a;
	}
	EventListener a2 = remove((BasesRecentMenuListener)a, oldl);
	EventListener b2 = remove((BasesRecentMenuListener)b, oldl);
	if ((a2 == a) && (b2 == b)) {
		return this;	// it's not here
	}
	return addInternal(a2, b2);
}
/**
 * Removes the old listener from listener-l and returns the resulting
 * multicast listener.
 * @param l listener-l
 * @param oldl the listener being removed
 */
public static BasesRecentMenuListener remove(BasesRecentMenuListener l, BasesRecentMenuListener oldl) {

	// Removing the only listener gives null, the empty list again.
	if ((l == oldl) || (l == null)) {
		return null;
	} else if (l instanceof BasesRecentMenuEventMulticaster) {
		return (BasesRecentMenuListener)((BasesRecentMenuEventMulticaster)l).remove(oldl);
	} else {
		return l;		// it's not here
	}
}
}
