package janus.gui.viewer.decaypath;

import janus.database.IsotopeMaterialId;
import janus.tools.TimeToolbox;
import janus.view.decaypath.ArrowDisplayProperty;
import janus.view.decaypath.CellDisplayProperty;
import janus.view.decaypath.DecayPathArrow;
import janus.view.decaypath.DecayPathCell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JPanel;

/**
 * Places the cells of a decay path on a grid and draws it. The rows are the
 * Z values (highest on top); subclasses choose the columns (N or A). An empty
 * row and column of cells surround the path; a cell is zoomLevel pixels wide.
 */
public abstract class CoordinateManager {

	/** Number of empty cells around the path. */
	private static final int MARGIN = 1;
	private static final int DEFAULT_ZOOM = 40;

	protected DecayPathPane pane;
	private int zoomLevel = DEFAULT_ZOOM;

	/** Bounds of the path, in column and row values. */
	protected int minX, maxX, minY, maxY;

	protected CoordinateManager(DecayPathPane pane) {
		this.pane = pane;
	}

	/**
	 * @return the value of the column of the given nuclide.
	 */
	protected abstract int getX(IsotopeMaterialId id);

	/**
	 * Sets the bounds of the path from its N and Z bounds.
	 */
	public abstract void setDimensions(int minN, int maxN, int minZ, int maxZ);

	protected int getColumnsCount() {
		return maxX - minX + 1 + 2 * MARGIN;
	}

	protected int getRowsCount() {
		return maxY - minY + 1 + 2 * MARGIN;
	}

	public int getPixelWidth() {
		return getColumnsCount() * zoomLevel;
	}

	public int getPixelHeight() {
		return getRowsCount() * zoomLevel;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * @param newZoomLevel the size of a cell in pixels (at least 1).
	 */
	public void setZoomLevel(int newZoomLevel) {
		zoomLevel = Math.max(1, newZoomLevel);
		revalidateRuler(pane.getHRuler());
		revalidateRuler(pane.getVRuler());
	}

	private static void revalidateRuler(JPanel ruler) {
		if (ruler != null) {
			ruler.revalidate();
			ruler.repaint();
		}
	}

	/**
	 * The zoom slider gives the size of a cell in pixels.
	 */
	public void setZoomSlider(int sliderValue) {
		setZoomLevel(sliderValue);
	}

	/**
	 * @return the largest zoom level with which the whole path fits in the given size.
	 */
	public int computeZoomToFitPixels(Dimension bounds) {
		return Math.max(1, Math.min(bounds.width / getColumnsCount(), bounds.height / getRowsCount()));
	}

	/**
	 * @return the rectangle of the cell: its place in the grid, or the slot of that place
	 * given to the cell when several states share it, less a gap on each side where the
	 * arrows show; an empty rectangle for a cell that is not a nuclide.
	 */
	public Rectangle getCellRect(DecayPathCell cell) {
		if (!(cell.getMaterialId() instanceof IsotopeMaterialId))
			return new Rectangle();
		IsotopeMaterialId id = (IsotopeMaterialId) cell.getMaterialId();
		int x = (getX(id) - minX + MARGIN) * zoomLevel;
		int y = (maxY - id.getZ() + MARGIN) * zoomLevel;
		int slotWidth = zoomLevel / cell.getSlotsCount();
		int width = (cell.getSlot() == cell.getSlotsCount() - 1) ? zoomLevel - cell.getSlot() * slotWidth : slotWidth;
		int gap = zoomLevel / 10;
		return new Rectangle(x + cell.getSlot() * slotWidth + gap, y + gap, width - 2 * gap, zoomLevel - 2 * gap);
	}

	/**
	 * @return the cell under the given point, or null.
	 */
	public DecayPathCell getClickedCell(Point p, DecayPathCell[] cells) {
		for (int i = 0; i < cells.length; i++) {
			if (getCellRect(cells[i]).contains(p))
				return cells[i];
		}
		return null;
	}

	/**
	 * Draws the lines of the grid, in a shade of the background.
	 */
	public void drawAxes(Graphics g, boolean blackAndWhite, Color background) {
		g.setColor(blackAndWhite ? Color.lightGray : background.darker());
		int width = getPixelWidth();
		int height = getPixelHeight();
		for (int i = 0; i <= getColumnsCount(); i++)
			g.drawLine(i * zoomLevel, 0, i * zoomLevel, height);
		for (int j = 0; j <= getRowsCount(); j++)
			g.drawLine(0, j * zoomLevel, width, j * zoomLevel);
	}

	/**
	 * Draws an arrow from the parent cell to the product cell of each decay whose branching
	 * ratio reaches the threshold of the pane and whose decay type is shown.
	 */
	public void paintArrows(Graphics g, DecayPathArrow[] arrows, boolean blackAndWhite) {
		Stroke oldStroke = null;
		if (g instanceof Graphics2D) {
			oldStroke = ((Graphics2D) g).getStroke();
			((Graphics2D) g).setStroke(new BasicStroke(Math.max(1, zoomLevel / 20)));
		}
		for (int i = 0; i < arrows.length; i++) {
			DecayPathArrow arrow = arrows[i];
			if (arrow.getParentCell() == null || arrow.getProductCell() == null)
				continue;
			if (arrow.getBranchingRatio() < pane.getBranchingTreshold())
				continue;
			ArrowDisplayProperty dp = pane.getArrowDisplayProperty(arrow.getPrimaryDecayType());
			if (dp == null || !dp.isVisible())
				continue;
			g.setColor(blackAndWhite ? Color.black : dp.getColor());
			drawArrow(g, getCellRect(arrow.getParentCell()), getCellRect(arrow.getProductCell()));
		}
		if (oldStroke != null)
			((Graphics2D) g).setStroke(oldStroke);
	}

	/**
	 * Draws a line between the borders of the two rectangles, on the line of their centres,
	 * with an arrow head at the border of the second one. Between touching rectangles (two
	 * states of one nuclide) the arrow bridges over them, from the top of the first to the top
	 * of the second.
	 */
	private void drawArrow(Graphics g, Rectangle from, Rectangle to) {
		double x0 = from.getCenterX(), y0 = from.getCenterY();
		double x1 = to.getCenterX(), y1 = to.getCenterY();
		double length = Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
		if (length == 0)
			return;
		double head = Math.max(4, zoomLevel / 5);
		double ux = (x1 - x0) / length, uy = (y1 - y0) / length;
		double start = distanceToBorder(from, ux, uy);
		double end = length - distanceToBorder(to, ux, uy);
		if (end - start < head) {
			int top = Math.min(from.y, to.y) - (int) head;
			g.drawPolyline(new int[] {(int) x0, (int) x0, (int) x1, (int) x1}, new int[] {from.y, top, top, to.y}, 4);
			drawHead(g, (int) x1, to.y, 0, 1, head);
			return;
		}
		int xe = (int) Math.round(x0 + ux * end), ye = (int) Math.round(y0 + uy * end);
		g.drawLine((int) Math.round(x0 + ux * start), (int) Math.round(y0 + uy * start), xe, ye);
		drawHead(g, xe, ye, ux, uy, head);
	}

	/**
	 * Fills an arrow head pointing at (x, y) along the unit direction (ux, uy).
	 */
	private static void drawHead(Graphics g, int x, int y, double ux, double uy, double head) {
		int[] xp = {x, (int) Math.round(x - head * ux + head / 2 * uy), (int) Math.round(x - head * ux - head / 2 * uy)};
		int[] yp = {y, (int) Math.round(y - head * uy - head / 2 * ux), (int) Math.round(y - head * uy + head / 2 * ux)};
		g.fillPolygon(xp, yp, 3);
	}

	/**
	 * @return the distance from the centre of r to its border, along the direction (ux, uy).
	 */
	private static double distanceToBorder(Rectangle r, double ux, double uy) {
		double tx = (ux == 0) ? Double.POSITIVE_INFINITY : r.width / 2.0 / Math.abs(ux);
		double ty = (uy == 0) ? Double.POSITIVE_INFINITY : r.height / 2.0 / Math.abs(uy);
		return Math.min(tx, ty);
	}

	/**
	 * Draws each cell: stable nuclides filled with the foreground color, nuclides without
	 * data in grey; the symbol and the half-life are written when they fit; the cell of the
	 * initial material has a thick border.
	 */
	public void paintCells(Graphics g, DecayPathCell[] cells, boolean blackAndWhite) {
		CellDisplayProperty dp = pane.getCellsDisplayProperty();
		Color background = blackAndWhite ? Color.white : dp.getBackgroundColor();
		Color foreground = blackAndWhite ? Color.black : dp.getForegroundColor();
		for (int i = 0; i < cells.length; i++) {
			DecayPathCell cell = cells[i];
			Rectangle r = getCellRect(cell);
			if (r.isEmpty())
				continue;
			// the largest font, up to a quarter of the height, in which the symbol fits
			String symbol = cell.getMaterialId().toString();
			int size = Math.max(6, r.height / 4);
			g.setFont(new Font("SansSerif", Font.PLAIN, size));
			while (size > 6 && g.getFontMetrics().stringWidth(symbol) > r.width - 2)
				g.setFont(new Font("SansSerif", Font.PLAIN, --size));
			FontMetrics fm = g.getFontMetrics();
			Color fill = background;
			Color text = foreground;
			if (cell.isStable()) {
				fill = foreground;
				text = background;
			}
			else if (!cell.hasData() && !blackAndWhite) {
				fill = Color.lightGray;
			}
			g.setColor(fill);
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(foreground);
			g.drawRect(r.x, r.y, r.width, r.height);
			if (cell.isInitial()) {
				g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
				g.drawRect(r.x + 2, r.y + 2, r.width - 4, r.height - 4);
			}
			g.setColor(text);
			String[] lines = {symbol, getHalfLifeString(cell)};
			int y = r.y + (r.height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
			for (int l = 0; l < lines.length; l++) {
				int w = fm.stringWidth(lines[l]);
				if (w <= r.width - 2 && fm.getHeight() * lines.length <= r.height)
					g.drawString(lines[l], r.x + (r.width - w) / 2, y);
				y += fm.getHeight();
			}
		}
	}

	private static String getHalfLifeString(DecayPathCell cell) {
		if (cell.isStable())
			return "stable";
		if (Double.isNaN(cell.getHalfLife()))
			return "?";
		return TimeToolbox.getFormattedTimeShort(cell.getHalfLife());
	}

	/**
	 * @return the model of the ruler above the path: the column values.
	 */
	public RulerView.Model getHRulerModel() {
		return new RulerView.Model() {
			public boolean isHorizontal() {
				return true;
			}
			public int getCellsCount() {
				return getColumnsCount();
			}
			public int getCellSize() {
				return zoomLevel;
			}
			public int getValue(int i) {
				return minX - MARGIN + i;
			}
		};
	}

	/**
	 * @return the model of the ruler at the left of the path: the Z values, highest on top.
	 */
	public RulerView.Model getVRulerModel() {
		return new RulerView.Model() {
			public boolean isHorizontal() {
				return false;
			}
			public int getCellsCount() {
				return getRowsCount();
			}
			public int getCellSize() {
				return zoomLevel;
			}
			public int getValue(int i) {
				return maxY + MARGIN - i;
			}
		};
	}
}
