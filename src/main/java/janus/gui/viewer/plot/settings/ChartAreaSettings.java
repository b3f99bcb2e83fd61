package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.Color;

/**
 * Chart area settings: the background color of the whole plotter.
 */
public class ChartAreaSettings {

  /**
   * The color stays null until set when the object is built directly rather than by
   * getFromSettings.
   */
  private Color color;

  /**
   * The prefix needs a trailing dot; for "chartarea." the key is "chartarea.color".
   */
  public static ChartAreaSettings getFromSettings(String prefix) {
    ChartAreaSettings result = new ChartAreaSettings();

    // No default is applied here; the value is whatever Settings returns for the key.
    result.color = Settings.getColor(prefix + "color");

    return result;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
