package janus.gui.viewer.common;

import janus.data.Variable;
import janus.events.JanusEventSender;

import java.util.Iterator;

/**
 * A basic event sender for ViewerEvents.
 * 
 */
public class ViewerEventSender extends JanusEventSender {
	
	/**
	 * Creates an event sender for a viewer.
	 * @param viewer the viewer to attach to.
	 */
	public ViewerEventSender(Viewer viewer) {
		super(viewer);
	}

	/**
	 * Fires an AxisVariablesChanged event to every listeners.
	 * @param newAxisVariables the array of the new variables of the axis. 
	 */
	public void fireAxisVariablesChanged(Variable[] newAxisVariables) {
		// The array is passed on as the event message without a copy.
		fireEvent(new ViewerEvent((Viewer)source, ViewerEvent.AXIS_VARIABLES_CHANGED, newAxisVariables));
	}

	// Dispatching mechanism
	
	private void fireEvent(ViewerEvent e) {
		// Listeners are called under this sender's lock, one after the other in iteration order.
		synchronized (this) {
			Iterator it = listeners.iterator();
			while(it.hasNext()) {
				((ViewerListener)it.next()).onViewerEvent(e);
			}
		}
	}

}
