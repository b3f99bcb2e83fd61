/*
 * Holds the plot area's fill colour and its border stroke and colour, read by getFromSettings from
 * three keys under a prefix that must end with its separator, for example
 * "plotter.dark.plotarea.color".
 */
package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Plot area settings
 */
public class PlotAreaSettings {

  private Color color;
  /**
   * Declared as the general Stroke type even though it is loaded through getBasicStroke, so a
   * setter may later store any Stroke.
   */
  private Stroke borderStroke;
  private Color borderColor;

  public static PlotAreaSettings getFromSettings(String prefix) {
    PlotAreaSettings result = new PlotAreaSettings();

    result.color = Settings.getColor(prefix + "color");
    result.borderStroke = Settings.getBasicStroke(prefix + "border.stroke");
    result.borderColor = Settings.getColor(prefix + "border.color");

    return result;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
  }

  public Stroke getBorderStroke() {
    return borderStroke;
  }

  public void setBorderStroke(Stroke borderStroke) {
    this.borderStroke = borderStroke;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
