/*
 * Carries a type code and a new value from a plotter to its listeners; the constants below are the
 * distinct type codes that listeners switch on, as the order page does for added and removed plot
 * data.
 */
package janus.gui.viewer.plot;

import janus.events.JanusEvent;

public class PlotterEvent extends JanusEvent {

	// Events types
	
	public final static int X_SCALE_CHANGED = 1;
	public final static int Y_SCALE_CHANGED = 2;
	public final static int X_RANGE_CHANGED = 3;
	public final static int Y_RANGE_CHANGED = 4;
	public final static int SQRT_MODE_CHANGED = 5;
	public final static int PLOT_DATA_ADDED = 6;
	public final static int PLOT_DATA_REMOVED = 7;
	public final static int SIZE_CHANGED = 8;
	public final static int X_AXIS_VARIABLE_CHANGED = 9;
	public final static int PLOT_DATA_CHANGED = 10;
	public final static int SHOW_NEGATIVE_VALUES_WARNING = 11;
	
	public PlotterEvent(Object source, int type, Object newValue) {
		super(source, type, newValue);
	}
}
