/*
 * Broadcasts changes of a TabbedComponent to registered TabbedComponentListeners. Each public fire
 * method wraps its render data or string in a TabbedComponentEvent with its own integer code and
 * the owning component. fireEvent then hands that event to every listener.
 */
package janus.gui.module.mframe;

import janus.events.JanusEventSender;
import janus.gui.viewer.common.RenderData;

import java.util.Iterator;

public class TabbedComponentEventSender extends JanusEventSender {
	public TabbedComponentEventSender(TabbedComponent source) {
		super(source);
	}

	/**
	 * Dispatch holds this sender's monitor, so callbacks run one after another on the calling
	 * thread.
	 */
	private void fireEvent(TabbedComponentEvent e) {
		synchronized (this) {
			for (Iterator it = listeners.iterator(); it.hasNext();)
				((TabbedComponentListener) it.next())
						.onTabbedComponentEvent(e);
		}
	}

	public void fireRenderDataAdded(RenderData newRenderData) {
		fireEvent(new TabbedComponentEvent((TabbedComponent) source,
				3, newRenderData));
	}

	public void fireRenderDataRemoved(RenderData renderData) {
		fireEvent(new TabbedComponentEvent((TabbedComponent) source,
				4, renderData));
	}

	public void fireTabTitleChange(String newTitle) {
		fireEvent(new TabbedComponentEvent((TabbedComponent) source,
				1, newTitle));
	}

	public void fireTabToolTipChange(String newTooltip) {
		fireEvent(new TabbedComponentEvent((TabbedComponent) source,
				2, newTooltip));
	}

}
