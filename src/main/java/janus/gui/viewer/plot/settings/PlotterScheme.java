/*
 * Gathers every style group for one named plotter scheme: chart switches, chart and plot areas
 * with their margins, title and legend boxes, and tics, label and grids for each axis.
 * getFromSettings builds the prefix "plotter.<schemeName>." and passes it, extended by a
 * sub-prefix, to each group's own getFromSettings. The groups are assigned only in that factory,
 * and the class offers getters without setters. Callers therefore receive the stored group
 * objects, and any change they make through a group's setters is seen by every other holder of
 * this scheme.
 */
package janus.gui.viewer.plot.settings;

/**
 * Plotter scheme
 */
public class PlotterScheme {

  private ChartSettings chartSettings;

  private ChartAreaSettings chartAreaSettings;
  private MarginsSettings chartAreaMargins;

  private PlotAreaSettings plotAreaSettings;
  private MarginsSettings plotAreaMargins;

  private TextBoxSettings titleSettings;
  private TextBoxSettings legendSettings;

  private TicsSettings xTicsMajorSettings;
  private TicsSettings xTicsMinorSettings;
  private TextBoxSettings xAxisLabelSettings;
  private GridSettings xGridMajorSettings;
  private GridSettings xGridMinorSettings;

  private TicsSettings yTicsMajorSettings;
  private TicsSettings yTicsMinorSettings;
  private TextBoxSettings yAxisLabelSettings;
  private GridSettings yGridMajorSettings;
  private GridSettings yGridMinorSettings;

  public static PlotterScheme getFromSettings(String schemeName) {
    PlotterScheme result = new PlotterScheme();

    // For example, schemeName "dark" gives "plotter.dark.", and the X major tics are then read
    // under "plotter.dark.xaxis.tics.major.".
    String prefix = "plotter." + schemeName + ".";

    // Chart switches sit directly under the scheme prefix with no sub-prefix, as in
    // "plotter.dark.show.legend".
    result.chartSettings = ChartSettings.getFromSettings(prefix);

    // The area settings and their margins read from the same sub-prefix, so their key names share
    // one namespace and must not collide.
    result.chartAreaSettings = ChartAreaSettings.getFromSettings(prefix + "chartarea.");
    result.chartAreaMargins = MarginsSettings.getFromSettings(prefix + "chartarea.");

    result.plotAreaSettings = PlotAreaSettings.getFromSettings(prefix + "plotarea.");
    result.plotAreaMargins = MarginsSettings.getFromSettings(prefix + "plotarea.");

    // Title and legend use the same TextBoxSettings key layout and differ only in sub-prefix.
    result.titleSettings = TextBoxSettings.getFromSettings(prefix + "title.");
    result.legendSettings = TextBoxSettings.getFromSettings(prefix + "legend.");

    // The X and Y axes use parallel key trees that differ only in "xaxis." versus "yaxis.", so
    // adding a setting to one axis means adding its key for both.
    result.xTicsMajorSettings = TicsSettings.getFromSettings(prefix + "xaxis.tics.major.");
    result.xTicsMinorSettings = TicsSettings.getFromSettings(prefix + "xaxis.tics.minor.");
    result.xAxisLabelSettings = TextBoxSettings.getFromSettings(prefix + "xaxis.label.");
    result.xGridMajorSettings = GridSettings.getFromSettings(prefix + "xaxis.grid.major.");
    result.xGridMinorSettings = GridSettings.getFromSettings(prefix + "xaxis.grid.minor.");

    result.yTicsMajorSettings = TicsSettings.getFromSettings(prefix + "yaxis.tics.major.");
    result.yTicsMinorSettings = TicsSettings.getFromSettings(prefix + "yaxis.tics.minor.");
    result.yAxisLabelSettings = TextBoxSettings.getFromSettings(prefix + "yaxis.label.");
    result.yGridMajorSettings = GridSettings.getFromSettings(prefix + "yaxis.grid.major.");
    result.yGridMinorSettings = GridSettings.getFromSettings(prefix + "yaxis.grid.minor.");

    return result;
  }

  public MarginsSettings getChartAreaMargins() {
    return chartAreaMargins;
  }

  public ChartAreaSettings getChartAreaSettings() {
    return chartAreaSettings;
  }

  public ChartSettings getChartSettings() {
    return chartSettings;
  }

  public TextBoxSettings getLegendSettings() {
    return legendSettings;
  }

  public MarginsSettings getPlotAreaMargins() {
    return plotAreaMargins;
  }

  public PlotAreaSettings getPlotAreaSettings() {
    return plotAreaSettings;
  }

  public TextBoxSettings getTitleSettings() {
    return titleSettings;
  }

  public TextBoxSettings getXAxisLabelSettings() {
    return xAxisLabelSettings;
  }

  public TicsSettings getXTicsMajorSettings() {
    return xTicsMajorSettings;
  }

  public GridSettings getXGridMajorSettings() {
    return xGridMajorSettings;
  }

  public GridSettings getXGridMinorSettings() {
    return xGridMinorSettings;
  }

  public TextBoxSettings getYAxisLabelSettings() {
    return yAxisLabelSettings;
  }

  public TicsSettings getYTicsMajorSettings() {
    return yTicsMajorSettings;
  }

  public GridSettings getYGridMajorSettings() {
    return yGridMajorSettings;
  }

  public GridSettings getYGridMinorSettings() {
    return yGridMinorSettings;
  }

  public TicsSettings getXTicsMinorSettings() {
    return xTicsMinorSettings;
  }

  public TicsSettings getYTicsMinorSettings() {
    return yTicsMinorSettings;
  }
}
