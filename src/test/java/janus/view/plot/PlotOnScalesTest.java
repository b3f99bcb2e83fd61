/*
 * Tests check how the plot package's scales place values on pixels and graduate an axis, then draw
 * a cross section through PlotsDrawer onto an in-memory image. Each drawing test takes its curve
 * from sigmaEqualsE and its scales from zeroToTenOn100Pixels, gets a plot, passes a PlotsDrawer to
 * the plot's accept, and reads pixels back with isInked on a white image. The drawer's rectangle
 * starts at (10, 10), so image columns are data columns plus 10, and image rows grow downwards
 * from the top of that rectangle.
 */
package janus.view.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.data.Variable;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.gui.viewer.plot.plots.PlotsDrawer;
import janus.math.DoubleRange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Scales place values on pixels and graduate their axis; a cross section is plotted on them. */
public class PlotOnScalesTest {

@Test
public void linearGraduationHasTheRangeEndsAndRoundTicsInside() {
	// The range 0..37 is spread over 370 pixels, and 37 is not a multiple of the step, yet both
	// ends must be tics; the inner tics are multiples of 5, so the tic before 37 is 35.
	Graduation g = Scale.createScale(ScaleType.LIN_SCALE, new DoubleRange(0, 37), 370).getCorrectGraduation();
	int n = g.getTicsNumber();
	assertEquals(0.0, g.tic(0), 0.0);
	assertEquals(37.0, g.tic(n - 1), 0.0);
	assertEquals("37", g.getTicLabel(n - 1));
	for (int i = 1; i < n - 1; i++) {
		// An IEEE remainder near zero means the tic is a multiple of 5 to within 1e-9, whether it
		// lies just above or just below that multiple.
		assertEquals(0.0, Math.IEEEremainder(g.tic(i), 5.0), 1e-9);
		assertEquals(Long.toString(Math.round(g.tic(i))), g.getTicLabel(i));
	}
	assertEquals("35", g.getTicLabel(n - 2));
}

@Test
public void logScaleGivesEachDecadeTheSamePixelsAndTicsOnDecades() {
	Scale s = Scale.createScale(ScaleType.LOG_SCALE, new DoubleRange(1, 1000), 300);
	// The range 1..1000 holds three decades over 300 pixels, so 10 falls at pixel 100 and 100 at
	// pixel 200, within one pixel; pixelToDouble(200) must give back 100.
	assertEquals(100, s.floatToPixel(10.0), 1);
	assertEquals(200, s.floatToPixel(100.0), 1);
	assertEquals(100.0, s.pixelToDouble(200), 1e-9);
	String labels = String.join(" ", s.getCorrectGraduation().getTicsLabels());
	// The labels are padded with spaces so that " 10 " matches a whole label even at either end,
	// while " 100 " must have a label on each side.
	assertTrue(labels, (" " + labels + " ").contains(" 10 ") && labels.contains(" 100 "));
}

@Test
public void integerScaleGraduatesOnIntegersOnly() {
	// The range ends are fractional, so 0 and 11 lie outside it, and every tic must be an integer
	// between 1 and 10.
	Scale s = Scale.createScale(ScaleType.LIN_INT_SCALE, new DoubleRange(0.2, 10.8), 400);
	assertEquals(ScaleType.LIN_INT_SCALE, s.cloneScale().getType());
	Graduation g = s.getCorrectGraduation();
	assertTrue(g.getTicsNumber() >= 5);
	for (int i = 0; i < g.getTicsNumber(); i++) {
		assertEquals(Math.rint(g.tic(i)), g.tic(i), 0.0);
		assertTrue(s.getRange().isInRange(g.tic(i)));
	}
}

/** sigma(E) = E from 0 to 10 eV, plotted on 0..10 x 0..10 over 100 x 100 pixels. */
@Test
public void crossSectionIsDrawnOnItsScalesWithItsErrorBars() throws Exception {
	PlottingPlotterParameters plotterParams = zeroToTenOn100Pixels();
	// The 100 pixels along x give one y range per pixel column; column 50 is E = 5, and since
	// sigma = E its minimum is 5.
	ContinuousPlot plot = (ContinuousPlot) sigmaEqualsE().getPlot(plotterParams, new PlottingDataParameters(new Variable[] {Variable.E}));
	assertEquals(100, plot.getYRanges().length);
	assertEquals(5.0, plot.getYRanges()[50].getMin(), 1e-9);

	double[] errors = new double[100];
	java.util.Arrays.fill(errors, 2.0);
	// With an error of 2 in every column, the lowest point, 0 at E = 0, minus its error gives the
	// asserted -2.
	ContinuousPlot withErrors = new ContinuousPlot(plot, errors);
	assertEquals(-2.0, withErrors.getPreferedYRange().getMin(), 1e-6);

	BufferedImage image = whiteImage(120, 120);
	Graphics g = image.getGraphics();
	g.setColor(Color.black);
	PlotsDrawer drawer = new PlotsDrawer(g, plotterParams.getXScale(), plotterParams.getYScale(), new Rectangle(10, 10, 100, 100));
	ContinuousPlotProperty property = new ContinuousPlotProperty(true);
	property.setYErrorsDrawingMode(1);
	drawer.setPlotProperty(property);
	withErrors.accept(drawer);
	// the curve at E = 5 (column 60, 50 pixels above the bottom at row 110), the error bar ends 20 pixels away
	assertTrue(isInked(image, 60, 60));
	assertTrue(isInked(image, 60, 40));
	assertTrue(isInked(image, 60, 80));
	assertTrue(!isInked(image, 60, 20));
}

/** After a curve, the legend and labels are drawn outside the plot area on the same graphics. */
@Test
public void drawingAfterACurveIsNotClippedToThePlotArea() throws Exception {
	PlottingPlotterParameters plotterParams = zeroToTenOn100Pixels();
	Plot plot = sigmaEqualsE().getPlot(plotterParams, new PlottingDataParameters(new Variable[] {Variable.E}));

	BufferedImage image = whiteImage(160, 120);
	Graphics g = image.getGraphics();
	g.setColor(Color.black);
	PlotsDrawer drawer = new PlotsDrawer(g, plotterParams.getXScale(), plotterParams.getYScale(), new Rectangle(10, 10, 100, 100));
	drawer.setPlotProperty(new ContinuousPlotProperty(false));
	plot.accept(drawer);
	// The square covers columns 130..150, beyond column 110 where the plot rectangle ends; if
	// accept had left a clip on g, pixel (140, 60) would stay white.
	g.fillRect(130, 50, 20, 20);
	assertTrue(isInked(image, 140, 60));
}

/** sigma(E) = E from 0 to 10 eV, lin-lin. */
private static ENDF_CrossSection sigmaEqualsE() throws Exception {
	// The CONT gives one interpolation range and two points; law 2 up to point 2 is lin-lin in
	// ENDF.
	ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
	tab1.addInterpolationRange(2, 2);
	tab1.addData(0.0, 0.0);
	tab1.addData(10.0, 10.0);
	return new ENDF_CrossSection(tab1);
}

/** E on 0..10 across and 0..10 up, both linear over 100 pixels. */
private static PlottingPlotterParameters zeroToTenOn100Pixels() {
	PlottingPlotterParameters plotterParams = new PlottingPlotterParameters();
	plotterParams.setXVariable(Variable.E);
	// Ten units over 100 pixels gives 10 pixels per unit on each axis, which the pixel checks rely
	// on.
	plotterParams.setXScale(Scale.createScale(ScaleType.LIN_SCALE, new DoubleRange(0, 10), 100));
	plotterParams.setYScale(Scale.createScale(ScaleType.LIN_SCALE, new DoubleRange(0, 10), 100));
	return plotterParams;
}

/** An image filled with white. */
private static BufferedImage whiteImage(int width, int height) {
	BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, width, height);
	return image;
}

/** True if the pixel, or the one above or below (pixel truncation), is not white. */
private static boolean isInked(BufferedImage image, int x, int y) {
	for (int dy = -1; dy <= 1; dy++) {
		// The mask compares only the red, green and blue bits, so the alpha that getRGB returns
		// does not matter.
		if ((image.getRGB(x, y + dy) & 0xffffff) != 0xffffff) return true;
	}
	return false;
}
}
