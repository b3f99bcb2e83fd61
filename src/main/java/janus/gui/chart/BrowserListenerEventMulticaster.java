/*
 * Chains BrowserListeners into a binary tree held in AWTEventMulticaster's a and b fields, so a
 * single reference can fan each click event out to every registered listener.
 */
package janus.gui.chart;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class BrowserListenerEventMulticaster extends AWTEventMulticaster implements BrowserListener {
	protected BrowserListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}
	public static BrowserListener add(BrowserListener a, BrowserListener b) {
		return (BrowserListener)addInternal(a, b);
	}
	/**
	 * A null on either side returns the other side unchanged, so adding to an empty chain yields
	 * the listener itself rather than a wrapper.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if(a == null) return b;
		if(b == null) return a;
		return new BrowserListenerEventMulticaster(a, b);
	}
	/**
	 * Delivers to a before b, which for a chain built by add is registration order.
	 */
	public void nucleusMapTreeMouse_mouseClicked(EventObject newEvent) {
		((BrowserListener)a).nucleusMapTreeMouse_mouseClicked(newEvent);
		((BrowserListener)b).nucleusMapTreeMouse_mouseClicked(newEvent);
	}
	/**
	 * Removes oldl by identity; returning this when neither subtree changed avoids rebuilding the
	 * chain.
	 */
	protected EventListener remove(BrowserListener oldl) {
		if(oldl == a)  return b;
		if(oldl == b)  return a;
		EventListener newA = remove((BrowserListener)a, oldl);
		EventListener newB = remove((BrowserListener)b, oldl);
		if(newA == a && newB == b)
			return this;
		return addInternal(newA, newB);
	}
	/**
	 * A null result means the chain is now empty.
	 */
	public static BrowserListener remove(BrowserListener l, BrowserListener oldl) {
		if(l == oldl || l == null)
			return null;
		if(l instanceof BrowserListenerEventMulticaster)
			return (BrowserListener)((BrowserListenerEventMulticaster)l).remove(oldl);
		return l; // it's not here
	}
}
