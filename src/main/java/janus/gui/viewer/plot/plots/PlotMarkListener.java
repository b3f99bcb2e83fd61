package janus.gui.viewer.plot.plots;

/**
 * Listener of the changes of a plot mark chosen in a PlotMarkChooser.
 */
public interface PlotMarkListener extends java.util.EventListener {

	/**
	 * The shape or the size of the plot mark changed.
	 */
	public void plotMarkChanged(PlotMarkEvent event);
}
