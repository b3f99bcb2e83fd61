package janus.gui.viewer.plot;

import janus.settings.Settings;

import java.awt.Color;

/**
 * Configuration de la palette de couleurs du PlotterViewer
 */
public class PlotterColors {

	/**
	 * All eight colors stay null until getFromSettings or a setter assigns them; the setters never
	 * write back to settings.
	 */
	private Color backgroundColor;

	private Color plotAreaColor;

	private Color titleColor;

	private Color axisColor;

	private Color gridColor;

	private Color ticsColor;

	private Color axisLabelsColor;

	private Color ticsLabelsColor;

	/**
	 * @return Returns the axisColor.
	 */
	public Color getAxisColor() {
		return axisColor;
	}

	/**
	 * @return Returns the axisLabelsColor.
	 */
	public Color getAxisLabelsColor() {
		return axisLabelsColor;
	}

	/**
	 * @return Returns the backgroundColor.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Returns a plotterColors as stored in settings
	 * 
	 * @return plotterColors from settings
	 */
	public static PlotterColors getFromSettings() {
		// Builds a new instance on every call, so changes made through setters on one instance are
		// not seen by another.
		PlotterColors result = new PlotterColors();

		// Each key is read under "plotter.colors."; whatever Settings.getColor returns is stored
		// as is.
		result.backgroundColor = Settings.getColor("plotter.colors.background");
		result.plotAreaColor = Settings.getColor("plotter.colors.plot_area");
		result.titleColor = Settings.getColor("plotter.colors.title");
		result.axisColor = Settings.getColor("plotter.colors.axis");
		result.gridColor = Settings.getColor("plotter.colors.grid");
		result.ticsColor = Settings.getColor("plotter.colors.tics");
		result.axisLabelsColor = Settings.getColor("plotter.colors.axis_labels");
		result.ticsLabelsColor = Settings.getColor("plotter.colors.tics_labels");

		return result;
	}

	/**
	 * @return Returns the gridColor.
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * @return Returns the plotAreaColor.
	 */
	public Color getPlotAreaColor() {
		return plotAreaColor;
	}

	/**
	 * @return Returns the ticsColor.
	 */
	public Color getTicsColor() {
		return ticsColor;
	}

	/**
	 * @return Returns the ticsLabelsColor.
	 */
	public Color getTicsLabelsColor() {
		return ticsLabelsColor;
	}

	/**
	 * @return Returns the titleColor.
	 */
	public Color getTitleColor() {
		return titleColor;
	}

	/**
	 * @param newAxisColor
	 *          The axisColor to set.
	 */
	public void setAxisColor(Color newAxisColor) {
		axisColor = newAxisColor;
	}

	/**
	 * @param newAxisLabelsColor
	 *          The axisLabelsColor to set.
	 */
	public void setAxisLabelsColor(Color newAxisLabelsColor) {
		axisLabelsColor = newAxisLabelsColor;
	}

	/**
	 * @param newBackgroundColor
	 *          The backgroundColor to set.
	 */
	public void setBackgroundColor(Color newBackgroundColor) {
		backgroundColor = newBackgroundColor;
	}

	/**
	 * @param newGridColor
	 *          The gridColor to set.
	 */
	public void setGridColor(Color newGridColor) {
		gridColor = newGridColor;
	}

	/**
	 * @param newPlotAreaColor
	 *          The plotAreaColor to set.
	 */
	public void setPlotAreaColor(Color newPlotAreaColor) {
		plotAreaColor = newPlotAreaColor;
	}

	/**
	 * @param newTicsColor
	 *          The ticsColor to set.
	 */
	public void setTicsColor(Color newTicsColor) {
		ticsColor = newTicsColor;
	}

	/**
	 * @param newTicsLabelsColor
	 *          The ticsLabelsColor to set.
	 */
	public void setTicsLabelsColor(Color newTicsLabelsColor) {
		ticsLabelsColor = newTicsLabelsColor;
	}

	/**
	 * @param newTitleColor
	 *          The titleColor to set.
	 */
	public void setTitleColor(Color newTitleColor) {
		titleColor = newTitleColor;
	}

}
