package janus.gui.chart;

import janus.settings.Settings;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Colours of the chart: its background (chartColor) and its cursor (cursorColor), as bound
 * properties. The stored settings hold them under chart.color.background and chart.color.cursor.
 */
public class Preferences {

	private PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	private Color chartColor = Color.white;

	private Color cursorColor = Color.red;

	/**
	 * Preferences read from the stored settings.
	 */
	public static Preferences getFromSettings() {
		Preferences preferences = new Preferences();
		// The setters are used, but a new object has no listener yet, so no one is told.
		preferences.setChartColor(Settings.getColor("chart.color.background"));
		preferences.setCursorColor(Settings.getColor("chart.color.cursor"));
		return preferences;
	}

	/**
	 * Takes the values of other, telling the listeners of each change.
	 */
	public void copyFrom(Preferences other) {
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
		// so only changed colours reach listeners.
		setChartColor(other.getChartColor());
		setCursorColor(other.getCursorColor());
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}

	public Color getChartColor() {
		return chartColor;
	}

	public void setChartColor(Color chartColor) {
		Color oldValue = this.chartColor;
		this.chartColor = chartColor;
		// The event is fired after the field is set, so a listener calling getChartColor sees the
		// new colour.
		propertyChange.firePropertyChange("chartColor", oldValue, chartColor);
	}

	public Color getCursorColor() {
		return cursorColor;
	}

	public void setCursorColor(Color cursorColor) {
		Color oldValue = this.cursorColor;
		this.cursorColor = cursorColor;
		propertyChange.firePropertyChange("cursorColor", oldValue, cursorColor);
	}
}
