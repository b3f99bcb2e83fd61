package janus.gui.viewer.plot;

import janus.events.JanusListener;

/**
 * Interface for objects listening to plotters events.
 */
public interface PlotterListener extends JanusListener {

    /**
     * Called for each event a plotter sends to this listener.
     */
    public void onPlotterEvent(PlotterEvent e);

}
