package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Settings of the major or minor grid of a plot axis: the color and the stroke of its lines.
 */
public class GridSettings {

  private Color color;
  /**
   * Both fields stay null until set when the object is built directly rather than by
   * getFromSettings.
   */
  private BasicStroke stroke;

  /**
   * The prefix needs a trailing dot; for "xaxis.grid.major." the keys are
   * "xaxis.grid.major.color" and "xaxis.grid.major.stroke".
   */
  public static GridSettings getFromSettings(String prefix) {
    GridSettings result = new GridSettings();

    // Each key is read on its own, so the color and the stroke can be set independently.
    result.color = Settings.getColor(prefix + "color");
    result.stroke = Settings.getBasicStroke(prefix + "stroke");

    return result;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public BasicStroke getStroke() {
    return stroke;
  }

  public void setStroke(BasicStroke stroke) {
    this.stroke = stroke;
  }
}
