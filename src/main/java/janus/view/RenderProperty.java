/*
 * Base for rendering properties that tell listeners about changes; adding and removing listeners
 * go through one event sender that is created on first use.
 */
package janus.view;

public class RenderProperty {
	protected transient RenderPropertyEventSender eventSender = null;
	
	
	
	public RenderProperty() {
		super();
	}
	
	public void addListener(RenderPropertyListener l) {
		getEventSender().addListener(l);
	}
	
	protected RenderPropertyEventSender getEventSender() {
		if( eventSender == null ) {
			eventSender = new RenderPropertyEventSender(this);
		}
		return eventSender;
	}
	public void removeListener(RenderPropertyListener l) {
		getEventSender().removeListener(l);
	}
}
