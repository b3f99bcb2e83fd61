/*
 * Event carrying the newly chosen x-axis Variable, always tagged with code 0.
 */
package janus.gui.module.mframe;

import janus.data.Variable;
import janus.events.JanusEvent;

public class XAxisEvent extends JanusEvent {

	public XAxisEvent(Object source, Variable newXAxis) {
		super(source, 0, newXAxis);
	}


}
