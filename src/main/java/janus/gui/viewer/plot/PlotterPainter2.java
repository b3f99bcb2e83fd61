package janus.gui.viewer.plot;

import janus.gui.viewer.plot.plots.PlotsDrawer;
import janus.gui.viewer.plot.settings.ChartSettings;
import janus.gui.viewer.plot.settings.GridSettings;
import janus.gui.viewer.plot.settings.PlotAreaSettings;
import janus.gui.viewer.plot.settings.PlotterScheme;
import janus.gui.viewer.plot.settings.TextBoxSettings;
import janus.gui.viewer.plot.settings.TicsSettings;
import janus.tools.ColorToolbox;
import janus.tools.FontToolbox;
import janus.view.plot.Graduation;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * A painter that paints plots.
 */
public class PlotterPainter2 {

	private static final Logger logger = Logger.getLogger(PlotterPainter2.class);

	/** Axis and tics description */
	private static final int POSITION_TOP = 1, //
			POSITION_CENTER = 2, //
			POSITION_BOTTOM = 3;
	private static final int POSITION_LEFT = 1, //
			POSITION_RIGHT = 3;
	/**
	 * Identifies which side of the plot area drawXTics and drawYTics work on.
	 */
	private static final int AXIS_LEFT = 1, //
			AXIS_RIGHT = 2, //
			AXIS_BOTTOM = 3, //
			AXIS_TOP = 4;
	/**
	 * Names the side of the text that touches the given anchor point; used by drawPinnedText.
	 */
	private static final int PINNED_TO_TOP = 1, //
			PINNED_TO_RIGHT = 2, //
			PINNED_TO_BOTTOM = 3, //
			PINNED_TO_LEFT = 4;

	// Scheme.
	protected PlotterScheme scheme;

	// String resources.
	protected PlotterStrings strings;

	// Axes scales.
	protected Scale xScale, yScale;

	private String[] titleWrapped;

	/**
	 * Sets the scheme to the given scheme.
	 */
	public void setScheme(PlotterScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * Draws the plotter using given graphics g.
	 * 
	 * @param g graphics
	 * @param drawingArea the area of the plotter
	 * @param paintedPlotDataList List of plot data to be shown
	 */
	public void draw(Graphics g, Rectangle drawingArea, List/*<PaintedPlotData>*/ paintedPlotDataList) {
		logger.debug("draw");

		Graphics2D g2 = null;
		if (g instanceof Graphics2D) {
			g2 = (Graphics2D) g;

			// Antialiasing rendering.
			if (scheme.getChartSettings().isAntialiasing())
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (scheme.getChartSettings().isTextAntialiasing())
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		// Cleared on every draw so a wrapped title from an earlier call is not reused.
		titleWrapped = null;

		// Aliases.
		ChartSettings chartSettings = scheme.getChartSettings();

		// Fill plotter background.
		g.setColor(scheme.getChartAreaSettings().getColor());
		// Width and height are widened by one so the fill also covers the right and bottom pixel
		// column and row, which drawRect outlines of the same rectangle reach.
		g.fillRect(drawingArea.x, drawingArea.y, drawingArea.width + 1, drawingArea.height + 1);

		// Check correctly chosen range of data to be plotted.
		if (xScale.getRange().isEmpty()) {
			logger.warn("xScale DR is empty");
			drawErrorMessage(g, drawingArea, "Can't choose meaningfull x axis bounds, try to enter manually");
			return;
		}
		if (yScale.getRange().isEmpty()) {
			logger.warn("yScale DR is empty");
			drawErrorMessage(g, drawingArea, "Can't choose meaningfull y axis bounds, try to enter manually");
			return;
		}
		if (paintedPlotDataList.isEmpty()) {
			logger.warn("paintedPlotDataList is empty");
			drawErrorMessage(g, drawingArea, "Nothing to plot");
			return;
		}

		/*** Choose graduations. ***/
		Graduation xGraduation = xScale.getCorrectGraduation();
		Graduation yGraduation = yScale.getCorrectGraduation();

		/*** Choose areas. ***/
		// SAMPLE/TEST STRINGS (FOR UI MEASURING PURPOSES)
		String[] title = {
			"01234 ph"
		};
		String[] xAxisLabel = {
			"X AXIS"
		};
		String[] yAxisLabel = {
			"(Y AXIS)",
			"[ouc]",
			"Descent lpfyhg Ascent"
		};

		// Wrap title.
		FontToolbox.wrapString(
			g, strings.getTitle(), 
			scheme.getTitleSettings().getFont(), (int)(drawingArea.width * 0.8));

		Dimension textBoxTitleDim = getTextBoxDimension(g, scheme.getTitleSettings(), title);
		Dimension textBoxXAxisLabelDim = getTextBoxDimension(g, scheme.getXAxisLabelSettings(), xAxisLabel);
		Dimension textBoxYAxisLabelDim = getTextBoxDimension(g, scheme.getYAxisLabelSettings(), yAxisLabel);

		// Graduation areas sizes.
		int xAxisBottomGraduationHeight = 25;
		int xAxisTopGraduationHeight = 25;
		int yAxisLeftGraduationWidth = 40;
		int yAxisRightGraduationWidth = 40;

		// The plot area is what remains after the y label and left graduation strip on the left,
		// the right strip, the title and top strip above, and the bottom strip and x label below.
		// For example, with a 600x400 drawing area, a y label 30 wide and a title 20 high, x is
		// offset by 30+40=70, width is 600-30-40-40=490, and y is offset by 20+25=45.
		Rectangle plotArea = new Rectangle(
			drawingArea.x 			+ textBoxYAxisLabelDim.width+ yAxisLeftGraduationWidth,
			drawingArea.y 			+ textBoxTitleDim.height + xAxisTopGraduationHeight,
			drawingArea.width 		- textBoxYAxisLabelDim.width - yAxisLeftGraduationWidth - yAxisRightGraduationWidth,
			drawingArea.height 	- textBoxTitleDim.height - xAxisTopGraduationHeight - xAxisBottomGraduationHeight	- textBoxXAxisLabelDim.height);

		Rectangle textBoxTitle = new Rectangle(
			(int)drawingArea.getCenterX()	- textBoxTitleDim.width / 2, 
			drawingArea.y, 
			textBoxTitleDim.width,
			textBoxTitleDim.height);

		Rectangle textBoxXAxisLabel = new Rectangle(
			(int)plotArea.getCenterX()	- textBoxXAxisLabelDim.width / 2, 
			(int)drawingArea.getMaxY()	- textBoxXAxisLabelDim.height, 
			textBoxXAxisLabelDim.width,
			textBoxXAxisLabelDim.height);
			
			Rectangle textBoxYAxisLabel = new Rectangle(
			drawingArea.x, 
			(int)plotArea.getCenterY()	- textBoxYAxisLabelDim.height / 2, 
			textBoxYAxisLabelDim.width,
			textBoxYAxisLabelDim.height);

		// Set axes scale pixels count to plotArea.width and plotArea.height.
		xScale.setNbPixels(plotArea.width);
		yScale.setNbPixels(plotArea.height);

		/*** Draw areas. ***/
		// DEBUG
		((Graphics2D)g).setStroke(new BasicStroke());
		g.setColor(Color.black);
		g.drawRect(plotArea.x, plotArea.y, plotArea.width, plotArea.height);
		g.drawRect(
			plotArea.x - yAxisLeftGraduationWidth, 
			plotArea.y - xAxisTopGraduationHeight,
			plotArea.width + yAxisLeftGraduationWidth + yAxisRightGraduationWidth,
			plotArea.height + xAxisTopGraduationHeight + xAxisBottomGraduationHeight);
		g.drawRect(textBoxTitle.x, textBoxTitle.y, textBoxTitle.width, textBoxTitle.height);
		g.drawRect(textBoxXAxisLabel.x, textBoxXAxisLabel.y, textBoxXAxisLabel.width, textBoxXAxisLabel.height);
		g.drawRect(textBoxYAxisLabel.x, textBoxYAxisLabel.y, textBoxYAxisLabel.width, textBoxYAxisLabel.height);

		// Draw plot area.
		drawPlotArea(g, plotArea);

		/*** Draw text boxes ***/
		// Draw title.
		if (scheme.getChartSettings().isShowTitle())
			drawTextBox(g, textBoxTitle, scheme.getTitleSettings(), title);

		// Draw x axis label.
		drawTextBox(g, textBoxXAxisLabel, scheme.getXAxisLabelSettings(), xAxisLabel);

		// Draw y axis label.
		drawTextBox(g, textBoxYAxisLabel, scheme.getYAxisLabelSettings(), yAxisLabel);

		/*** Draw grid. ***/
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// Draw x major grid.
		if (chartSettings.isShowXMajorGrid())
			drawXGrid(
				(Graphics2D)g, plotArea, xGraduation,
				scheme.getXGridMajorSettings(),
				true);

		// Draw x minor grid.
		if (chartSettings.isShowXMinorGrid())
			drawXGrid(
				(Graphics2D)g, plotArea, xGraduation,
				scheme.getXGridMinorSettings(),
				false);

		// Draw y major grid.
		if (chartSettings.isShowYMajorGrid())
			drawYGrid(
				(Graphics2D)g, plotArea, yGraduation,
				scheme.getYGridMajorSettings(), 
				true);

		// Draw y minor grid.
		if (chartSettings.isShowYMinorGrid())
			drawYGrid(
				(Graphics2D)g, plotArea, yGraduation,
				scheme.getYGridMinorSettings(), 
				false);

		// Antialiasing is switched back on after the grid, for the border, tics and curves that
		// follow.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Draw plot area border.
		drawPlotAreaBorder((Graphics2D)g, plotArea);

		/*** Draw axes. ***/

		// Draw x axes.
		drawXTics(
			(Graphics2D)g, plotArea, 
			scheme.getXTicsMinorSettings(), 
			xGraduation, 
			AXIS_BOTTOM, 
			false);
		drawXTics(
			(Graphics2D)g, plotArea, 
			scheme.getXTicsMinorSettings(), 
			xGraduation, 
			AXIS_TOP, 
			false);

		drawXTics(
			(Graphics2D)g, plotArea, 
			scheme.getXTicsMajorSettings(), 
			xGraduation, 
			AXIS_BOTTOM, 
			true);
		drawXTics(
			(Graphics2D)g, plotArea, 
			scheme.getXTicsMajorSettings(), 
			xGraduation, 
			AXIS_TOP, 
			true);

		// Draw y axes.
		drawYTics(
			(Graphics2D)g, plotArea, 
			scheme.getYTicsMinorSettings(), 
			yGraduation, 
			AXIS_LEFT, 
			false);
		drawYTics(
			(Graphics2D)g, plotArea, 
			scheme.getYTicsMinorSettings(), 
			yGraduation, 
			AXIS_RIGHT, 
			false);

		drawYTics(
			(Graphics2D)g, plotArea, 
			scheme.getYTicsMajorSettings(), 
			yGraduation, 
			AXIS_LEFT, 
			true);
		drawYTics(
			(Graphics2D)g, plotArea, 
			scheme.getYTicsMajorSettings(), 
			yGraduation, 
			AXIS_RIGHT, 
			true);

		// Draw the curves.
		drawPlots((Graphics2D)g, plotArea, paintedPlotDataList);
	}

	// Draws the error message in the center of the given area.
	// @param g graphics
	// @param da drawing area
	// @param message message text
	private void drawErrorMessage(Graphics g, Rectangle da, String message) {
		logger.debug("drawErrorMessage(" + message + ")");

		Font errorFont = new Font("serif", Font.PLAIN, 14);
		// The text colour is derived from the chart background so the message stays readable
		// against it.
		Color errorColor = ColorToolbox.getContrastColor(scheme.getChartAreaSettings().getColor());
		// Wrapped to 80% of the area width so the message keeps a margin on both sides.
		String[] messageLines = FontToolbox.wrapString(g, message, errorFont, (int)(da.width*0.8));

		g.setColor(errorColor);
		g.setFont(errorFont);

		int messageHeight = FontToolbox.getStringsHeight(g, messageLines, errorFont);
		// Start half the block height above the centre. Each line's height is added before drawing
		// it, because the y passed to drawString is the baseline.
		int y = da.y + da.height/2 - messageHeight/2;
		for (int i = 0; i < messageLines.length; i++) {
			Dimension bounds = FontToolbox.getStringBounds(g, messageLines[i], errorFont);
			int w = bounds.width;
			int h = bounds.height;
			y += h;
			int x = da.x + da.width/2 - w/2;
			g.drawString(messageLines[i], x, y);
		}
	}

	// Draws the plot area.
	// @param g grpahics
	// @param pa plot area
	private void drawPlotArea(Graphics g, Rectangle pa) {
		PlotAreaSettings settings = scheme.getPlotAreaSettings();

		// Get Graphics2D if possible.
		Graphics2D g2 = null;
		if (g instanceof Graphics2D) {
			g2 = (Graphics2D)g;
			g2.setStroke(settings.getBorderStroke());
		}

		// Fill plot area background.
		g.setColor(settings.getColor());
		g.fillRect(pa.x, pa.y, pa.width, pa.height);

		// Draw plot area border.
		Object oldAntialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setColor(settings.getBorderColor());
			g.drawRect(pa.x, pa.y, pa.width, pa.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
	}

	// Draws the plot area border.
	// @param g2 graphics2d (for antialiasing rendering)
	// @param pa plot area
	private void drawPlotAreaBorder(Graphics2D g2, Rectangle pa) {
		PlotAreaSettings settings = scheme.getPlotAreaSettings();

		// Draw plot area border.
		Object oldAntialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2.setStroke(settings.getBorderStroke());
			g2.setColor(settings.getBorderColor());
			g2.drawRect(pa.x, pa.y, pa.width, pa.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
	}

	// Draws plots.
	// @param g grapics
	// @param pa plot area
	// @param paintedPlotDataList list of painted plot data
	private void drawPlots(Graphics2D g, Rectangle pa, List/*<PaintedPlotData>*/ paintedPlotDataList) {
		logger.debug("drawPlots");

		if (paintedPlotDataList.isEmpty())
			return;

		PlotsDrawer drawer = new PlotsDrawer(g, xScale, yScale, pa);

		// Walk the list from its last entry back to the first, so the first entry is painted last
		// and ends up on top of the others.
		ListIterator listIt = paintedPlotDataList.listIterator(paintedPlotDataList.size());

		while (listIt.hasPrevious()) {
			PaintedPlotData paintedPlotData = (PaintedPlotData)listIt.previous();
			for (int i = 0; i < paintedPlotData.getLayersCount(); i++) {

				PaintedPlotDataLayer layer = paintedPlotData.getLayer(i);
				try {
					Plot plot = getPlot(
						layer.getPlotProducer(), 
						layer.getPlotterParameters(), 
						layer.getDataParameters());

					// Reset the stroke before each layer so a stroke left by the previous layer's
					// drawer does not carry over.
					g.setStroke(new BasicStroke());
					g.setColor(layer.getPlotProperty().getColor());
					drawer.setPlotProperty(layer.getPlotProperty());
					plot.accept(drawer);

				} catch (PlottingException e) {
					logger.error(e);
				}
			}
		}
	}

	// Draws the text in the given box with the given tsb text settings.
	// @param g graphics
	// @param textBoxArea text box area
	// @param settings textbox text settings
	// @param lines string lines
	private void drawTextBox(
		Graphics g, 
		Rectangle textBoxArea,
		TextBoxSettings settings,
		String[] lines) {
			
		// Any Graphics2D is routed to the 2D version, which handles rotated orientations and
		// border strokes; the code below only lays out horizontal rows.
		if(g instanceof Graphics2D) {
			drawTextBox2D((Graphics2D)g,textBoxArea,settings,lines);
			return;
		}

		// Draw background.
		g.setColor(settings.getBackgroundColor());
		g.fillRect(textBoxArea.x, textBoxArea.y, textBoxArea.width, textBoxArea.height);

		// Draw border.
		g.setColor(settings.getBorderColor());
		g.drawRect(textBoxArea.x, textBoxArea.y, textBoxArea.width, textBoxArea.height);

		// Draw text.
		g.setColor(settings.getColor());
		g.setFont(settings.getFont());

		int y = textBoxArea.y;
		for (int i = 0; i < lines.length; i++) {
			Dimension d = FontToolbox.getStringBounds(g, lines[i], settings.getFont());
			int w = d.width;
			int h = d.height;
			// Advance by the line height before drawing, because drawString takes the baseline y.
			y += h;
			int x = textBoxArea.x + textBoxArea.width/2 - w/2;
			g.drawString(lines[i], x, y);
		}
	}

	/**
	 * Returns the minimal dimension of the textbox 
	 * with the given orientation and labels.
	 */
	private Dimension getTextBoxDimension(
		Graphics g2,
		TextBoxSettings settings,
		String[] lines) {

		// Orientation 0 is horizontal rows, 1 and 2 are rows rotated by +90 and -90 degrees, and 3
		// is characters stacked vertically; any other value throws. The width and height computed
		// here must match what drawTextBox2D draws for the same orientation.
		switch(settings.getOrientation()) {
			case 0:	{
				// Height depends on row height.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				// Each row takes ascent + descent. For example, three rows with ascent 12 and
				// descent 4 give a height of 48.
				int height = lines.length *(fm.getAscent() + fm.getDescent());

				// Width depends on longest row.
				int width = 0;
				for(int i = 0; i < lines.length; i++) {
					
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
					width = Math.max(width, w);
				}
				
				return new Dimension(width, height);
			}
			case 1: {
				// Width depends on row height.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				// For rotated text the roles swap: the row count sets the width and the longest
				// row sets the height.
				int width = lines.length * (fm.getAscent() + fm.getDescent());

				// Height depends on longest row.
				int height = 0;
				for(int i = lines.length-1; i >=0; i--) {
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
					height = Math.max(height, w);
				}
				
				return new Dimension(width, height);
			}
			case 2: {
				// Width depends on row height.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				int width = lines.length * (fm.getAscent() + fm.getDescent());

				// Height depends on longest row.
				int height = 0;
				for(int i = 0; i<lines.length; i++) {
					
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
					height = Math.max(height, w);
				}
				
				return new Dimension(width, height);
			}
			case 3: {
				// Characters stacked vertically, one column per row.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				int width = 0;
				int charHeight = fm.getAscent() + fm.getDescent();
				// With a line height of 20 this becomes 16, so a row of five characters is 80
				// pixels tall.
				charHeight = (int)(charHeight * 0.8f);

				// Height depends on longest row, width on widest character of each row.
				int height = 0;
				for(int i = 0; i<lines.length; i++) {
					String line = lines[i];
					int strHeight = charHeight * line.length();
					height = Math.max(height, strHeight);

					int maxCharWidth = 0;
					for(int j=0; j<line.length(); j++) {
						char ch = line.charAt(j);
						maxCharWidth = Math.max(maxCharWidth, fm.charWidth(ch));
					}
					// Columns sit side by side, so the total width is the sum of each row's widest
					// character.
					width += maxCharWidth;
				}
				
				return new Dimension(width, height);
			}
			default: throw new IllegalArgumentException("Unexpected orientation : " + settings.getOrientation());
		}
	}

	// Draws the text in the given box with the given tsb text settings.
	private void drawTextBox2D(
		Graphics2D g2,
		Rectangle textBoxArea,
		TextBoxSettings settings,
		String[] lines) {

		// Draw background.
		g2.setColor(settings.getBackgroundColor());
		g2.fillRect(textBoxArea.x, textBoxArea.y, textBoxArea.width, textBoxArea.height);

		// Draw border.
		g2.setStroke(settings.getBorderStroke());
		g2.setColor(settings.getBorderColor());
		g2.drawRect(textBoxArea.x, textBoxArea.y, textBoxArea.width, textBoxArea.height);

		// Draw text
		g2.setColor(settings.getColor());
		g2.setFont(settings.getFont());

		switch(settings.getOrientation()) {
			case 0:	{
				// Row height.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				int h2 = fm.getAscent() + fm.getDescent();
				// drawString positions text by its baseline, so the first row starts one ascent
				// below the top of the box, and each following row is one line height lower.
				int curY = textBoxArea.y + fm.getAscent();
				// Draw each row centered horizontally.
				for(int i = 0; i<lines.length; i++) {
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
			// Get x.
			int x = textBoxArea.x + textBoxArea.width/2 - w/2;

		// Draw
		g2.setColor(Color.red);
		g2.drawLine(textBoxArea.x, curY, textBoxArea.x + textBoxArea.width, curY);
		g2.setColor(settings.getColor());
		g2.drawString(lines[i], x, curY);
		curY+=h2;
				
				}
				
				return;
			}
			case 1:	{
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				// After a +90 degree rotation, the text's ascent points toward +x and its descent
				// toward -x. Starting one descent inside the left edge keeps the descenders within
				// the box.
				int curX = textBoxArea.x + fm.getDescent();

				// Draw each row rotated by +90 degrees, centered vertically.
				for(int i = lines.length-1; i >=0; i--) {
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
			// Get y.
			int y = textBoxArea.y + textBoxArea.height/2 - w/2;
				// Draw
			AffineTransform at = new AffineTransform();
			at.setToTranslation(curX, y);
			at.rotate(Math.PI/2);
			AffineTransform oldAt = g2.getTransform();
			g2.transform(at);

			g2.setColor(Color.red);
			g2.drawLine(0, 0, 100, 0);
			g2.setColor(settings.getColor());
			g2.drawString(lines[i], 0, 0);

			g2.setTransform(oldAt);
					
			// Each rotated row takes one line height (ascent + descent) of horizontal space,
			// matching the width computed in getTextBoxDimension.
			curX += fm.getAscent() + fm.getDescent();
				}
				
				return;
				
			}
			case 2:	{
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				// After a -90 degree rotation, the ascent points toward -x, so the first baseline
				// starts one ascent inside the left edge.
				int curX = textBoxArea.x + fm.getAscent();

				// Draw each row rotated by -90 degrees, centered vertically.
				for(int i = 0; i<lines.length; i++) {
					int w = fm.bytesWidth(lines[i].getBytes(), 0, lines[i].length());
			// Get y.
			int y = textBoxArea.y + textBoxArea.height/2 + w/2;
				// Draw
			AffineTransform at = new AffineTransform();
			at.setToTranslation(curX, y);
			at.rotate(-Math.PI/2);
			AffineTransform oldAt = g2.getTransform();
			g2.transform(at);

			g2.setColor(Color.red);
			g2.drawLine(0, 0, 100, 0);
			g2.setColor(settings.getColor());
			g2.drawString(lines[i], 0, 0);

			g2.setTransform(oldAt);
					
			curX += fm.getAscent() + fm.getDescent();
				}
				
				return;
				
			}
			
			case 3: {
				// Characters stacked vertically, one column per row.
				FontMetrics fm = g2.getFontMetrics(settings.getFont());
				int curX = textBoxArea.x;
				for(int i = 0; i<lines.length; i++) {
					String line = lines[i];
					
					int charHeight = fm.getAscent() + fm.getDescent();
					// Stacked characters are spaced at 80% of the line height, the same factor
					// getTextBoxDimension uses, so the measured and drawn heights agree.
					charHeight = (int)(charHeight * 0.8f);
					// height
					int strHeight = charHeight * line.length();
					// Centre the column vertically, then add one character height because
					// drawString positions text by its baseline.
					int y = textBoxArea.y + textBoxArea.height/2 - strHeight / 2;
					y += charHeight;
					// width
int[] charWidth = new int[line.length()]; // for each letter width

					int maxCharWidth = 0; // to find max width
					
					for(int j=0; j<line.length(); j++) {
						char ch = line.charAt(j);
						charWidth[j]= fm.charWidth(ch);
						if(charWidth[j] > maxCharWidth)
							maxCharWidth = charWidth[j];
					}
					for(int j=0; j<line.length(); j++) {
						char ch = line.charAt(j);
int w = charWidth[j]; // take width of current letter from table

						// Each character is centred horizontally within the widest character of
						// its own column.
						g2.drawString(String.valueOf(ch), curX+maxCharWidth/2-w/2, y);
						y+=charHeight;
					}

					curX += maxCharWidth;
				}
				
				return;
				}
			default: throw new IllegalArgumentException("Unexpected orientation : " + settings.getOrientation());
		}
	}

	// Draws the x grid in the plot area pa.
	// @param pa plot area
	// @param graduation graduation
	// @param settings grid settings
	private void drawXGrid(
		Graphics2D g2, 
		Rectangle pa, 
		Graduation graduation,
		GridSettings settings, 
		boolean major) {

		g2.setColor(settings.getColor());
		g2.setStroke(settings.getStroke());

		int y0 = pa.y;
		int y1 = pa.y + pa.height;

		// Major grid lines follow the tic positions and minor ones follow the grid positions; a
		// count of zero draws nothing.
		int nbLines = major ? graduation.getTicsNumber() : graduation.getGridsNumber();
		for (int i = 0; i < nbLines; i++) {
			double dx = major ? graduation.tic(i) : graduation.grid(i);
			int x = pa.x + xScale.floatToPixel(dx);
			g2.drawLine(x, y0, x, y1);
		}
	}

	// Draws the y grid in the plot area pa.
	// @param pa plot area
	// @param graduation graduation
	// @param settings grid settings
	private void drawYGrid(
		Graphics2D g2,
		Rectangle pa, 
		Graduation graduation,
		GridSettings settings,
		boolean major) {

		g2.setColor(settings.getColor());
		g2.setStroke(settings.getStroke());

		int x0 = pa.x;
		int x1 = pa.x + pa.width;

		int nbLines = major ? graduation.getTicsNumber() : graduation.getGridsNumber();
		for (int i = 0; i < nbLines; i++) {
			double dy = major ? graduation.tic(i) : graduation.grid(i);
			// Pixel rows grow downward while data values grow upward, so the scale's pixel offset
			// is measured up from the bottom edge of the plot area.
			int y = pa.y + pa.height - yScale.floatToPixel(dy);
			g2.drawLine(x0, y, x1, y);
		}
	}

	/**
	 * Draws the x axes tics and their labels.
	 * 
	 * @param g2 graphics 2d
	 * @param pa plot area
	 * @param settings tics settings
	 * @param graduation graduation
	 * @param axis type of axis (AXIS_BOTTOM or AXIS_TOP).
	 * @param major true for major axes
	 */
	private void drawXTics(
		Graphics2D g2,
		Rectangle pa,
		TicsSettings settings, 
		Graduation graduation,
		int axis,
		boolean major) {

		// Type 0: no tics.
		if(settings.getType() == 0)
			return;
		
		int y0, y1;
		// k flips every offset for the opposite axis, so the tic types keep the same meaning
		// relative to the plot area on both sides.
		int k; // coefficient = 1 or -1
		int pinBorder; // tics pined to top or bottom border

		switch(axis) {
			case AXIS_BOTTOM:	{
				y0 = y1 = pa.y + pa.height;
				k = 1;
				// Bottom-axis labels are pinned by their top edge to the tic end, so they hang
				// below the axis; top-axis labels are pinned by their bottom edge and sit above
				// it.
				pinBorder = PINNED_TO_TOP;
				break;
			}
			case AXIS_TOP:	{
				y0 = y1 = pa.y;
				k = -1;
				pinBorder = PINNED_TO_BOTTOM;
				break;
			}
			default: throw new IllegalArgumentException("Unexpected axis : " + axis);
		}

		switch(settings.getType()) {
			case 1: {
				// With k = 1 on the bottom axis, type 1 extends the tic up into the plot, type 2
				// outward below it, type 3 both ways by the full size, and type 4 two thirds
				// inward and one third outward. For the top axis k = -1 mirrors the directions, so
				// "inward" stays toward the plot.
				y1 -= settings.getSize()*k;
				break;
			}
			case 2: {
				y1 += settings.getSize()*k;
				break;
			}
			case 3: {
				y0 -= settings.getSize()*k;
				y1 += settings.getSize()*k;
				break;
			}
			case 4: {
				// Integer division is applied before the sign. With size 10 this gives 6 inward
				// and 3 outward, so the tic is 9 pixels long rather than 10.
				y0 -= (settings.getSize()*2/3)*k;
				y1 += (settings.getSize()/3)*k;
				break;
			}
			default: throw new IllegalArgumentException("Unexpected tics position : " + settings.getType());
		}

		int nbTics = major ? graduation.getTicsNumber() : graduation.getGridsNumber();
		g2.setColor(settings.getColor());
		g2.setStroke(settings.getStroke());

		// Draw tics.
		for (int i = 0; i < nbTics; i++) {
			// Major tics use the graduation's tic positions and minor tics use its grid positions,
			// matching the major and minor grids.
			double dx = major ? graduation.tic(i) : graduation.grid(i);
			int x = pa.x + xScale.floatToPixel(dx);
			g2.drawLine(x, y0, x, y1);
		}

		// Draw labels.
		if (settings.isShowLabel()) {
			g2.setFont(settings.getLabelFont());
			
			for (int i = 0; i < nbTics; i++) {
				double dx = major ? graduation.tic(i) : graduation.grid(i);
				int x = pa.x + xScale.floatToPixel(dx);
				// The label is the raw double text, for example "0.5" or "10.0"; no rounding or
				// formatting is applied.
				String label = String.valueOf(dx);
				drawPinnedText(g2, label, x, y1, pinBorder);
			}
		}
	}

	/**
	 * Draws the y axes tics and their labels.
	 * 
	 * @param g2 graphics 2d
	 * @param pa plot area
	 * @param settings tics settings
	 * @param graduation graduation
	 * @param axis type of axis (AXIS_LEFT or AXIS_RIGHT).
	 * @param major true for major axes
	 */
	private void drawYTics(
		Graphics2D g2,
		Rectangle pa, 
		TicsSettings settings, 
		Graduation graduation,
		int axis,
		boolean major) {

		// Type 0: no tics.
		if(settings.getType() == 0)
			return;
			
		int x0, x1;
		int k; // coefficient = 1 or -1
		int pinBorder; // tics pined to left or right border

		switch(axis)
		{
			case AXIS_LEFT: {
				x0 = x1 = pa.x;
				k = 1;
				// Left-axis labels are right-aligned to the outer tic end x1; right-axis labels
				// are left-aligned to it.
				pinBorder = PINNED_TO_RIGHT;
				break;
			}
			case AXIS_RIGHT: {
				x0 = x1 = pa.x + pa.width;
				k = -1;
				pinBorder = PINNED_TO_LEFT;
				break;
			}
			default: throw new IllegalArgumentException("Unexpected axis : " + axis);
		}

		switch(settings.getType())
		{
			case 1: {
				// Mirrors drawXTics. On the left axis k = 1 and type 1 runs right into the plot;
				// on the right axis k = -1 and type 1 runs left into it.
				x1 += settings.getSize()*k;
				break;
			}
			case 2: {
				x1 -= settings.getSize()*k;
				break;
			}
			case 3: {
				x0 += settings.getSize()*k;
				x1 -= settings.getSize()*k;
				break;
			}
			case 4: {
				x0 += (settings.getSize()*2/3)*k;
				x1 -= (settings.getSize()/3)*k;
				break;
			}
			default: throw new IllegalArgumentException("Unexpected tics position : " + settings.getType());
		}

		int nbTics = major ? graduation.getTicsNumber() : graduation.getGridsNumber();
		g2.setColor(settings.getColor());
		g2.setStroke(settings.getStroke());

		// Draw tics.
		for (int i = 0; i < nbTics; i++) 
		{
			double dy = major ? graduation.tic(i) : graduation.grid(i);
			// The same bottom-up conversion as the y grid, so tics line up with the grid lines.
			int y = pa.y + pa.height - yScale.floatToPixel(dy);
			g2.drawLine(x0, y, x1, y);
		}

		// Draw labels.
		if(settings.isShowLabel())
		{
			g2.setFont(settings.getLabelFont());

			for (int i = 0; i < nbTics; i++) 
			{
				double dy = major ? graduation.tic(i) : graduation.grid(i);
				int y = pa.y + pa.height - yScale.floatToPixel(dy);
				String label = String.valueOf(dy);
				drawPinnedText(g2, label, x1, y, pinBorder);
			}
		}
	}

	/**
	 * Draws the text pined to the specified border (PINNED_TO_LEFT,
	 * PINNED_TO_RIGHT, PINNED_TO_TOP, PINNED_TO_BOTTOM).
	 */
	private void drawPinnedText(Graphics2D g2,
		String str,
		int x, 
		int y, 
		int pinBorder) {
		
		Font font = g2.getFont();
		FontMetrics fm = g2.getFontMetrics();

		GlyphVector gv = font.createGlyphVector(g2.getFontRenderContext(), str); 
		Rectangle2D rect2D = gv.getVisualBounds();		
		double rectWidth = rect2D.getWidth();
		double rectHeight = rect2D.getHeight();
		
		int ascent = fm.getAscent();
		int descent = fm.getDescent();
		
		int height = ascent + descent;
		int width = fm.bytesWidth(str.getBytes(), 0, str.length());

		int xs = 0; // x for drawString
		int ys = 0; // y for drawString
		
		switch(pinBorder) {
			// Centred horizontally on x, with the top of the text box at y; the baseline is
			// therefore one ascent below y.
			case PINNED_TO_TOP: {
				xs = x - width/2;
				ys = y + ascent;
				break;
			}
			// Right edge at x and vertically centred on y. With ascent 12 and descent 4, the box
			// is 16 high and the baseline is at y - 8 + 12 = y + 4.
			case PINNED_TO_RIGHT: {
				xs = x - width;
				ys = y - height/2 + ascent;
				break;
			}
			// Centred horizontally on x, with the bottom of the text box at y, so the baseline is
			// one descent above it.
			case PINNED_TO_BOTTOM: {
				xs = x - width/2;
				ys = y - descent;
				break;
			}
			// Left edge at x and vertically centred on y, using the same baseline arithmetic as
			// PINNED_TO_RIGHT.
			case PINNED_TO_LEFT: {
				xs = x;
				ys = y - height/2 + ascent;
				break;
			}
			// Only the four PINNED_TO_* values are accepted.
			default: throw new IllegalArgumentException("Unexpected pinBorder : " + pinBorder);
		}
		
g2.drawRect(xs, ys-ascent, width, height);
		g2.drawString(str, xs, ys);
	}

	/**
	 * Calls the method {@link PlotProducer#getPlot(PlottingPlotterParameters, PlottingDataParameters)} on given plotProducer
	 * with given plotterParameters and dataParameters.
	 * 
	 * @return Plot
	 * 
	 * @throws PlottingException
	 */
	protected Plot getPlot(
		PlotProducer plotProducer, 
		PlottingPlotterParameters plotterParams,
		PlottingDataParameters dataParams) throws PlottingException {
			
		// Overridable hook. Any PlottingException thrown here is caught by drawPlots, which logs
		// it and skips that layer.
		return plotProducer.getPlot(plotterParams, dataParams);
	}

	/** Sets x scale. */
	public void setXScale(Scale newXScale) {
		this.xScale = newXScale;
	}

	/** Sets y scale. */
	public void setYScale(Scale newYScale) {
		this.yScale = newYScale;
	}

	/** Sets strings. */
	public void setStrings(PlotterStrings strings) {
		this.strings = strings;
	}

	/** Data structure used to keep all plot settings needed to draw it **/
	public static class PaintedPlotDataLayer {
		private String legendeString = null;
		private PlotProperty plotProperty = null;
		private PlotProducer plotProducer = null;
		private PlottingPlotterParameters plotterParameters = null;
		private PlottingDataParameters dataParameters = null;

		public void setLegendeString(String s) {
			legendeString = s;
		}

		public String getLegendeString() {
			return legendeString;
		}

		public void setPlotProperty(PlotProperty pp) {
			plotProperty = pp;
		}

		public PlotProperty getPlotProperty() {
			return plotProperty;
		}

		public void setPlotProducer(PlotProducer pp) {
			plotProducer = pp;
		}

		public PlotProducer getPlotProducer() {
			return plotProducer;
		}

		public void setPlotterParameters(PlottingPlotterParameters pp) {
			plotterParameters = pp;
		}

		public PlottingPlotterParameters getPlotterParameters() {
			return plotterParameters;
		}

		public void setDataParameters(PlottingDataParameters dp) {
			dataParameters = dp;
		}

		public PlottingDataParameters getDataParameters() {
			return dataParameters;
		}
	}

	/**
	 * One list entry. Its layers are drawn in insertion order, so later layers are drawn over
	 * earlier ones within the same entry.
	 */
	public static class PaintedPlotData {
		private ArrayList layers = new ArrayList();
		private String legendeString;

		public void addLayer(PaintedPlotDataLayer ppdl) {
			layers.add(ppdl);
		}

		/**
		 * Package-private, unlike the other accessors, so layer counts are read only from within
		 * this package.
		 */
		int getLayersCount() {
			return layers.size();
		}

		public PaintedPlotDataLayer getLayer(int i) {
			return (PaintedPlotDataLayer)layers.get(i);
		}

		public String getLegendeString() {
			return legendeString;
		}

		public void setLegendeString(String s) {
			legendeString = s;
		}
	}
 
}
