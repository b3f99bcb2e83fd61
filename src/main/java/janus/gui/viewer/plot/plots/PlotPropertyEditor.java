package janus.gui.viewer.plot.plots;

import janus.view.plot.PlotProperty;

/**
 * Editor panel of the display options of one kind of plot; it edits the
 * property given last, whose setters notify the plotter at once.
 */
public interface PlotPropertyEditor {

	/**
	 * @param plotProperty the property to edit, of the kind this editor handles.
	 * @throws IllegalArgumentException if the property is of another kind.
	 */
	public void setPlotProperty(PlotProperty plotProperty);
}
