/*
 * Describes a point marker on a plot as a shape plus a pixel size, and draws it centered on a
 * given pixel. Shapes are stateless nested classes whose equality and hash come from their
 * toString names, so two instances of the same kind compare equal. The setters notify
 * PropertyChangeListeners through a PropertyChangeSupport created on first use; the copy
 * constructor, which clone uses, reuses the shape and makes a new Integer for the size. Static
 * lists offer the built-in shapes and sizes for selection.
 */
package janus.view.plot;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PlotMark implements Cloneable {

    // -------------------------------------------------------------------------
    // SHAPE OF A MARK
    public static abstract class PlotMarkShape {

        /**
         * The name is the identity of a shape: equals and hashCode rely on it alone.
         */
        public abstract String toString();

        public abstract void draw(Graphics g, int x, int y, int size);

        /**
         * Matching by name lets a fresh instance from getAvailablesShapes equal the one held by a
         * mark.
         */
        public boolean equals(Object o) {
            if ((o instanceof PlotMarkShape) && (o != null)) {
                return o.toString().equals(this.toString());
            } else {
                return false;
            }
        }

        public int hashCode() {
            return this.toString().hashCode();
        }
    }

    public static class Point extends PlotMarkShape {
        public String toString() {
            return "Point";
        }

        public void draw(Graphics g, int x, int y, int size) {
            // A zero-length line paints a single pixel; size is ignored.
            g.drawLine(x, y, x, y);
        }
    }

    public static class Cross extends PlotMarkShape {
        public String toString() {
            return "Cross";
        }

        public void draw(Graphics g, int x, int y, int size) {
            // Arms reach size pixels each side, so size 5 draws a cross 11 pixels wide.
            g.drawLine(x, y - size, x, y + size);
            g.drawLine(x - size, y, x + size, y);
        }
    }

    public static class CrossDiag extends PlotMarkShape {
        public String toString() {
            return "CrossDiag";
        }

        /**
         * Close to the cosine of 45 degrees, so diagonal arms are about size long; size 5 gives an
         * offset of 3.
         */
        private static double k = 0.707;

        public void draw(Graphics g, int x, int y, int size) {
            int off = (int) (size * k);
            g.drawLine(x - off, y - off, x + off, y + off);
            g.drawLine(x - off, y + off, x + off, y - off);
        }
    }

    public static class Circle extends PlotMarkShape {
        public String toString() {
            return "Circle";
        }

        public void draw(Graphics g, int x, int y, int size) {
            // Bounding box of side 2*size, so the circle has radius size.
            g.drawOval(x - size, y - size, 2 * size, 2 * size);
        }
    }

    public static class CrossDiagCircle extends PlotMarkShape {
        public String toString() {
            return "CrossDiagCircle";
        }

        private static double k = 0.707;

        public void draw(Graphics g, int x, int y, int size) {
            int off = (int) (size * k);
            g.drawLine(x - off, y - off, x + off, y + off);
            g.drawLine(x - off, y + off, x + off, y - off);
            g.drawOval(x - size, y - size, 2 * size, 2 * size);
        }
    }

    public static class FilledCircle extends PlotMarkShape {
        public String toString() {
            return "FilledCircle";
        }

        public void draw(Graphics g, int x, int y, int size) {
            g.fillOval(x - size, y - size, 2 * size, 2 * size);
        }
    }

    public static class Triangle extends PlotMarkShape {
        public String toString() {
            return "Triangle";
        }

        public void draw(Graphics g, int x, int y, int size) {
            // For size 5, r is 6: apex at y-6, base at y+4 (r/2 uses integer division), corners at
            // x-5 and x+5.
            int r = Math.round(size * 1.1f);
            int[] xPoints = {x,
                             Math.round(x - r * 0.9f),
                             Math.round(x + r * 0.9f)};
            int[] yPoints = {y - r, y + r / 2 + 1, y + r / 2 + 1};
            g.drawPolygon(xPoints, yPoints, 3);
        }
    }

    public static class FilledTriangle extends PlotMarkShape {
        public String toString() {
            return "FilledTriangle";
        }

        public void draw(Graphics g, int x, int y, int size) {
            int r = Math.round(size * 1.1f);
            // Offsets of one or two pixels make the filled triangle slightly larger than the
            // outlined one at the same size.
            int[] xPoints = {x,
                             Math.round(x - r * 0.9f) - 1,
                             Math.round(x + r * 0.9f) + 2};
            int[] yPoints = {y - r - 1, y + r / 2 + 2, y + r / 2 + 2};
            g.fillPolygon(xPoints, yPoints, 3);
        }
    }

    public static class Square extends PlotMarkShape {
        public String toString() {
            return "Square";
        }

        public void draw(Graphics g, int x, int y, int size) {
            g.drawRect(x - size, y - size, 2 * size, 2 * size);
        }
    }

    public static class CrossDiagSquare extends PlotMarkShape {
        public String toString() {
            return "CrossDiagSquare";
        }

        private static double k = 0.707;

        public void draw(Graphics g, int x, int y, int size) {
            int off = (int) (size * k);
            g.drawLine(x - off, y - off, x + off, y + off);
            g.drawLine(x - off, y + off, x + off, y - off);
            g.drawRect(x - size, y - size, 2 * size, 2 * size);
        }
    }

    public static class FilledSquare extends PlotMarkShape {
        public String toString() {
            return "FilledSquare";
        }

        public void draw(Graphics g, int x, int y, int size) {
            // fillRect covers exactly its width while drawRect's outline spans width+1 pixels, so
            // this square is 2*size+2 wide against 2*size+1.
            g.fillRect(x - size, y - size, 2 * size + 2, 2 * size + 2);
        }
    }

    /**
     * Every constructor overwrites this initial value.
     */
    private Integer fieldSize = new Integer(0);
    /**
     * Transient and built on demand by getPropertyChange, so a deserialized mark recreates it when
     * first needed.
     */
    protected transient PropertyChangeSupport propertyChange;
    private PlotMarkShape fieldShape = null;

    /**
     * Default is a cross of size 2; the shape-only constructor below uses size 5.
     */
    public PlotMark() {
        this.fieldShape = new Cross();
        this.fieldSize = new Integer(2);
    }

    public PlotMark(PlotMark.PlotMarkShape shape) {
        this.fieldShape = shape;
        this.fieldSize = new Integer(5);
    }

    public PlotMark(PlotMark.PlotMarkShape shape, Integer size) {
        this.fieldShape = shape;
        // The size is kept as given; a null size would throw at draw when intValue is called.
        this.fieldSize = size;
    }

    public PlotMark(PlotMark toCopy) {
        // The shape instance is shared, but listeners are not carried over since propertyChange is
        // not copied.
        this.fieldShape = toCopy.fieldShape;
        this.fieldSize = new Integer(toCopy.getSize().intValue());
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().addPropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getPropertyChange().addPropertyChangeListener(propertyName, listener);
    }

    public Object clone() throws CloneNotSupportedException {
        // Goes through the copy constructor instead of super.clone, so it never throws the
        // declared exception.
        return new PlotMark(this);
    }

    public void draw(Graphics g, int x, int y) {
        fieldShape.draw(g, x, y, fieldSize.intValue());
    }

    public void firePropertyChange(PropertyChangeEvent evt) {
        getPropertyChange().firePropertyChange(evt);
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    public static PlotMarkShape[] getAvailablesShapes() {
        // Builds new instances on each call; they still equal the shapes held by marks because
        // equality uses names.
        return new PlotMarkShape[]{new Point(),
                                   new Cross(),
                                   new CrossDiag(),
                                   new Circle(),
                                   new CrossDiagCircle(),
                                   new FilledCircle(),
                                   new Triangle(),
                                   new FilledTriangle(),
                                   new Square(),
                                   new CrossDiagSquare(),
                                   new FilledSquare()};
    }

    public static Integer[] getAvailablesSizes() {
        // Sizes 5, 7, 9 and 11 are absent, so the default of the shape-only constructor is not in
        // this list.
        return new Integer[]{new Integer(1),
                             new Integer(2),
                             new Integer(3),
                             new Integer(4),
                             new Integer(6),
                             new Integer(8),
                             new Integer(10),
                             new Integer(12)};
    }

    protected PropertyChangeSupport getPropertyChange() {
        // Lazy creation also covers marks restored by deserialization, where the transient field
        // is null.
        if (propertyChange == null) {
            propertyChange = new PropertyChangeSupport(this);
        }
        return propertyChange;
    }

    public PlotMarkShape getShape() {
        return fieldShape;
    }

    public Integer getSize() {
        return fieldSize;
    }

    public synchronized boolean hasListeners(String propertyName) {
        return getPropertyChange().hasListeners(propertyName);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(propertyName, listener);
    }

    public void setShape(PlotMark.PlotMarkShape shape) {
        PlotMark.PlotMarkShape oldValue = fieldShape;
        fieldShape = shape;
        // PropertyChangeSupport skips events whose old and new values are equal and non-null, so
        // replacing a shape with another instance of the same kind notifies nobody.
        firePropertyChange("shape", oldValue, shape);
    }

    public void setSize(Integer size) {
        Integer oldValue = fieldSize;
        fieldSize = size;
        // Integer compares by value, so setting the same size again fires no event.
        firePropertyChange("size", oldValue, size);
    }

    public String toString() {
        final StringBuffer result;


        result = new StringBuffer();
        // Produces e.g. PlotMark[Cross, 2] for the default mark.
        result.append("PlotMark[");
        result.append(fieldShape);
        result.append(", ");
        result.append(fieldSize);
        result.append("]");
        return result.toString();
    }
}
