/*
 * Holds ten boolean switches for chart display: title, legend, each axis with its major and minor
 * grids, and antialiasing for graphics and text. getFromSettings fills all of them by appending
 * fixed key suffixes to the given path, so that path must already end with its separator;
 * PlotterScheme passes "plotter.<scheme>.". The setters only change this object.
 */
package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

/**
 * Chart display settings.
 */
public class ChartSettings {

  /**
   * Every flag is false until getFromSettings or a setter assigns it.
   */
  private boolean showTitle;
  private boolean showLegend;

  private boolean showXAxis;
  private boolean showXMajorGrid;
  private boolean showXMinorGrid;

  private boolean showYAxis;
  private boolean showYMajorGrid;
  private boolean showYMinorGrid;

  private boolean antialiasing;
  private boolean textAntialiasing;

  /**
   * Keys are plain concatenations, for example path "plotter.dark." gives
   * "plotter.dark.show.title" and "plotter.dark.show.xmajorgrid"; without a trailing dot in path
   * they would run together as "plotter.darkshow.title".
   */
  public static ChartSettings getFromSettings(String path) {
    ChartSettings result = new ChartSettings();

    result.showTitle = Settings.getBoolean(path + "show.title");
    result.showLegend = Settings.getBoolean(path + "show.legend");

    result.showXAxis = Settings.getBoolean(path + "show.xaxis");
    result.showXMajorGrid = Settings.getBoolean(path + "show.xmajorgrid");
    result.showXMinorGrid = Settings.getBoolean(path + "show.xminorgrid");

    result.showYAxis = Settings.getBoolean(path + "show.yaxis");
    result.showYMajorGrid = Settings.getBoolean(path + "show.ymajorgrid");
    result.showYMinorGrid = Settings.getBoolean(path + "show.yminorgrid");

    result.antialiasing = Settings.getBoolean(path + "antialiasing");
    // The text switch is read from a key nested under the general antialiasing key, yet the two
    // values are kept separate.
    result.textAntialiasing = Settings.getBoolean(path + "antialiasing.text");

    return result;
  }

  public boolean isAntialiasing() {
    return antialiasing;
  }

  public void setAntialiasing(boolean antialiasing) {
    this.antialiasing = antialiasing;
  }

  public boolean isShowLegend() {
    return showLegend;
  }

  public void setShowLegend(boolean showLegend) {
    this.showLegend = showLegend;
  }

  public boolean isShowTitle() {
    return showTitle;
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  public boolean isShowXAxis() {
    return showXAxis;
  }

  public void setShowXAxis(boolean showXAxis) {
    this.showXAxis = showXAxis;
  }

  public boolean isShowXMajorGrid() {
    return showXMajorGrid;
  }

  public void setShowXMajorGrid(boolean showXMajorGrid) {
    this.showXMajorGrid = showXMajorGrid;
  }

  public boolean isShowXMinorGrid() {
    return showXMinorGrid;
  }

  public void setShowXMinorGrid(boolean showXMinorGrid) {
    this.showXMinorGrid = showXMinorGrid;
  }

  public boolean isShowYAxis() {
    return showYAxis;
  }

  public void setShowYAxis(boolean showYAxis) {
    this.showYAxis = showYAxis;
  }

  public boolean isShowYMajorGrid() {
    return showYMajorGrid;
  }

  public void setShowYMajorGrid(boolean showYMajorGrid) {
    this.showYMajorGrid = showYMajorGrid;
  }

  public boolean isShowYMinorGrid() {
    return showYMinorGrid;
  }

  public void setShowYMinorGrid(boolean showYMinorGrid) {
    this.showYMinorGrid = showYMinorGrid;
  }

  public boolean isTextAntialiasing() {
    return textAntialiasing;
  }

  public void setTextAntialiasing(boolean textAntialiasing) {
    this.textAntialiasing = textAntialiasing;
  }
}
