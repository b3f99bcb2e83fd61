/*
 * Holds the drawing color shared by plot property types and announces changes through the
 * inherited event sender.
 */
package janus.view.plot;

import janus.view.RenderProperty;

import java.awt.Color;

/**
 * <p>
 * Abstract class of Plot-type associated properties
 * </p>
 *
 */
public abstract class PlotProperty extends RenderProperty {

    private Color color = Color.black;

    public Color getColor() {
        return color;
    }

    public void setColor(Color newColor) {
        color = newColor;
        // Fires after the assignment, so listeners calling getColor see the new color.
        getEventSender().fireColorChanged(newColor);
    }
}
