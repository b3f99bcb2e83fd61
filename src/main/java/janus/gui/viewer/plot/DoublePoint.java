package janus.gui.viewer.plot;

import java.awt.geom.Point2D;

/**
 * A point of the plot in scale values (x, y), as converted from a screen point.
 */
public class DoublePoint extends Point2D.Double {

	/**
	 * This adds nothing to Point2D.Double but the type name.
	 */
	public DoublePoint(double x, double y) {
		super(x, y);
	}
}
