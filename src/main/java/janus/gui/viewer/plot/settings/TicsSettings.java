/*
 * Holds how axis tics are drawn: stroke, color, tic type code, size, label font and whether labels
 * are shown. A caller either loads a filled instance from the settings store through
 * getFromSettings or builds one and fills it with the setters; nothing is validated or defaulted
 * here.
 */
package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public class TicsSettings {

	/* Tics types */
	public static final int TICS_TYPE_NONE = 0;
	public static final int TICS_TYPE_INSIDE = 1;
	public static final int TICS_TYPE_OUTSIDE = 2;
	public static final int TICS_TYPE_CROSS = 3;
	public static final int TICS_TYPE_2_THIRD_INSIDE = 4;

	private BasicStroke stroke;
	private Color color;
	/**
	 * type is meant to hold one of the TICS_TYPE_* codes above, but any int is accepted.
	 */
	private int type, size;
	private Font labelFont;
	private boolean showLabel;

	/**
	 * Each field is read from a key made by appending a fixed suffix to prefix; for example, a
	 * prefix "axis." reads "axis.stroke", "axis.size", "axis.color", "axis.type", "axis.label" and
	 * "axis.font".
	 */
	public static TicsSettings getFromSettings(String prefix) {
		TicsSettings s = new TicsSettings();

		s.stroke = Settings.getBasicStroke(prefix + "stroke");
		s.size = Settings.getInt(prefix + "size");
		s.color = Settings.getColor(prefix + "color");
		s.type = Settings.getInt(prefix + "type");
		s.showLabel = Settings.getBoolean(prefix + "label");
		s.labelFont = Settings.getFont(prefix + "font");

		return s;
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

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public int getType() {
		return type;
	}

	public void setType(int position) {
		this.type = position;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isShowLabel() {
		return showLabel;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}
}
