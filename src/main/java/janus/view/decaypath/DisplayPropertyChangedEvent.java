package janus.view.decaypath;

import java.util.EventObject;

/**
 * Event fired by a display property of a decay path when it changes; the
 * source is the property.
 */
public class DisplayPropertyChangedEvent extends EventObject {

	/**
	 * The source must not be null: EventObject rejects a null source.
	 */
	public DisplayPropertyChangedEvent(Object source) {
		super(source);
	}
}
