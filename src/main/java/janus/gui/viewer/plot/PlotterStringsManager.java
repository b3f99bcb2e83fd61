/*
 * Strings manager for the plotter that reads its display flags from the plotter's own settings
 * keys.
 */
package janus.gui.viewer.plot;

import janus.connection.pool.JanisReadConnections;
import janus.gui.module.mframe.TabbedComponentStringsManager;
import janus.settings.Settings;

public class PlotterStringsManager extends TabbedComponentStringsManager {

  public PlotterStringsManager(JanisReadConnections rConnections) {
    // These display flags are inherited fields. They are read from Settings once, here, and no
    // shown code reads them again.
    super(rConnections);
    //  Copies the Settings flags related to this particular manager to the class variables.

    displayBase         = Settings.getBoolean("plotter.strings.display.base");
    displayDataset      = Settings.getBoolean("plotter.strings.display.dataset");
    displayMaterial     = Settings.getBoolean("plotter.strings.display.material");
    displayDatablock    = Settings.getBoolean("plotter.strings.display.datablock");
  }
}
