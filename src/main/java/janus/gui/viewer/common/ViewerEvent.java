package janus.gui.viewer.common;

import janus.data.Variable;
import janus.events.JanusEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Indicates that a viewer broadcasts an event.
 * 
 */
public class ViewerEvent extends JanusEvent {
  
  // Events types
	
	/** Means that the viewer axis variables are replaced.
	 * The new array of variables is stored in the data field. */
	public static final int AXIS_VARIABLES_CHANGED = 1;

	// ----- Constructors -----
	
	/**
	 * Creates an event a viewer.
	 * @param source the viewer that sends the event.
	 * @param type the type of event. See constants.
	 * @param message contains additional information about the event.
	 * @see ViewerEventSender
	 */
	public ViewerEvent(Viewer source, int type, Object message) {
		super(source, type, message);
	}

	// ----- Methods -----

	/**
	 * getVariablesArray accessor.
	 * @return the content of the message as an array of variables (may be null if not initialised).   
	 */
	public Variable[] getVariablesArray() {
		// Returns whatever array was sent, with no copy, so listeners share it with the sender.
		return (Variable[])message;
	}	

	/**
	 * getVariablesSet accessor.
	 * @return the content of the message as a set of variables.   
	 */
	public Set getVariablesSet() {
		// Throws NullPointerException when the message is null; duplicates in the array collapse
		// into one set entry.
		Variable[] v = (Variable[])message;
		Set result = new HashSet();
		for (int i = 0; i < v.length; i++) {
			result.add(v[i]);
		}		
		return result;
	}	

}
