/*
 * Delivers an XAxisEvent naming the new x-axis variable to every registered XAxisListener, looping
 * over them while holding this sender's lock.
 */
package janus.gui.module.mframe;

import janus.data.Variable;
import janus.events.JanusEventSender;

import java.util.Iterator;

public class XAxisEventSender extends JanusEventSender {
	public XAxisEventSender(Object source) {
		super(source);
	}

	private void fireEvent(XAxisEvent e) {
		synchronized (this) {
			for (Iterator it = listeners.iterator(); it.hasNext();)
				((XAxisListener) it.next()).onXAxisChanged(e);
		}
	}

	public void fireXAxisChanged(Variable newXAxis) {
		fireEvent((new XAxisEvent(source, newXAxis)));
	}
}
