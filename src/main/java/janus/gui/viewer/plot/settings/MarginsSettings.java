package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.Insets;

/**
 * Margins around an area of the plotter (chart area or plot area), in pixels.
 */
public class MarginsSettings {

  private Insets margins;

  /**
   * The prefix needs a trailing dot; for "plotarea." the keys are "plotarea.margin.top",
   * "plotarea.margin.left", "plotarea.margin.bottom" and "plotarea.margin.right".
   */
  public static MarginsSettings getFromSettings(String prefix) {
    MarginsSettings result = new MarginsSettings();

    // Insets takes top, left, bottom, right in this order, so the keys are read in that same
    // order, not clockwise.
    result.margins = new Insets(
      Settings.getInt(prefix + "margin.top"),
      Settings.getInt(prefix + "margin.left"),
      Settings.getInt(prefix + "margin.bottom"),
      Settings.getInt(prefix + "margin.right"));

    return result;
  }

  public Insets getMargins() {
    return margins;
  }

  public void setMargins(Insets margins) {
    this.margins = margins;
  }
}
