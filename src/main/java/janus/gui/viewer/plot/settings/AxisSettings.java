/*
 * Holds the drawing options for one plot axis: its line stroke, color, major and minor tic
 * positions, and tic label font. The static factory builds a fresh instance by reading each value
 * from Settings under keys formed from a caller-given prefix. Setters can then override any value
 * individually.
 */
package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

public class AxisSettings 
{
    /**
     * Integer codes for the tic styles, with the distinct values 0 to 3.
     */
    public static final int TICS_TYPE_NONE = 0;
    public static final int TICS_TYPE_INSIDE = 1;
    public static final int TICS_TYPE_OUTSIDE = 2;
    public static final int TICS_TYPE_CROSS = 3;
    private Stroke stroke;
    private Color color;
    private int majorTicsPosition;
    private int minorTicsPosition;
    private Font ticsLabelFont;

    /**
     * The prefix is joined to each key with no separator added, so a prefix of "plot.x." yields
     * keys such as "plot.x.stroke" and "plot.x.tics.major"; the prefix must supply its own
     * trailing dot.
     */
    public static AxisSettings getFromSettings(String prefix)
    {
	AxisSettings result = new AxisSettings();
	result.stroke = Settings.getBasicStroke(prefix + "stroke");
	result.color = Settings.getColor(prefix + "color");

	// Both tic positions are read as plain ints and stored as returned, without any range check in
	// this class.
	result.majorTicsPosition = Settings.getInt(prefix + "tics.major");
	result.minorTicsPosition = Settings.getInt(prefix + "tics.minor");

	result.ticsLabelFont = Settings.getFont(prefix + "tics.font");

	return result;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public int getMajorTicsPosition()
    {
        return majorTicsPosition;
    }

    public void setMajorTicsPosition(int majorTicsPosition)
    {
        this.majorTicsPosition = majorTicsPosition;
    }

    public int getMinorTicsPosition()
    {
        return minorTicsPosition;
    }

    public void setMinorTicsPosition(int minorTicsPosition)
    {
        this.minorTicsPosition = minorTicsPosition;
    }

    public Stroke getStroke()
    {
        return stroke;
    }

    public void setStroke(Stroke stroke)
    {
        this.stroke = stroke;
    }

    public Font getTicsLabelFont()
    {
        return ticsLabelFont;
    }

    public void setTicsLabelFont(Font ticsLabelFont)
    {
        this.ticsLabelFont = ticsLabelFont;
    }
}
