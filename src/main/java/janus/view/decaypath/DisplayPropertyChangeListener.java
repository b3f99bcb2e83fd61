package janus.view.decaypath;

import java.util.EventListener;

/**
 * Listener of the changes of a display property (arrows or cells) of a decay path.
 */
public interface DisplayPropertyChangeListener extends EventListener {

	/**
	 * Called after the display property, source of the event, changed.
	 */
	public void onDisplayPropertyChanged(DisplayPropertyChangedEvent event);
}
