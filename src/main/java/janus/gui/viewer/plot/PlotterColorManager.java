package janus.gui.viewer.plot;

import janus.settings.Settings;

import java.awt.Color;

/**
 * Holds plotter colors, seeded from Settings when constructed. The setters only change this object
 * and notify no one.
 */
public class PlotterColorManager {
	private Plotter plotter;
	private Color backgroundColor;
	private Color plotAreaColor;
	private Color titleColor;
	private Color axisColor;
	private Color gridColor;
	private Color ticsColor;
	private Color axisLabelsColor;
	private Color ticsLabelsColor;
public PlotterColorManager(Plotter p_plotter) {
	plotter = p_plotter ;
	// Runs in the constructor so every getter returns the settings value until a setter replaces
	// it.
	initialValues();
}
/**
 * Returns the axisColor.
 * @return Color
 */
public Color getAxisColor() {
	return axisColor;
}
/**
 * Returns the axisLabelsColor.
 * @return Color
 */
public Color getAxisLabelsColor() {
	return axisLabelsColor;
}

/**
 * Returns the backgroundColor.
 * @return Color
 */
public Color getBackgroundColor() {
	return backgroundColor;
}
/**
 * Returns the gridColor.
 * @return Color
 */
public Color getGridColor() {
	return gridColor;
}

/**
 * Returns the plotAreaColor.
 * @return Color
 */
public Color getPlotAreaColor() {
	return plotAreaColor;
}
/**
 * Returns the plotter.
 * @return Plotter
 */
public Plotter getPlotter() {
	return plotter;
}
/**
 * Returns the ticsColor.
 * @return Color
 */
public Color getTicsColor() {
	return ticsColor;
}

/**
 * Returns the ticsLabelsColor.
 * @return Color
 */
public Color getTicsLabelsColor() {
	return ticsLabelsColor;
}
/**
 * Returns the titleColor.
 * @return Color
 */
public Color getTitleColor() {
	return titleColor;
}
/**
 * Loads the initial colors from the settings.
 */
private void initialValues() {
	// Each key is read once. Later changes to Settings are not picked up by an existing manager.
	backgroundColor = Settings.getColor("plotter.colors.background");
	plotAreaColor = Settings.getColor("plotter.colors.plot_area");
	titleColor = Settings.getColor("plotter.colors.title");
	axisColor =  Settings.getColor("plotter.colors.axis");
	gridColor =  Settings.getColor("plotter.colors.grid");
	ticsColor =  Settings.getColor("plotter.colors.tics");
	axisLabelsColor =  Settings.getColor("plotter.colors.axis_labels");
	ticsLabelsColor =  Settings.getColor("plotter.colors.tics_labels");
}
/**
 * Sets the axisColor.
 * @param axisColor The axisColor to set
 */
public void setAxisColor(Color axisColor) {
	this.axisColor = axisColor;
}
/**
 * Sets the axisLabelsColor.
 * @param axisLabelsColor The axisLabelsColor to set
 */
public void setAxisLabelsColor(Color axisLabelsColor) {
	this.axisLabelsColor = axisLabelsColor;
}
/**
 * Sets the backgroundColor.
 * @param color The color to set
 */
public void setBackgroundColor(Color color) {
	this.backgroundColor = color;
}
/**
 * Sets the gridColor.
 * @param gridColor The gridColor to set
 */
public void setGridColor(Color gridColor) {
	this.gridColor = gridColor;
}
/**
 * Sets the plotAreaColor.
 * @param plotAreaColor The plotAreaColor to set
 */
public void setPlotAreaColor(Color plotAreaColor) {
	this.plotAreaColor = plotAreaColor;
}
/**
 * Sets the plotter.
 * @param plotter The plotter to set
 */
public void setPlotter(Plotter plotter) {
	// Swapping the plotter keeps the current colors. Nothing is reloaded from Settings.
	this.plotter = plotter;
}
/**
 * Sets the ticsColor.
 * @param ticsColor The ticsColor to set
 */
public void setTicsColor(Color ticsColor) {
	this.ticsColor = ticsColor;
}

/**
 * Sets the ticsLabelsColor.
 * @param ticsLabelsColor The ticsLabelsColor to set
 */
public void setTicsLabelsColor(Color ticsLabelsColor) {
	this.ticsLabelsColor = ticsLabelsColor;
}
/**
 * Sets the titleColor.
 * @param titleColor The titleColor to set
 */
public void setTitleColor(Color titleColor) {
	this.titleColor = titleColor;
}
}
