package janus.view.plot;

import janus.view.RenderingException;

/**
 * Thrown by a PlotProducer that cannot give its plot, plot type or plot property.
 */
public class PlottingException extends RenderingException {

	/**
	 * For a failure the producer finds by itself, with no exception behind it.
	 */
	public PlottingException(String message) {
		super(message);
	}

	public PlottingException(Throwable cause) {
		super(cause);
	}
}
