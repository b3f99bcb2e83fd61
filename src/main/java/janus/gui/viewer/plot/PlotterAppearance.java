/*
 * Declares an empty class with no fields or behaviour.
 */
package janus.gui.viewer.plot;

public class PlotterAppearance {
}
