/*
 * Draws a scrollable chart of cells addressed by N along x and Z along y, with Z growing upward,
 * so the component row of a cell is the matrix maximum y minus Z. Setters fire bean property
 * changes that the inner IvjEventHandler routes to update methods: cell size resizes the panel and
 * headers, matrix changes recompute dimensions, cursor moves repaint and scroll. Cursor moves are
 * first checked by a vetoable change listener against the matrix bounds. Keyboard, mouse and
 * corner buttons move the cursor or scroll the viewport and report cell clicks, selections and
 * moves to registered ChartViewListeners. Painting layers the background, optional grid, optional
 * magic lines, the renderer's chart and the cursor.
 */
package janus.gui.chart.chartview;

import janus.Janis;
import janus.JanisErrorHandler;
import janus.database.MiniMaterialMatrix;
import janus.database.minimaterials.MiniMaterial;
import janus.debug.Trace;
import janus.tools.Java13Helper;
import janus.tools.Java14Helper;
import janus.tools.PopupMenuToolbox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

import org.apache.log4j.Logger;

public  class ChartView extends JPanel
		implements KeyListener, MouseInputListener, Scrollable {

	/**
	 * The Logger is keyed by this class, loaded by name the first time and cached in
	 * chartViewClass, which has no initializer and so is still null when this field is
	 * initialized.
	 */
	private static final Logger logger
	= Logger.getLogger(
		(ChartView.chartViewClass == null) 
		? (ChartView.chartViewClass = loadClass("janus.gui.chart.chartview.ChartView"))
		: ChartView.chartViewClass
	);

	/**
	 * Shared by all instances: initialize applies it as the background, and setBackgroundColor
	 * overwrites it, so later-built views start with the last colour set.
	 */
	private static Color chartBackgroundColor  = new Color(155, 215, 185);
	
	/**
	 * Zero until initialize calls setCellSize(10); the scroll and dimension code divides by this
	 * value.
	 */
	private int fieldCellSize = 0;
	/**
	 * Base colour for grid and magic lines; only setBackgroundColor changes it, so until then
	 * those lines derive from black.
	 */
	private java.awt.Color fieldBackgroundColor = new java.awt.Color(0);
	private java.awt.Color fieldCursorColor = new java.awt.Color(0);
	private boolean fieldShowGrid = false;

	/**
	 * Null until the first cellSize event reaches updateCellDimension; paintGrid, paintMagicLines
	 * and paintChart divide by it.
	 */
	private Dimension cellDimension;
	static final float dash1[] = { 5.0f };
	final static BasicStroke dashed
	= new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Spacing, in cells, of grid lines, header labels and scroll increments; updateDimensions
	 * recomputes it from the cell size.
	 */
	private int step = 1;
	/**
	 * Minimum pixel spacing between grid lines: step is set to 20 / size + 1, which always makes
	 * step * size exceed 20, e.g. size 7 gives step 3 and 21 pixels.
	 */
	private static int GAP_MIN_WIDTH = 20;
	private static final Dimension preferredScrollableViewportSize
	= new Dimension(700, 500);
	private ColumnHeader columnHeader;
	private RowHeader rowHeader;
	private boolean fieldHeaderVisible = false;

	/**
	 * Cursor cell in component cell coordinates, column N and row max.y minus Z; cursorPosition
	 * holds the same cell as (N, Z).
	 */
	private Point fieldCursorLocation = new Point();

	private ChartCursorPainter fieldCursorPainter = null;
	/**
	 * Component cell where the cursor was last painted, so updateCursor can repaint it after a
	 * move.
	 */
	private Point oldLocation = new Point(0, 0);

	private int oldSize = 10;
	protected transient Vector aChartViewListener = null;
	private Point cursorPosition = new java.awt.Point(0, 0);
	/**
	 * Last cell under the mouse, in (N, Z), used by mouseMoved to fire only when the cell changes.
	 */
	private Point mouseLocation = new java.awt.Point(0, 0);

	private MiniMaterialBubble bubble = new MiniMaterialBubble("MiniMaterial Bubble");

	private EvaluationRenderer fieldEvaRenderer = null;
	private javax.swing.JButton ivjLowerLeftCornerButton = null;
	private javax.swing.JButton ivjUpperRightCornerButton = null;

	/**
	 * Pixel where a press started; non-null only between press and release, which is when dragging
	 * scrolls the view.
	 */
	Point dragStartPoint = null;

	/**
	 * Starts as the empty matrix; its minimum and maximum bound the chart size, the cursor range
	 * and every y flip.
	 */
	private MiniMaterialMatrix fieldMiniMaterialMatrix = MiniMaterialMatrix.EMPTY_MATRIX;
	private boolean fieldShowMagicLines = false;
	private ScrollPaneCorner ivjIndicatorCorner = null;

	/**
	 * Only events whose source is this view are routed: evaRenderer, cellSize, headerVisible,
	 * showGrid, cursorLocation, miniMaterialMatrix and showMagicLines each map to one connEtoC
	 * method.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ChartView.this.getUpperRightCornerButton())
				connEtoC2(e);
			if (e.getSource() == ChartView.this.getLowerLeftCornerButton())
				connEtoC3(e);
		}

		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("evaRenderer")))
				connEtoC1(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("cellSize")))
				connEtoC4(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("headerVisible")))
				connEtoC5(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("showGrid")))
				connEtoC6(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("cursorLocation")))
				connEtoC7(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("miniMaterialMatrix")))
				connEtoC8(evt);
			if (evt.getSource() == ChartView.this && (evt.getPropertyName().equals("showMagicLines")))
				connEtoC9(evt);
		}
	}

	/**
	 * Rejects a cursorLocation change whose point lies outside the matrix, which makes
	 * setCursorLocation throw before the field is assigned.
	 */
	class Vetoer implements java.beans.VetoableChangeListener {
		
		public void vetoableChange(java.beans.PropertyChangeEvent evt)
		throws java.beans.PropertyVetoException {
			if (evt.getPropertyName().equals("cursorLocation")) {
				// The new value is copied so the bound check can flip its y without changing the
				// caller's point.
				Point p = new Point((Point)evt.getNewValue());
				if (!isCursorValideLocation(p)) {
					throw new PropertyVetoException(" veto : invalid cursor location ", evt);
				}
			}
		}
	}

	/**
	 * Only this constructor runs initialize, which installs listeners, the cursor painter and the
	 * first cell size.
	 */
	public ChartView() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this does not call initialize, so no listeners, cursor
	 * painter or cell size are installed.
	 */
	public ChartView(java.awt.LayoutManager layout) {
		super(layout);
	}

	public ChartView(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ChartView(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * The listener vector is created lazily; adding the same listener twice makes it receive each
	 * event twice.
	 */
	public void addChartViewListener(ChartViewListener newListener) {
		
		if (aChartViewListener == null) {
			aChartViewListener = new java.util.Vector();
		}

		aChartViewListener.addElement(newListener);
	}

	public void addNotify() {
		// Headers can only be added once the view sits inside a scroll pane, which is why setup
		// happens when the component joins a hierarchy.
		super.addNotify();

		setupHeaders();

		JScrollPane scrollPane = lookupScrollPane();
		// A view not directly inside a scroll pane's viewport keeps the default scroll mode.
		if (scrollPane == null) return;

		Java13Helper.JViewport_setScrollMode(
			scrollPane.getViewport(), 
			Janis.preferredScrollMode
		);
	}

	/**
	 * Aims the viewport at the pixel centre of the cursor cell: with cursor (3, 4), cell size 10
	 * and a 200 by 100 view, the centre is (35, 45) and the target rectangle starts at (-65, -5),
	 * which scrollRectToVisible then clips to the component.
	 */
	public void centerViewPort() {
		Point loc = getCursorLocation();
		int size = getCellSize();
		int xcenter = loc.x * size + size/2;
		int ycenter = loc.y * size + size/2;
		// Assumes the view is in a viewport; lookupViewport returns null otherwise.
		JViewport viewport = lookupViewport();

		Rectangle rect = viewport.getViewRect();

		Dimension d = new Dimension((int)rect.getWidth(), (int)rect.getHeight());

		Point p = new Point(xcenter - (int)d.getWidth()/2, ycenter - (int)d.getHeight()/2);

		Rectangle newRect = new Rectangle(p, d);

		scrollRectToVisible(newRect);
		scrollRectToVisible(newRect);
	}

	/**
	* Brings the cell of nucleus [N, Z] into the center of the display
	*/
	public void centre(int n, int z) {
		// Nothing happens when the view is not directly inside a scroll pane's viewport.
		JViewport vp = lookupViewport();
		if (vp != null) {
			Rectangle cellRect = getNucleusCellRect(n, z);
			Rectangle visibleRect = new Rectangle(vp.getExtentSize());
			// Offsets the view by half the difference in size: with cell x 100, width 10 and a
			// 300-pixel-wide extent, the new x is 100 + (10 - 300) / 2 = -45, later clipped to the
			// component.
			int newVisibleRectX = cellRect.x + (cellRect.width - visibleRect.width) /2;
			int newVisibleRectY = cellRect.y + (cellRect.height - visibleRect.height) /2;
			visibleRect.setLocation(newVisibleRectX, newVisibleRectY);
			scrollRectToVisible(visibleRect);
		}
	}

	/**
	 * The point is read as (N, Z), as returned by getCursorPosition.
	 */
	public void centre(Point p) {
		centre(p.x, p.y);
	}

	/**
	 * Applies the same matrix bound check as Vetoer to cursorLocation changes and logs each call.
	 */
	public void chartView_VetoableChange(java.beans.PropertyChangeEvent e) throws PropertyVetoException {
		if (e.getPropertyName().equals("cursorLocation")) {
			java.awt.Point p = new java.awt.Point((java.awt.Point)e.getNewValue());
			if (!isCursorValideLocation(p)) {
				throw new PropertyVetoException(" veto : invalid cursor location ", e);
			}
		}
		logger.debug("chartView_VetoableChange");
	}

	public void clearChartView() {
		// The evaRenderer event reaches rendererChanged, which only repaints when the renderer is
		// null, leaving an empty chart.
		setEvaRenderer(null);
	}

	/**
	* connEtoC1:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.rendererChanged(Ljanus.gui.chart.chartview.EvaluationRenderer;)V)
	*/
	private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
		try {
			this.rendererChanged(getEvaRenderer());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC2:  (UpperRightCornerButton.action.actionPerformed(java.awt.event.ActionEvent) --> ChartView.upperRightCornerButtonActionPerformed()V)
	*/
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.upperRightCornerButtonActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC3:  (LowerLeftCornerButton.action.actionPerformed(java.awt.event.ActionEvent) --> ChartView.lowerLeftCornerButtonActionPerformed()V)
	*/
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.lowerLeftCornerButtonActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC4:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.updateCellDimension(I)V)
	*/
	private void connEtoC4(java.beans.PropertyChangeEvent arg1) {
		try {
			this.updateCellDimension(getCellSize());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC5:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.setupHeaders()V)
	*/
	private void connEtoC5(java.beans.PropertyChangeEvent arg1) {
		try {
			this.setupHeaders();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC6:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.repaint()V)
	*/
	private void connEtoC6(java.beans.PropertyChangeEvent arg1) {
		try {
			this.repaint();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC7:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.updateCursor()V)
	*/
	private void connEtoC7(java.beans.PropertyChangeEvent arg1) {
		try {
			this.updateCursor();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC8:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.updateDimensions()V)
	*/
	private void connEtoC8(java.beans.PropertyChangeEvent arg1) {
		try {
			this.updateDimensions();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	* connEtoC9:  (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ChartView.repaint()V)
	*/
	private void connEtoC9(java.beans.PropertyChangeEvent arg1) {
		try {
			this.repaint();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Listeners are called in the order they were added; null entries are skipped and an empty or
	 * absent list does nothing after the trace.
	 */
	protected void fireCellClicked(ChartViewEvent event) {
		
		Trace.user.info("ChartView : cell clicked : "+event.getCellCoord());
		
		if (aChartViewListener == null) return;
		int size = aChartViewListener.size();
		ChartViewListener l = null;
		for (int i = 0; i < size; i++) {
			l = (ChartViewListener)aChartViewListener.elementAt(i);
			if (l != null) {
				l.cellClicked(event);
			}
		}
	}

	/**
	 * Public so callers can report a selection themselves; keyPressed uses it for Enter and
	 * mouseClicked for double clicks.
	 */
	public void fireCellSelected(ChartViewEvent event) {
		
		Trace.user.info("ChartView : cell selected : "+event.getCellCoord());
		
		if (aChartViewListener == null) return;
		int size = aChartViewListener.size();
		ChartViewListener l = null;
		for (int i = 0; i < size; i++) {
			l = (ChartViewListener)aChartViewListener.elementAt(i);
			if (l != null) {
				l.cellSelected(event);
			}
		}
	}

	/**
	 * Called only after a cursor move passed the veto, with the new (N, Z) cell.
	 */
	protected void fireCursorMovedOnCell(ChartViewEvent event) {
		
		if (aChartViewListener == null) return;
		int size = aChartViewListener.size();
		ChartViewListener l = null;
		for (int i = 0; i < size; i++) {
			l = (ChartViewListener)aChartViewListener.elementAt(i);
			if (l != null) {
				l.cursorMovedOnCell(event);
			}
		}
	}

	/**
	 * mouseMoved calls this only when the hovered cell changes.
	 */
	protected void fireMouseMovedOnCell(ChartViewEvent event) {
		if (aChartViewListener == null) return;
		int size = aChartViewListener.size();
		ChartViewListener l = null;
		for (int i = 0; i < size; i++) {
			l = (ChartViewListener)aChartViewListener.elementAt(i);
			if (l != null) {
				l.mouseMovedOnCell(event);
			}
		}
	}

	public Color getBackgroundColor() {
		return fieldBackgroundColor;
	}

	public int getCellSize() {
		return fieldCellSize;
	}

	public static Color getChartBackgroundColor() {
		return ChartView.chartBackgroundColor;
	}

	/**
	 * Created lazily so updateDimensions and showHeaders share one header instance.
	 */
	protected ColumnHeader getColumnHeader() {
		if (columnHeader == null) {
			columnHeader = new ColumnHeader();
		}
		return columnHeader;
	}

	public Color getCursorColor() {
		return fieldCursorColor;
	}

	public java.awt.Point getCursorLocation() {
		return fieldCursorLocation;
	}

	public ChartCursorPainter getCursorPainter() {
		return fieldCursorPainter;
	}

	public Point getCursorPosition() {
		return cursorPosition;
	}

	public EvaluationRenderer getEvaRenderer() {
		return fieldEvaRenderer;
	}

	public boolean getHeaderVisible() {
		return fieldHeaderVisible;
	}

	/**
	 * Built once for the upper-left corner, labelling the vertical axis Z and the horizontal axis
	 * N; errors while building go to handleException.
	 */
	private ScrollPaneCorner getIndicatorCorner() {
		if (ivjIndicatorCorner == null) {
			try {
				ivjIndicatorCorner = new janus.gui.chart.chartview.ScrollPaneCorner();
				ivjIndicatorCorner.setName("IndicatorCorner");
				ivjIndicatorCorner.setYLabel("Z");
				ivjIndicatorCorner.setXLabel("N");
				ivjIndicatorCorner.setBounds(96, 355, 38, 47);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjIndicatorCorner;
	}

	private javax.swing.JButton getLowerLeftCornerButton() {
		if (ivjLowerLeftCornerButton == null) {
			try {
				ivjLowerLeftCornerButton = new javax.swing.JButton();
				ivjLowerLeftCornerButton.setName("LowerLeftCornerButton");
				ivjLowerLeftCornerButton.setText("");
				ivjLowerLeftCornerButton.setBounds(22, 166, 85, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLowerLeftCornerButton;
	}

	public MiniMaterialMatrix getMiniMaterialMatrix() {
		return fieldMiniMaterialMatrix;
	}

	private java.awt.Point getMouseLocation() {
		return mouseLocation;
	}

	/**
	 * Pixel rectangle of a cell: x counts columns from the matrix minimum x and y counts rows down
	 * from the maximum y, e.g. min x 0, max y 120, cell 10 gives (100, 1120) for N 10, Z 8.
	 */
	protected Rectangle getNucleusCellRect(int aN, int aZ) {
		int x = (aN - getMiniMaterialMatrix().getMin().x) * getCellSize();
		int y = (getMiniMaterialMatrix().getMax().y - aZ) * getCellSize();
		return new Rectangle(x, y, getCellSize(), getCellSize());
	}

	public Dimension getPreferredScrollableViewportSize() {
		return preferredScrollableViewportSize;
	}

	protected RowHeader getRowHeader() {
		if (rowHeader == null) {
			rowHeader = new RowHeader();
		}
		return rowHeader;
	}

	/**
	 * A page scroll is the visible size minus one step: width 700, cell 10 and step 3 give 670
	 * pixels.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		int maxUnitIncrement = getCellSize() * step;

		if (orientation == SwingConstants.HORIZONTAL) {
			return visibleRect.width - maxUnitIncrement;
		} else {
			return visibleRect.height - maxUnitIncrement;
		}
	}

	/**
	 * Neither dimension tracks the viewport, because updateDimensions fixes the panel to the
	 * matrix size.
	 */
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	/**
	 * Returns the distance to the next multiple of cell size times step, so line scrolling lands
	 * on the same grid as the grid lines and headers.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		int maxUnitIncrement = getCellSize() * step;
		int currentPosition = 0;
		if (orientation == SwingConstants.HORIZONTAL)
			currentPosition = visibleRect.x;
		else
			currentPosition = visibleRect.y;
		// With cell 10 and step 3 the unit is 30: from x 45 backward gives 15 and forward gives
		// 15; from x 60 backward the remainder is 0, so a full 30 is returned.
		if (direction < 0) {
			int newPosition =
				currentPosition - (currentPosition / maxUnitIncrement) * maxUnitIncrement;
			return (newPosition == 0) ? maxUnitIncrement : newPosition;
		} else
			return ((currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement
				- currentPosition;
	}

	public boolean getShowGrid() {
		return fieldShowGrid;
	}

	public boolean getShowMagicLines() {
		return fieldShowMagicLines;
	}

	private int getStep() {
		return step;
	}

	private javax.swing.JButton getUpperRightCornerButton() {
		if (ivjUpperRightCornerButton == null) {
			try {
				ivjUpperRightCornerButton = new javax.swing.JButton();
				ivjUpperRightCornerButton.setName("UpperRightCornerButton");
				ivjUpperRightCornerButton.setText("");
				ivjUpperRightCornerButton.setBounds(21, 204, 85, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUpperRightCornerButton;
	}

	/**
	* Handles uncaught Exceptions... Forwards Exception to ErrorHandler.
	* @param exception java.lang.Throwable
	*/
	private void handleException(java.lang.Throwable exception) {
		// Every caught Throwable from the generated connection and getter methods ends up here and
		// is handed to JanisErrorHandler.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Empties both header viewports and removes the two corner buttons; a view outside a scroll
	 * pane is left alone.
	 */
	private void hideHeaders() {
		JScrollPane scrollPane = lookupScrollPane();
		if (scrollPane == null) return;
		JViewport c = scrollPane.getColumnHeader();
		if (c != null) {
			c.removeAll();
		}
		JViewport r = scrollPane.getRowHeader();
		if (r != null) {
			r.removeAll();
		}
		scrollPane.remove(getLowerLeftCornerButton());
		scrollPane.remove(getUpperRightCornerButton());
		scrollPane.revalidate();
	}

	/**
	 * Registering the property listener here must precede the setters in initialize, or their
	 * events would not reach the update methods.
	 */
	private void initConnections() throws java.lang.Exception {
		this.addPropertyChangeListener(ivjEventHandler);
		getUpperRightCornerButton().addActionListener(ivjEventHandler);
		getLowerLeftCornerButton().addActionListener(ivjEventHandler);
	}

	/**
	* Initializes the component, its listeners and connections.
	*/
	private void initialize() {
		try {
			// Dragging with the mouse scrolls the viewport
			MouseListener dragMouseListener = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					dragStartPoint = new Point(e.getX(), e.getY());
				}
				public void mouseReleased(MouseEvent e) {
					dragStartPoint = null;
				}
				
			};
			MouseMotionListener dragMouseMotionListener = new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (ChartView.this.dragStartPoint != null) {
						JViewport viewport = lookupViewport();
						Rectangle rect = viewport.getViewRect();
						
						// Moves the view opposite to the drag distance and clamps at zero so the
						// position never goes negative.
						int x = Math.max(0, rect.x - ((int)e.getPoint().getX() - (int)ChartView.this.dragStartPoint.getX()) );
						int y = Math.max(0, rect.y - ((int)e.getPoint().getY() - (int)ChartView.this.dragStartPoint.getY()) );
						viewport.setViewPosition(new Point(x, y));
					}
				}
			};
			addMouseListener(dragMouseListener);
			addMouseMotionListener(dragMouseMotionListener);
			setName("ChartView");
			setLayout(null);
			setSize(160, 120);
			// Runs before setCellSize below, so the cellSize event builds cellDimension and sizes
			// the panel.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// The veto listener is added after the try block, so it is installed even if the
		// connection setup failed.
		addVetoableChangeListener(new Vetoer());
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		setCursorPainter(new DefaultChartCursorPainter(Color.red));
		// Changing from the initial 0 to 10 fires cellSize, which builds cellDimension and
		// computes step and the panel size.
		setCellSize(10);
		setBackground(chartBackgroundColor);
	}

	/**
	 * The point is in component cells; its row is flipped back to Z before both coordinates are
	 * compared with the matrix minimum and maximum, bounds included.
	 */
	public boolean isCursorValideLocation(Point pt) {
		Point p = new Point(pt);
		p.y = getMiniMaterialMatrix().getMax().y - p.y;
		
		return (getMiniMaterialMatrix().getMax().y >= p.y &&
			getMiniMaterialMatrix().getMax().x >= p.x &&
			getMiniMaterialMatrix().getMin().y <= p.y &&
			getMiniMaterialMatrix().getMin().x <= p.x);
	}

	/**
	 * Lets the panel take keyboard focus so keyPressed can move the cursor.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	public void keyPressed(KeyEvent e) {
		int delta = 1;
		// Holding Ctrl multiplies every cursor step by five.
		boolean accelerated = (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
		if (accelerated) delta = 5;

		int keyCode = e.getKeyCode();
		
		Trace.user.info("ChartView : key "+e.getKeyText(keyCode)+" ("+keyCode+")");
		
		switch (keyCode) {
		case KeyEvent.VK_LEFT :
		case KeyEvent.VK_NUMPAD4 :
			moveCursor(-delta, 0);
			break;
		case KeyEvent.VK_RIGHT :
		case KeyEvent.VK_NUMPAD6 :
			moveCursor(delta, 0);
			break;
		// Up increases Z because cursorPosition uses Z growing upward, while the screen row
		// decreases.
		case KeyEvent.VK_UP :
		case KeyEvent.VK_NUMPAD8 :
			moveCursor(0, delta);
			break;
		case KeyEvent.VK_DOWN :
		case KeyEvent.VK_NUMPAD2 :
			moveCursor(0, -delta);
			break;
		case KeyEvent.VK_NUMPAD1 :
			// Only these two diagonals scale x when accelerated: round(5 * 1.473) = 7, so Ctrl
			// with numpad 1 moves by (-7, -5), while numpad 3 and 7 move by (5, -5) and (-5, 5).
			moveCursor(-Math.round( delta * (accelerated ? 1.473f : 1.0f)), -delta);
			break;
		case KeyEvent.VK_NUMPAD3 :
			moveCursor(delta, -delta);
			break;
		case KeyEvent.VK_NUMPAD7 :
			moveCursor(-delta, delta);
			break;
		case KeyEvent.VK_NUMPAD9 :
			moveCursor( Math.round(delta * (accelerated ? 1.473f : 1.0f)), delta);
			break;
		case KeyEvent.VK_NUMPAD5 :
			centre(getCursorPosition());
			break;
		case KeyEvent.VK_ENTER :
			// Enter reports the cursor cell as selected without moving it.
			java.awt.Point p = getCursorPosition();
			fireCellSelected(new ChartViewEvent(this, p));
			break;
		case KeyEvent.VK_ADD :
			zoom(1.25f);
			break;
		case KeyEvent.VK_SUBTRACT:
			zoom(0.75f);
			break;
		case KeyEvent.VK_MULTIPLY :
			// Multiply and divide jump straight to cell sizes 5 and 50; plus and minus zoom
			// relative to the current size.
			setCellSize(5);
			break;
		case KeyEvent.VK_DIVIDE :
			setCellSize(50);
			break;
		}
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}

	/**
	 * Returns the scroll pane only when this panel is the view of its viewport, not just nested
	 * somewhere inside it.
	 */
	private JScrollPane lookupScrollPane() {
		
		Container p = getParent();
		if (p instanceof javax.swing.JViewport) {
			Container gp = p.getParent();
			if (gp instanceof javax.swing.JScrollPane) {
				
				JScrollPane scrollPane = (javax.swing.JScrollPane)gp;
				
				/**
				Make certain we are the viewport
				*/
				javax.swing.JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return null;
				}
				
				return scrollPane;
			}
		}
		return null;
	}

	/**
	 * Same parent and view checks as lookupScrollPane, but returns the viewport.
	 */
	final javax.swing.JViewport lookupViewport() {
		Container p = getParent();
		if (p instanceof javax.swing.JViewport) {
			Container gp = p.getParent();
			if (gp instanceof javax.swing.JScrollPane) {
				javax.swing.JScrollPane scrollPane = (javax.swing.JScrollPane)gp;

				/**
				Make certain we are the viewport
				*/
				javax.swing.JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) 
					return null;
					return scrollPane.getViewport();
			}
		}
		return null;
	}

	/**
	 * Shifts the visible rectangle one grid step left and one step down, scrolling only if the
	 * shifted rectangle still lies wholly inside the panel.
	 */
	public void lowerLeftCornerButtonActionPerformed() {
		
		Trace.user.info("ChartView : lower left corner button");
		
		JScrollPane spane = lookupScrollPane();
		if (spane == null) return;

		javax.swing.JViewport viewport = spane.getViewport();
		Rectangle rect = viewport.getViewRect();
		// The backward horizontal and forward vertical increments snap the move to the step grid.
		int dx = getScrollableUnitIncrement(rect, SwingConstants.HORIZONTAL, -1);
		int dy = getScrollableUnitIncrement(rect, SwingConstants.VERTICAL, 1);
		rect.translate(-dx, dy);
		Rectangle thisRect = new Rectangle(getSize());
		if (thisRect.contains(rect))
			scrollRectToVisible(rect);
	}

	/**
	* main entrypoint - starts the part when it is run as an application
	* @param args java.lang.String[]
	*/
	public static void main(java.lang.String[] args) {
		
		try {
			// Stand-alone launcher: shows one view in a frame sized to the panel's initial 160 by
			// 120 pixels and exits on close.
			JFrame frame = new JFrame();
			ChartView aChartView = new ChartView();
			frame.setContentPane(aChartView);
			frame.setSize(aChartView.getSize());
			frame.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);;
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void mouseClicked(MouseEvent e) {

		// Clicking gives the panel focus so the arrow keys work afterwards.
		Java14Helper.Component_requestFocusInWindow(this);
		
		// AWT reports a click count of 1 before 2 in a double click, so cellClicked fires before
		// cellSelected; counts above 2 fire nothing.
		if (e.getClickCount() == 1) {
			java.awt.Point p = e.getPoint();
			// Converts the pixel to (N, Z) in place before it is put in the event.
			pixelToCell(p);
			fireCellClicked(new ChartViewEvent(this, p));
		}
		if (e.getClickCount() == 2) {
			java.awt.Point p = e.getPoint();
			pixelToCell(p);
			fireCellSelected(new ChartViewEvent(this, p));
		}
	}

	public void mouseDragged(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {
		java.awt.Point p = e.getPoint();
		pixelToCell(p);
		// mouseLocation starts at (0, 0), so the first move over cell (0, 0) fires nothing.
		if (!p.equals(getMouseLocation())) {
			// Mouse has moved onto another cell, we fire an event
			fireMouseMovedOnCell(new ChartViewEvent(this, p));
			setMouseLocation(p);
		}
	}

	public void mousePressed(MouseEvent e) {
		// Both press and release are checked because platforms report the popup trigger on one or
		// the other.
		if (e.isPopupTrigger()) {
			showBubble(e);
			return;
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showBubble(e);
			return;
		}
	}

	/**
	 * dx and dy are in (N, Z) units, so a positive dy moves up on screen.
	 */
	public void moveCursor(int dx, int dy) {
		Point p = new Point(getCursorPosition());
		p.translate(dx, dy);
		this.moveCursorTo(p.x, p.y);
	}

	public void moveCursorTo(int N, int Z) {
		int x = N;
		// Converts Z to the component row before the veto check: with max y 120, Z 8 becomes row
		// 112.
		int y = this.getMiniMaterialMatrix().getMax().y - Z;
		try {
			// A vetoed location throws before cursorPosition changes or the event fires, so the
			// cursor keeps its old cell and the user hears a beep.
			setCursorLocation(new Point(x, y));
			setCursorPosition(new Point(N, Z));
			fireCursorMovedOnCell(new ChartViewEvent(this, new Point(N, Z)));
		} catch (java.beans.PropertyVetoException e) {
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}

	public void moveCursorTo(Point p) {
		this.moveCursorTo(p.x, p.y);
	}

	protected void paintChart(Graphics2D g) {
		
		// Converts the clip to the covered cell range, then flips rows to Z: clip y 0 to 99 with
		// cell 10 and max y 120 gives rows 0 to 9 and Z bounds 110 to 120.
		Rectangle rect = g.getClipBounds();

		int xlow = (rect.x) / cellDimension.width;
		int xhigh = (rect.x + rect.width - 1) / cellDimension.width;
		int ylow = (rect.y) / cellDimension.height;
		int yhigh = (rect.y + rect.height - 1) / cellDimension.height;

		rect.setBounds(xlow, ylow, xhigh - xlow + 1, yhigh - ylow + 1);

		// x1 is the first covered column and x2 is that column plus the count, e.g. clip x 15
		// width 30 gives 1 and 5.
		int x1 = rect.x;
		int y1 = getMiniMaterialMatrix().getMax().y - (rect.y + rect.height);
		
		int x2 = rect.x + rect.width;
		int y2 = getMiniMaterialMatrix().getMax().y - rect.y;

		if (fieldEvaRenderer != null)
			fieldEvaRenderer.render(g, x1, y1, x2, y2);
	}

	public void paintComponent(Graphics g) {
		
		// Layers are painted in this order so the chart covers the grid and lines, and the cursor
		// is always on top.
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D)g;

		if (getShowGrid()) {
			paintGrid(g2d);
		}

		if (getShowMagicLines()) {
			paintMagicLines(g2d);
		}

		if (fieldEvaRenderer != null) {
			paintChart(g2d);
		}

		paintCursor(g2d);
	}

	/**
	 * Paints only when the clip touches the cursor cell, so repaints of other regions skip the
	 * cursor painter.
	 */
	public void paintCursor(Graphics2D g) {
		java.awt.Point location = getCursorLocation();
		int size = getCellSize();
		Rectangle rect = new Rectangle(location.x * size, location.y * size, size, size);
		if (g.getClipBounds().intersects(rect))
			getCursorPainter().paintCursor(g, rect);
	}

	protected void paintGrid(Graphics2D g) {

		Stroke tmpStroke = g.getStroke();

		Rectangle clipRect = g.getClipBounds();

		java.awt.Point pt = new java.awt.Point(clipRect.getLocation());
		int size = getCellSize();
		// Rounds the clip origin down to a cell that is a multiple of step so lines stay at fixed
		// columns while scrolling: clip x 47, cell 10, step 3 gives cell 3 and a first line at 35.
		pixelToCell(pt, cellDimension);
		pt.x = (pt.x / step) * step;
		pt.y = (pt.y / step) * step;

		int xLimit = clipRect.x + clipRect.width;
		// Lines pass through cell centres, drawn as a darker pixel column followed by a brighter
		// one.
		for (int x = pt.x * size + size / 2; x < xLimit; x += size * step) {
			g.setColor(fieldBackgroundColor.darker());
			g.drawLine(x, clipRect.y, x, clipRect.y + clipRect.height);
			g.setColor(fieldBackgroundColor.brighter());
			g.drawLine(x + 1, clipRect.y, x + 1, clipRect.y + clipRect.height);
		}

		int yLimit = clipRect.y + clipRect.height;
		for (int y = pt.y * size + size / 2; y < yLimit; y += size * step) {
			g.setColor(fieldBackgroundColor.darker());
			g.drawLine(clipRect.x, y, clipRect.x + clipRect.width, y);
			g.setColor(fieldBackgroundColor.brighter());
			g.drawLine(clipRect.x, y + 1, clipRect.x + clipRect.width, y + 1);
		}

		g.setStroke(tmpStroke);
	}

	protected void paintMagicLines(Graphics2D g) {

		Rectangle clipRect = g.getClipBounds();

		java.awt.Point pt = new java.awt.Point(clipRect.getLocation());
		int size = getCellSize();
		pixelToCell(pt, cellDimension);
		pt.x = (pt.x / step) * step;
		pt.y = (pt.y / step) * step;

		int xLimit = clipRect.x + clipRect.width;
		int yLimit = clipRect.y + clipRect.height;

		// Each value gives a vertical line through the centre of that column and a horizontal line
		// through row max y minus that value: value 8, cell 10, max y 120 gives x 85 and y 1125.
		int[] magicLines = {2, 8, 20, 28, 50, 82, 126};
		int matMaxY = getMiniMaterialMatrix().getMax().y;
		for (int i = 0; i < magicLines.length; i++) {
			
			int x = magicLines[i]  * size + size / 2;
			int y = (matMaxY - magicLines[i]) * size + size / 2;
			
			// Vertical lines
			if (x >= clipRect.x && x <= xLimit) {
				g.setColor(fieldBackgroundColor.brighter());
				g.drawLine(x - 1, clipRect.y, x - 1, clipRect.y + clipRect.height);
				g.setColor(fieldBackgroundColor);
				g.drawLine(x + 0, clipRect.y, x + 0, clipRect.y + clipRect.height);
				g.setColor(fieldBackgroundColor.darker());
				g.drawLine(x + 1, clipRect.y, x + 1, clipRect.y + clipRect.height);
			}
			
			// Horizontal lines
			if (y >= clipRect.y && y <= yLimit) {
				g.setColor(fieldBackgroundColor.brighter());
				g.drawLine(clipRect.x, y - 1, clipRect.x + clipRect.width, y - 1);
				g.setColor(fieldBackgroundColor);
				g.drawLine(clipRect.x, y + 0, clipRect.x + clipRect.width, y + 0);
				g.setColor(fieldBackgroundColor.darker());
				g.drawLine(clipRect.x, y + 1, clipRect.x + clipRect.width, y + 1);
			}
		}
	}

	/**
	 * Converts a pixel to (N, Z) in place: cell 10, max y 120 turns pixel (57, 33) into (5, 117).
	 */
	public void pixelToCell(java.awt.Point pt) {
		int size = getCellSize();
		pt.x = pt.x / size;
		pt.y = getMiniMaterialMatrix().getMax().y - pt.y / size;
	}

	/**
	 * Plain cell indices in component cells, without any row flip.
	 */
	public static void pixelToCell(java.awt.Point pt, java.awt.Dimension cellDim) {

		int x = pt.x / cellDim.width;
		int y = pt.y / cellDim.height;
	
		pt.setLocation(x, y);
	}

	/**
	 * Turns a pixel rectangle into the range of cells it touches: x 15 width 30 with cells of 10
	 * spans columns 1 to 4, a width of 4.
	 */
	public static void pixelToCell(java.awt.Rectangle rect, java.awt.Dimension cellDim) {

		int xlow = (rect.x) / cellDim.width;
		int xhigh = (rect.x + rect.width - 1) / cellDim.width;
		int ylow = (rect.y) / cellDim.height;
		int yhigh = (rect.y + rect.height - 1) / cellDim.height;

		rect.setBounds(xlow, ylow, xhigh - xlow + 1, yhigh - ylow + 1);
	}

	/**
	 * Removes the first occurrence only, so a listener added twice stays registered once.
	 */
	public void removeChartViewListener(ChartViewListener newListener) {
		if (aChartViewListener != null) {
			aChartViewListener.removeElement(newListener);
		}
	}

	public void removeNotify() {
		super.removeNotify();
	}

	/**
	 * Keeps the new renderer's zoom in step with the cell size and gives the bubble the painter's
	 * filter before repainting.
	 */
	protected void rendererChanged(EvaluationRenderer newRenderer) {
		if (newRenderer != null) {
			newRenderer.setZoomLevel(getCellSize());
			bubble.getBubbleComponent().setFilter(newRenderer.getPainter().getFilter());
		}
		repaint();
	}

	public void scrollRectToVisible(Rectangle rect) {
		// Clipping to the panel keeps scroll requests from asking for area beyond the chart, such
		// as the negative origins computed by the centring methods.
		super.scrollRectToVisible(rect.intersection(new Rectangle(getSize())));
	}

	/**
	 * Also replaces the shared chart background used by views built later, and feeds the grid and
	 * magic line colours.
	 */
	public void setBackgroundColor(java.awt.Color backgroundColor) {

		Color oldValue = fieldBackgroundColor;
		fieldBackgroundColor = backgroundColor;

		setBackground(backgroundColor);

		setChartBackgroundColor(backgroundColor);
		firePropertyChange("backgroundColor", oldValue, backgroundColor);
	}

	public void setCellSize(int cellSize) {
		int oldValue = fieldCellSize;
		fieldCellSize = cellSize;
		// Bean support fires nothing when old and new are equal Integers, so setting the current
		// size does not resize or recompute step.
		firePropertyChange("cellSize", new Integer(oldValue), new Integer(cellSize));
	}

	public static void setChartBackgroundColor(Color newChartBackgroundColor) {
		chartBackgroundColor = newChartBackgroundColor;
	}

	protected void setColumnHeader(ColumnHeader newColumnHeader) {
		columnHeader = newColumnHeader;
	}

	/**
	 * Only the cursor cell is repainted, since nothing else uses the cursor colour.
	 */
	public void setCursorColor(java.awt.Color cursorColor) {
		java.awt.Color oldValue = fieldCursorColor;
		fieldCursorColor = cursorColor;

		getCursorPainter().setCursorColor(cursorColor);
		java.awt.Point loc = getCursorLocation();
		int size = getCellSize();
		Rectangle rect = new Rectangle(loc.x * size, loc.y * size, size, size);
		repaint(rect);

		firePropertyChange("cursorColor", oldValue, cursorColor);
	}

	public void setCursorLocation(java.awt.Point cursorLocation)
		throws java.beans.PropertyVetoException {
		Point oldValue = fieldCursorLocation;

		// Vetoers see the change first; if one throws, the field and cursorPosition stay
		// unchanged. Bean support skips the check when the new point equals the current one.
		this.fireVetoableChange("cursorLocation", oldValue, cursorLocation);

		fieldCursorLocation = cursorLocation;

		// A null old value makes the event fire even for an equal point, so updateCursor always
		// runs after a successful set.
		firePropertyChange("cursorLocation", null, cursorLocation);
	}

	public void setCursorPainter(ChartCursorPainter cursorPainter) {
		ChartCursorPainter oldValue = fieldCursorPainter;
		fieldCursorPainter = cursorPainter;
		firePropertyChange("cursorPainter", oldValue, cursorPainter);
	}

	private void setCursorPosition(java.awt.Point newCursorPosition) {
		cursorPosition = newCursorPosition;
	}

	public void setEvaRenderer(EvaluationRenderer evaRenderer) {
		EvaluationRenderer oldValue = fieldEvaRenderer;
		fieldEvaRenderer = evaRenderer;
		// The evaRenderer event leads to rendererChanged, which syncs zoom and filter.
		firePropertyChange("evaRenderer", oldValue, evaRenderer);
	}

	public void setHeaderVisible(boolean headerVisible) {
		
		boolean oldValue = fieldHeaderVisible;
		fieldHeaderVisible = headerVisible;
		// The headerVisible event calls setupHeaders, which shows or hides headers only when
		// inside a scroll pane.
		firePropertyChange("headerVisible", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(headerVisible));
	}

	public void setMiniMaterialMatrix(MiniMaterialMatrix miniMaterialMatrix) {
		MiniMaterialMatrix oldValue = fieldMiniMaterialMatrix;
		fieldMiniMaterialMatrix = miniMaterialMatrix;
		// Recomputes the cursor row against the new maximum y without a veto check, and updates
		// oldLocation so updateCursor does not repaint a stale cell.
		fieldCursorLocation = new Point(cursorPosition.x, miniMaterialMatrix.getMax().y - cursorPosition.y);
		oldLocation.setLocation(fieldCursorLocation);

		// The miniMaterialMatrix event makes updateDimensions resize the panel and headers to the
		// new bounds.
		firePropertyChange("miniMaterialMatrix", oldValue, miniMaterialMatrix);
	}

	private void setMouseLocation(java.awt.Point newMouseLocation) {
		mouseLocation = newMouseLocation;
	}

	protected void setRowHeader(RowHeader newRowHeader) {
		rowHeader = newRowHeader;
	}

	public void setShowGrid(boolean showGrid) {
		
		boolean oldValue = fieldShowGrid;
		fieldShowGrid = showGrid;
		firePropertyChange("showGrid", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(showGrid));
	}

	public void setShowMagicLines(boolean showMagicLines) {
		boolean oldValue = fieldShowMagicLines;
		fieldShowMagicLines = showMagicLines;
		firePropertyChange("showMagicLines", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(showMagicLines));
	}

	private void setStep(int newStep) {
		step = newStep;
	}

	private void setupHeaders() {
		
		if (getHeaderVisible())
			showHeaders();
		else
			hideHeaders();
	}

	/**
	* Shows the bubble of the cell under a popup trigger.
	*/
	private void showBubble(java.awt.event.MouseEvent e) {
		// No bubble without a renderer, since the material lookup goes through its matrix.
		if (getEvaRenderer() == null) return;
		java.awt.Point p = e.getPoint();
		pixelToCell(p);
		// A popup trigger also counts as a click on the cell under the mouse.
		fireCellClicked(new ChartViewEvent(this, p));
		MiniMaterial mMat
		= getEvaRenderer().getMatrix().getMiniMaterial(p.y, p.x);
		
		Trace.user.info("ChartView : display bubble : "+p.y+", "+p.x);
		
		// An already visible bubble is updated in place; a new one is shown only when a material
		// exists for the cell.
		if (mMat != null) {
			bubble.getBubbleComponent().setMiniMaterial(mMat);
		}

		if (!bubble.isShowing()) {
			if (mMat != null) {
				Point location = PopupMenuToolbox.getSuitablePoint(bubble, e);
				bubble.show(this, location.x, location.y);
			}
		}
	}

	private void showHeaders() {
		
		// Installs headers, corner indicator and both scroll buttons, with a table-style border,
		// only when this view is the scroll pane's view.
		JScrollPane scrollPane = lookupScrollPane();
		if (scrollPane == null) return;

		scrollPane.setColumnHeaderView(getColumnHeader());
		scrollPane.setRowHeaderView(getRowHeader());
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, getIndicatorCorner());
		scrollPane.setCorner(
			JScrollPane.LOWER_LEFT_CORNER,
			getLowerLeftCornerButton());
		scrollPane.setCorner(
			JScrollPane.UPPER_RIGHT_CORNER,
			getUpperRightCornerButton());
		scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
		scrollPane.revalidate();
	}

	/**
	 * Both conversions flip the row against maxY, so each undoes the other: with maxY 120, Z 8
	 * becomes row 112 and back.
	 */
	public static void toComponentCoordinate(java.awt.Point pt, int maxY) {
		int x = pt.x;
		int y = maxY - pt.y;
		pt.setLocation(x, y);
	}

	public static void toUserCoordinate(java.awt.Point pt, int maxY) {
		int x = pt.x;
		int y = maxY - pt.y;
		pt.setLocation(x, y);
	}

	public void updateCellDimension(int size) {
		// Shared by paintGrid, paintMagicLines and paintChart for pixel to cell division.
		cellDimension = new Dimension(size, size);
		updateDimensions();
	}

	protected void updateCursor() {
		Point location = new Point(getCursorLocation());
		int size = getCellSize();
		// The previous cursor cell is repainted first so the old cursor is erased.
		if (oldLocation != null && !location.equals(oldLocation)) {
			Rectangle rect = new Rectangle(oldLocation.x * size, oldLocation.y * size, size, size);
			repaint(rect);
		}
		oldLocation.setLocation(location);
		Rectangle rect = new Rectangle(location.x * size, location.y * size, size, size);
		JViewport viewport = lookupViewport();
		// Scrolling is requested when the cursor cell leaves the view; otherwise only the cursor
		// cell is repainted.
		if (viewport != null && !viewport.getViewRect().contains(rect)) {
			scrollRectToVisible(rect);
		} else {
			Graphics2D g = (Graphics2D)getGraphics();
			repaint(rect);
		}
	}

	protected void updateDimensions() {
		
		Rectangle oldRect = null;
		Rectangle newRect = null;

		// A view outside a viewport still resizes but skips the re-centring at the end.
		JViewport viewport = lookupViewport();
		if (viewport != null) {
			oldRect = viewport.getViewRect();
		}

		if (fieldEvaRenderer != null)
			fieldEvaRenderer.setZoomLevel(fieldCellSize);

		int size = getCellSize();

		// Cell 10 gives step 3, cell 5 gives step 5 and cell 50 gives step 1, keeping grid lines
		// and labels over 20 pixels apart.
		int stp = GAP_MIN_WIDTH / size + 1;
		setStep(stp);

		// The panel covers every column and row of the matrix inclusively: x from 0 to 179 with
		// cell 10 gives 1800 pixels.
		int w =
			(getMiniMaterialMatrix().getMax().x - getMiniMaterialMatrix().getMin().x + 1)
				* (size);
		int h =
			(getMiniMaterialMatrix().getMax().y - getMiniMaterialMatrix().getMin().y + 1)
				* (size);

		ColumnHeader ch = getColumnHeader();
		ch.setPreferredWidth(w);
		// Columns count upward from 0; rows count downward from the matrix maximum y, matching the
		// flipped Z axis.
		ch.setOrigin(0);
		ch.setDirection(1);
		ch.setUnit(size);
		ch.setStep(stp);
		ch.repaint();

		RowHeader rh = getRowHeader();
		rh.setPreferredHeight(h);
		rh.setOrigin(getMiniMaterialMatrix().getMax().y);
		rh.setDirection(-1);
		rh.setUnit(size);
		rh.setStep(stp);
		rh.repaint();

		Dimension dim = new Dimension(w, h);
		if (viewport != null)
			viewport.setViewSize(dim);
		// Preferred, minimum, maximum and actual size are all fixed so layout cannot stretch the
		// chart.
		setPreferredSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		setSize(dim);
		JScrollPane sp = lookupScrollPane();
		if (sp != null)
			sp.validate();

		if (oldRect != null) {
			// After a resize the cursor cell is brought back to the centre of the view.
			centre(getCursorPosition());
		}
	}

	/**
	 * Same steps as updateDimensions, but the size comes from a cellSize event and an unchanged
	 * size returns after updating the renderer zoom.
	 */
	protected void updateDimensions(java.beans.PropertyChangeEvent e) {
		
		Rectangle oldRect = null;
		Rectangle newRect = null;

		JViewport viewport = lookupViewport();
		if (viewport != null) {
			oldRect = viewport.getViewRect();
		}

		if (fieldEvaRenderer != null)
			fieldEvaRenderer.setZoomLevel(fieldCellSize);

		int newSize = ((Integer)e.getNewValue()).intValue();
		int oldSize = ((Integer)e.getOldValue()).intValue();
		if (oldSize == newSize) return;

		int stp = GAP_MIN_WIDTH / newSize + 1;
		setStep(stp);

		int w =
			(getMiniMaterialMatrix().getMax().x - getMiniMaterialMatrix().getMin().x + 1)
				* (newSize);
		int h =
			(getMiniMaterialMatrix().getMax().y - getMiniMaterialMatrix().getMin().y + 1)
				* (newSize);

		ColumnHeader ch = getColumnHeader();
		ch.setPreferredWidth(w);
		ch.setOrigin(0);
		ch.setDirection(1);
		ch.setUnit(newSize);
		ch.setStep(stp);
		ch.repaint();

		RowHeader rh = getRowHeader();
		rh.setPreferredHeight(h);
		rh.setOrigin(getMiniMaterialMatrix().getMax().y);
		rh.setDirection(-1);
		rh.setUnit(newSize);
		rh.setStep(stp);
		rh.repaint();

		Dimension dim = new Dimension(w, h);
		if (viewport != null)
			viewport.setViewSize(dim);
		setPreferredSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		setSize(dim);
		JScrollPane sp = lookupScrollPane();
		if (sp != null)
			sp.validate();

		if (oldRect != null) {
			centre(getCursorPosition());
		}
	}

	/**
	 * Shifts the visible rectangle one grid step right and one step up, scrolling only if the
	 * result still lies wholly inside the panel.
	 */
	public void upperRightCornerButtonActionPerformed() {

		Trace.user.info("ChartView : upper right corner button");
		
		JScrollPane spane = lookupScrollPane();
		if (spane == null) return;

		javax.swing.JViewport viewport = spane.getViewport();
		Rectangle rect = viewport.getViewRect();
		int dx = getScrollableUnitIncrement(rect, SwingConstants.HORIZONTAL, 1);
		int dy = getScrollableUnitIncrement(rect, SwingConstants.VERTICAL, -1);
		rect.translate(dx, -dy);
		Rectangle thisRect = new Rectangle(getSize());
		if (thisRect.contains(rect))
			scrollRectToVisible(rect);
	}

	/**
	 * Rounds the scaled size and keeps it within 1 to 500: 10 grows to 13 and shrinks back to 10,
	 * but 1 times 1.25 rounds to 1 and 2 times 0.75 rounds to 2, so those sizes do not change.
	 */
	private void zoom(float magnitude) {
		int cellSize = getCellSize();
		int newCellSize = Math.round(cellSize * magnitude);
		if (newCellSize >= 1 && newCellSize <= 500) {
			setCellSize(newCellSize);
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError so the static logger setup needs no checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} 

	static Class chartViewClass;
}
