package janus.view.decaypath;

import javax.swing.event.EventListenerList;

/**
 * Base of the display properties of a decay path: keeps the listeners and
 * tells them of each change.
 */
abstract class DisplayProperty {

	/**
	 * Listeners are not part of the state of the property: transient keeps them out of any
	 * serialized form.
	 */
	private transient EventListenerList listeners = new EventListenerList();

	public void addListener(DisplayPropertyChangeListener l) {
		listeners.add(DisplayPropertyChangeListener.class, l);
	}

	public void removeListener(DisplayPropertyChangeListener l) {
		listeners.remove(DisplayPropertyChangeListener.class, l);
	}

	protected void fireChanged() {
		DisplayPropertyChangedEvent event = new DisplayPropertyChangedEvent(this);
		// getListeners gives a new array, so a listener may add or remove listeners while the
		// event is being delivered.
		DisplayPropertyChangeListener[] ls = listeners.getListeners(DisplayPropertyChangeListener.class);
		for (int i = 0; i < ls.length; i++) {
			ls[i].onDisplayPropertyChanged(event);
		}
	}
}
