/*
 * Maps an inclusive region of integer grid cells onto component pixels, with grid y growing upward
 * and pixel y downward. Setting the cell size or the area (directly or through setRegion) fires a
 * property change that the component's own listener turns into updateGeometry. That call rebuilds
 * the grid-to-pixel transform and its inverse and resizes the component and its enclosing
 * viewport. Cell conversion and painting need those transforms, so a geometry update must come
 * first.
 */
package janus.gui.chart.chartview;

import janus.JanisErrorHandler;
import janus.tools.Java14Helper;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/*
 * grid limits are inclusive, e.g. cell columns from 0 to 99
 */
public class GridComponent extends javax.swing.JComponent {
	class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == GridComponent.this
					&& (evt.getPropertyName().equals("componentArea")))
				connEtoC1(evt);
			if (evt.getSource() == GridComponent.this
					&& (evt.getPropertyName().equals("cellSize")))
				connEtoC2(evt);
		}
	};

	/**
	 * x and width give the left column and the column count; y is the top (largest) row and height
	 * the row count.
	 */
	private Rectangle fieldComponentArea = new Rectangle(0, 0, 1, 1);

	private Dimension fieldCellSize = new Dimension(1, 1);

	/**
	 * Null until updateGeometry first runs; a zero cell width or height makes the transform
	 * non-invertible and leaves the inverse unchanged.
	 */
	private AffineTransform componentToGridTransform = null;
	private AffineTransform  gridToComponentTransform = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private boolean fieldCoordLinesVisible = false;
	private boolean fieldCoordVisible = false;

	public GridComponent() {
		super();
		initialize();
	}

	private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
		try {
			updateGeometry();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
		try {
			updateGeometry();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Pixels are rounded to whole cells, so a pixel anywhere inside a cell returns that cell.
	 * Throws NullPointerException until updateGeometry has run successfully.
	 */
	public Point getCellForLocation(Point pix) {
		Point2D p2d = componentToGridTransform.transform(pix, null);
		Point p = new Point();
		// Y is ceiled because grid y runs opposite to pixel y: with region (0,0)-(99,99) and
		// 10-pixel cells, pixel (15,5) maps to (1.5, 98.5), giving cell (1,99).
		p.setLocation(Math.floor(p2d.getX()), Math.ceil(p2d.getY()));
		return p;
	}

	public Dimension getCellSize() {
		return fieldCellSize;
	}

	public Rectangle getComponentArea() {
		return fieldComponentArea;
	}

	public boolean getCoordLinesVisible() {
		return fieldCoordLinesVisible;
	}

	public boolean getCoordVisible() {
		return fieldCoordVisible;
	}

	public Point getLocationForCell(Point cell) {
		Point2D p2d = gridToComponentTransform.transform(cell, null);
		Point p = new Point();
		// Gives the cell's top-left pixel: in that example cell (0,99) is at (0,0) and cell (0,0)
		// at (0,990).
		p.setLocation(Math.floor(p2d.getX()), Math.floor(p2d.getY()));
		return p;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// The visible size minus one cell, so one cell of the previous view stays in sight.
		if (orientation == SwingConstants.HORIZONTAL)
			return visibleRect.width - getCellSize().width;
		else
			return visibleRect.height - getCellSize().height;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		int maxUnitIncrement;
		int currentPosition = 0;

		if (orientation == SwingConstants.HORIZONTAL) {
			maxUnitIncrement = getCellSize().width;
			currentPosition = visibleRect.x;
		} else {
			maxUnitIncrement = getCellSize().height;
			currentPosition = visibleRect.y;
		}

		// Snaps to cell edges: with 10-pixel cells and x at 23, backward returns 3 and forward 7;
		// at x 20 backward returns a full 10. A zero cell dimension throws ArithmeticException.
		if (direction < 0) {
			int newPosition = currentPosition
					- (currentPosition / maxUnitIncrement) * maxUnitIncrement;
			return (newPosition == 0) ? maxUnitIncrement : newPosition;
		} else {
			return ((currentPosition / maxUnitIncrement) + 1)
					* maxUnitIncrement - currentPosition;
		}
	}

	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	private void initConnections() throws Exception {
		this.addPropertyChangeListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("GridComponent");
			setSize(1, 1);
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private JScrollPane lookupScrollPane() {
		Container p = getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();
			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return null;
				}
				return scrollPane;
			}
		}
		return null;
	}

	/**
	 * Non-null only when this component is the view of a JScrollPane's viewport.
	 */
	private JViewport lookupViewport() {
		Container p = getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();
			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return null;
				}
				return scrollPane.getViewport();
			}
		}
		return null;
	}

	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			GridComponent aGridComponent;
			aGridComponent = new GridComponent();

			aGridComponent.setRegion(new Point(0, 0), new Point(99, 99));
			aGridComponent.setCellSize(new Dimension(10, 10));

			JScrollPane pane = new JScrollPane(aGridComponent);

			frame.getContentPane().add(pane, "Center");
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.pack();
			frame.setVisible(true);
			aGridComponent.revalidate();

		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of janus.gui.chart.chartview.GridComponent");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Painting before the first geometry update throws NullPointerException from
	 * getLocationForCell.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.yellow);
		Rectangle r = getBounds();
		g.fillRect(r.x, r.y, r.width, r.height);

		// The label is never added here; SwingUtilities.paintComponent stamps it as a red
		// cell-sized block.
		JLabel label = new JLabel();
		label.setBackground(Color.red);
		label.setOpaque(true);
		Dimension d = getCellSize();
		label.setSize(d);
		
		// Marks cells (i,i), (i+1,i) and (i,i+1) for i from 0 to 99, whatever the region.
		for (int i = 0; i < 100; i++) {
			Point p = getLocationForCell(new Point(i, i));
			SwingUtilities.paintComponent(g, label, this, p.x,p.y, d.width, d.height);
			p = getLocationForCell(new Point(i+1, i));
			SwingUtilities.paintComponent(g, label, this, p.x,p.y, d.width, d.height);
			p = getLocationForCell(new Point(i, i+1));
			SwingUtilities.paintComponent(g, label, this, p.x,p.y, d.width, d.height);
		}
		g.drawRect(r.x, r.y, r.width, r.height);
	}

	/**
	 * An equal value fires no event, so it does not rerun updateGeometry.
	 */
	public void setCellSize(Dimension cellSize) {
		Dimension oldValue = fieldCellSize;
		fieldCellSize = cellSize;
		firePropertyChange("cellSize", oldValue, cellSize);
	}

	public void setComponentArea(Rectangle componentArea) {
		Rectangle oldValue = fieldComponentArea;
		fieldComponentArea = componentArea;
		firePropertyChange("componentArea", oldValue, componentArea);
	}

	public void setCoordLinesVisible(boolean coordLinesVisible) {
		boolean oldValue = fieldCoordLinesVisible;
		fieldCoordLinesVisible = coordLinesVisible;
		firePropertyChange("coordLinesVisible", Java14Helper
				.Boolean_valueOf(oldValue), Java14Helper
				.Boolean_valueOf(coordLinesVisible));
	}

	public void setCoordVisible(boolean coordVisible) {
		boolean oldValue = fieldCoordVisible;
		fieldCoordVisible = coordVisible;
		firePropertyChange("coordVisible", Java14Helper
				.Boolean_valueOf(oldValue), Java14Helper
				.Boolean_valueOf(coordVisible));
	}

	/**
	 * (0,0) to (99,99) becomes Rectangle(0, 99, 100, 100).
	 */
	public void setRegion(Point llc, Point urc) {
		if (llc.x > urc.x || llc.y > urc.y)
			throw new IllegalArgumentException("invalide corner coordinate");
		setComponentArea(new Rectangle(llc.x, urc.y, urc.x - llc.x + 1, urc.y
				- llc.y + 1));
	}

	private void updateGeometry() {
		Rectangle r = getComponentArea();
		Dimension d = getCellSize();
		if (d == null || r == null)
			return;

		double m00 = d.width;
		double m01 = 0.0;
		// Column r.x maps to pixel x 0 and row r.y to pixel y 0; for r.y 99 and 10-pixel cells,
		// grid y maps to 990 − 10·y.
		double m02 = -r.x * d.width;

		double m10 = 0.0;
		double m11 = -d.height;
		double m12 = r.y * d.height;
		
		gridToComponentTransform = new AffineTransform(m00, m10, m01, m11, m02, m12);

		try {
			componentToGridTransform = gridToComponentTransform.createInverse();
		} catch (NoninvertibleTransformException e) {
			e.printStackTrace();
		}
		// 100 columns of 10 pixels give width 1000; all three size hints are pinned to it.
		Dimension dim = new Dimension(d.width * r.width, d.height * r.height);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
		setSize(dim);
		setBounds(0, 0, dim.width, dim.height);
		JViewport vp = lookupViewport();
		if (vp != null) {
			// A null layout stops the viewport from resizing its view.
			vp.setLayout(null);
			vp.setViewSize(dim);
			vp.setExtentSize(dim);
		}
	}
}
