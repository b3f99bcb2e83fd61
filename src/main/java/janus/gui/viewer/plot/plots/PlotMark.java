package janus.gui.viewer.plot.plots;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A curve marker.
 */
public class PlotMark implements Cloneable {
	/**
	 * Created on first use by getPropertyChange. Read it through that method, since it stays null
	 * until then.
	 */
	protected transient PropertyChangeSupport propertyChange;
	/** Available shapes. */
	// --------------------------------------------------------------------------------------------
	/**
	 * Point shape.
	 * 
	 */
	public static class Point extends PlotMarkShape {
		/** @return "Point". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "Point";
		}
		/** Draw a point.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// A zero-length line plots one pixel. Size is ignored.
			g.drawLine(x, y, x, y);
		}
	}
	/**
	 * Cross shape.
	 * 
	 */
	public static class Cross extends PlotMarkShape {
		/** @return "Cross". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "Cross";
		}
		/** Draw a '+'.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// Each arm reaches size pixels from the center, so the cross spans 2*size+1 pixels.
			g.drawLine(x, y-size, x, y+size);
			g.drawLine(x-size, y, x+size, y);
		}
	}
	/**
	 * Circle shape.
	 * 
	 */
	public static class Circle extends PlotMarkShape {
		/** @return "Circle". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "Circle";
		}
		/** Draw a circle.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// The oval's box is centered on (x, y) with half-width size. For size 5 at (100,100)
			// it is 10x10 from (95,95).
			g.drawOval(x-size, y-size, 2*size, 2*size);
		}
	}
	/**
	 * Filled circle shape.
	 * 
	 */
	public static class FilledCircle extends PlotMarkShape {
		/** @return "FilledCircle". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "FilledCircle";
		}
		/** Draw a filled circle.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			g.fillOval(x-size, y-size, 2*size, 2*size);
		}
	}
	/**
	 * Triangle shape.
	 * 
	 */
	public static class Triangle extends PlotMarkShape {
		/** @return "Triangle". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "Triangle";
		}
		/** Draw a triangle.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// The apex is size above center and the base is size/2 below, using integer division.
			// Float rounding makes the base slightly uneven: size 5 at (100,100) gives (100,95),
			// (96,102), (105,102).
			int[] xPoints = new int[] { x, Math.round(x-size*0.9f), Math.round(x+size*0.9f) };
			int[] yPoints = new int[] { y-size, y+size/2, y+size/2 };
			g.drawPolygon(xPoints, yPoints, xPoints.length);
		}
	}
	/**
	 * Filled triangle shape.
	 * 
	 */
	public static class FilledTriangle extends PlotMarkShape {
		/** @return "FilledTriangle". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "FilledTriangle";
		}
		/** Draw a filled triangle.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// Same vertices as Triangle, filled instead of outlined.
			int[] xPoints = new int[] { x, Math.round(x-size*0.9f), Math.round(x+size*0.9f) };
			int[] yPoints = new int[] { y-size, y+size/2, y+size/2 };
			g.fillPolygon(xPoints, yPoints, xPoints.length);
		}
	}
	/**
	 * Square shape.
	 * 
	 */
	public static class Square extends PlotMarkShape {
		/** @return "Square". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "Square";
		}
		/** Draw a square.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			// drawRect outlines width+1 pixels, so this covers 2*size+1 pixels. FilledSquare
			// covers 2*size.
			g.drawRect(x-size, y-size, 2*size, 2*size);
		}
	}
	/**
	 * Filled square shape.
	 * 
	 */
	public static class FilledSquare extends PlotMarkShape {
		/** @return "FilledSquare". */
		// --------------------------------------------------------------------------------------------
		public String toString() {
			return "FilledSquare";
		}
		/** Draw a filled square.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public void draw(Graphics g, int x, int y, int size) {
			g.fillRect(x-size, y-size, 2*size, 2*size);
		}
	}
	/** Size field. */
	// --------------------------------------------------------------------------------------------
	private Integer fieldSize = new Integer(0);
	/** Shape. */
	// --------------------------------------------------------------------------------------------
	public abstract static class PlotMarkShape {
		/** @return Shape name. */
		// --------------------------------------------------------------------------------------------
		public abstract String toString();
		/** Draw the shape at the given position.
		 * @param g Graphics context.
		 * @param x X coordinate.
		 * @param y Y coordinate. */
		// --------------------------------------------------------------------------------------------
		public abstract void draw(Graphics g, int x, int y, int size);
		/** @return True if both shapes have the same name. */
		// --------------------------------------------------------------------------------------------
		public boolean equals(Object o) {
			// Equality is by toString name, so two instances of one shape class are equal. A new
			// shape needs a distinct name.
			if ((o instanceof PlotMarkShape) && o != null) {
				return o.toString().equals(this.toString());
			} else { 
				return false;
			}
		}
		/** @return A hash code. */
		// --------------------------------------------------------------------------------------------
		public int hashCode() {
			// Uses the same name as equals, so equal shapes hash alike.
			return toString().hashCode();
		}
	}
	/** Shape field. */
	// --------------------------------------------------------------------------------------------
	private PlotMarkShape fieldShape = null;
	/** Construct the PlotMark object. */
	// --------------------------------------------------------------------------------------------
	public PlotMark() {
		// The no-argument mark is a size-2 cross. The shape-only constructor below uses size 5.
		fieldShape = new Cross();
		fieldSize = new Integer(2);
	}
	/** Construct the PlotMark object. */
	// --------------------------------------------------------------------------------------------
	public PlotMark(PlotMarkShape p_fieldShape) {
		fieldShape = p_fieldShape;
		fieldSize = new Integer(5);
	}
	/** Construct the PlotMark object. */
	// --------------------------------------------------------------------------------------------
	public PlotMark(PlotMarkShape p_fieldShape, Integer p_fieldSize) {
		// Neither argument is checked. draw dereferences both, so a null fails only when drawn.
		fieldShape = p_fieldShape;
		fieldSize = p_fieldSize;
	}
	/** Construct the PlotMark object. */
	// --------------------------------------------------------------------------------------------
	public PlotMark(PlotMark p) {
		// Shares the shape instance and copies the size. Listeners are not carried over.
		fieldShape = p.fieldShape;
		fieldSize = new Integer(p.getSize().intValue());
	}
	/** Add PropertyChangeListener.
	 * @param listener The PropertyChangeListener to be added. */
	// --------------------------------------------------------------------------------------------
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	/** Add PropertyChangeListener for a specific property.
	 * @param propertyName The name of the property.
	 * @param listener The PropertyChangeListener to be added.  */
	// --------------------------------------------------------------------------------------------
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}
	/** Clone method.
	 * @return A clone of the PlotMark object. */
	// --------------------------------------------------------------------------------------------
	public Object clone() throws CloneNotSupportedException {
		// Goes through the copy constructor, so the clone starts with no listeners and this never
		// throws CloneNotSupportedException.
		return new PlotMark(this);
	}
	/** Draw the mark at the given position.
	 * @param g Graphics context.
	 * @param x X coordinate.
	 * @param y Y coordinate. */
	// --------------------------------------------------------------------------------------------
	public void draw(Graphics g, int x, int y) {
		// Size is passed to the shape as a half-extent in pixels.
		fieldShape.draw(g, x, y, fieldSize.intValue());
	}
	/** Support for reporting bound property changes.
	 * This method can be called when a bound property has changed and it
	 * will send the appropriate PropertyChangeEvent to any registered
	 * PropertyChangeListeners. */
	// --------------------------------------------------------------------------------------------
	public void firePropertyChange(PropertyChangeEvent evt) {
		getPropertyChange().firePropertyChange(evt);
	}
	/** Reports a bound property update.
	 * @param propertyName The programmatic name of the property that was changed.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property. */
	// --------------------------------------------------------------------------------------------
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		// PropertyChangeSupport sends nothing when old and new values are equal.
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/** Reports a bound property update.
	 * @param propertyName The programmatic name of the property that was changed.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property. */
	// --------------------------------------------------------------------------------------------
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/** Reports a bound property update.
	 * @param propertyName The programmatic name of the property that was changed.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property. */
	// --------------------------------------------------------------------------------------------
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/** Returns the available shapes available for this object.
		* @return The respectives shapes. */
	// --------------------------------------------------------------------------------------------
	public static PlotMarkShape[] getAvailablesShapes() {
		// Returns fresh instances each call. Name-based equality lets them match the current
		// shape, e.g. when selecting it in a list.
		return new PlotMarkShape[] {
																new Point(),
																new Cross(),
																new Circle(),
																new FilledCircle(),
																new Triangle(),
																new FilledTriangle(),
																new Square(),
																new FilledSquare() };
	}
	/** Returns the available sizes available for this object.
		* @return The available sizes. */
	// --------------------------------------------------------------------------------------------
	public static Integer[] getAvailablesSizes() {
		// A new array each call, so callers may change it freely.
		return new Integer[] {
											new Integer(1),
											new Integer(2),
											new Integer(3),
											new Integer(4),
											new Integer(6),
											new Integer(8),
											new Integer(10),
											new Integer(12)
											};
	}
	/** Returns the property change support.
		* @return The property change support. */
	// --------------------------------------------------------------------------------------------
	protected PropertyChangeSupport getPropertyChange() {
		// Created lazily, so a mark that never has listeners never allocates support.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}
	/** Return the curve marker shape.
		* @return Value PlotMarkShape. */
	// --------------------------------------------------------------------------------------------
	public PlotMarkShape getShape() {
		return fieldShape;
	}
	/** @return Marker size. */
	// --------------------------------------------------------------------------------------------
	public Integer getSize() {
		return fieldSize;
	}
	/** Test if there is a PropertyChangeListeners registered for a
	 * specific property.
	 * @param propertyName The name of the property.
	 * @return True if there are one or more listeners for the given property. */
	// --------------------------------------------------------------------------------------------
	public synchronized boolean hasListeners(String propertyName) {
		// Calling this allocates the support object if none exists yet.
		return getPropertyChange().hasListeners(propertyName);
	}
	/** Removes a PropertyChangeListener.
	 * @param listener The PropertyChangeListener to be removed. */
	// --------------------------------------------------------------------------------------------
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/** Remove PropertyChangeListener for a specific property.
	 * @param propertyName The name of the property.
	 * @param listener The PropertyChangeListener to be removed. */
	// --------------------------------------------------------------------------------------------
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(propertyName, listener);
	}
	/** Set the curve marker shape.
		* @param newShape Marker shape. */
	// --------------------------------------------------------------------------------------------
	public void setShape(PlotMarkShape newShape) {
		PlotMarkShape oldValue = fieldShape;
		fieldShape = newShape;
		// Fires after the field changes, so listeners calling getShape see the new shape. No event
		// is sent if both shapes have the same name.
		firePropertyChange("shape", oldValue, newShape);
	}
	/** Set the curve marker size.
		* @param newSize Marker size. */
	// --------------------------------------------------------------------------------------------
	public void setSize(Integer newSize) {
		Integer oldValue = fieldSize;
		fieldSize = newSize;
		// Equal Integer values send no event. A null size is stored and fails only in draw.
		firePropertyChange("size", oldValue, newSize);
	}
	/** @return PlotMark as a string. */
	// --------------------------------------------------------------------------------------------
	public String toString() {
		return "PlotMark[" + fieldShape + ", " + fieldSize + "]";
	}
}
