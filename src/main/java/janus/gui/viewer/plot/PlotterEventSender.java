/*
 * Builds typed plotter events and delivers them to the registered listeners. Each fire method
 * wraps its argument as the event's new value; booleans are boxed through the helper, and size
 * changes carry null. Delivery is synchronous on the caller's thread, one listener after another
 * in the order the listener collection iterates. Every registered listener must be a
 * PlotterListener, or the cast in fireEvent fails.
 */
package janus.gui.viewer.plot;

import janus.data.Variable;
import janus.events.JanusEventSender;
import janus.math.DoubleRange;
import janus.tools.Java14Helper;
import janus.view.plot.ScaleType;

import java.util.Iterator;

public class PlotterEventSender extends JanusEventSender {

	// Methods
	public PlotterEventSender(Plotter plotter) {
		super(plotter);
	}

	/**
	 * The whole loop runs under this sender's lock, so a slow listener delays any other thread
	 * that synchronizes on the sender.
	 */
	private void fireEvent(PlotterEvent e) {
		
		synchronized (this) {
			
			Iterator it = listeners.iterator();
			while (it.hasNext()) ((PlotterListener) it.next()).onPlotterEvent(e);
		}
	}
	public void firePlotDataAdded(PlotData addedPlotData) {
		fireEvent(new PlotterEvent(source, PlotterEvent.PLOT_DATA_ADDED, addedPlotData));
	}
	public void firePlotDataChanged(PlotData plotDataUpdated) {
		fireEvent(new PlotterEvent(source, PlotterEvent.PLOT_DATA_CHANGED, plotDataUpdated));
	}
	public void firePlotDataRemoved(PlotData removedPlotData) {
		fireEvent(new PlotterEvent(source, PlotterEvent.PLOT_DATA_REMOVED, removedPlotData));
	}
	public void fireShowNegativeValuesWarning(boolean newState) {
		
		fireEvent(new PlotterEvent(source, PlotterEvent.SHOW_NEGATIVE_VALUES_WARNING,
								   Java14Helper.Boolean_valueOf(newState)));
	}
	public void fireSizeChanged() {
		fireEvent(new PlotterEvent(source, PlotterEvent.SIZE_CHANGED, null));
	}
	public void fireSqrtModeChanged(boolean newMode) {
		
		fireEvent(new PlotterEvent(source, PlotterEvent.SQRT_MODE_CHANGED,
								   Java14Helper.Boolean_valueOf(newMode)));
	}
	public void fireXAxisVariableChanged(Variable newXAxisVariable) {
		fireEvent(new PlotterEvent(source, PlotterEvent.X_AXIS_VARIABLE_CHANGED, newXAxisVariable));
	}	
	public void fireXRangeChanged(DoubleRange newRange) {
		fireEvent(new PlotterEvent(source, PlotterEvent.X_RANGE_CHANGED, newRange));
	}
	/**
	 * Scale type changes use the X_SCALE_CHANGED code; the Y variant below mirrors it.
	 */
	public void fireXScaleTypeChanged(ScaleType newType) {
		fireEvent(new PlotterEvent(source, PlotterEvent.X_SCALE_CHANGED, newType));	
	}
	public void fireYRangeChanged(DoubleRange newRange) {
		fireEvent(new PlotterEvent(source, PlotterEvent.Y_RANGE_CHANGED, newRange));
	}
	public void fireYScaleTypeChanged(ScaleType newType) {
		fireEvent(new PlotterEvent(source, PlotterEvent.Y_SCALE_CHANGED, newType));	
	}
}
