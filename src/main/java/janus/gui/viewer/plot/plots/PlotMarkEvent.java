/*
 * An EventObject subclass that adds no state beyond its source.
 */
package janus.gui.viewer.plot.plots;

public class PlotMarkEvent extends java.util.EventObject {
public PlotMarkEvent(java.lang.Object source) {
	super(source);
}
}
