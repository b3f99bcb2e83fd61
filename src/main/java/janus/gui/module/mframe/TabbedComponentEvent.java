package janus.gui.module.mframe;

import janus.events.JanusEvent;

/**
 * Event for components of a DataModuleFrame tabs.
 */

public class TabbedComponentEvent extends JanusEvent {

	/** Title of the tab has been changed. */
	public static final int TAB_TITLE_CHANGED = 1;

	/** Tool tip of the tab has been changed. */
	public static final int TAB_TOOLTIP_CHANGED = 2;

	/** Some renderers have been added to the selection. */
	public static final int RENDER_DATA_ADDED = 3;

	/** Some renderers have been removed from the selection. */
	public static final int RENDER_DATA_REMOVED = 4;

	/**
	 * Create a new <code>TabbedComponentEvent</code> object.
	 *
	 * @param	source object
	 * @param	type of the event
	 * @param	message optional message
	 */
	public TabbedComponentEvent(
		TabbedComponent source,
		int type,
		Object message) {
		// type is expected to be one of the constants above, and message may be null.
		super(source, type, message);
	}

	/**
	 * Return the source tabbed component.
	 * @return the source tabbed component.
	 */
	public TabbedComponent getSourceTabbedComponent() {
		// The constructor only accepts a TabbedComponent source, so this cast holds for events
		// built here.
		return (TabbedComponent) this.source;
	}

}
