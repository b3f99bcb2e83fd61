/*
 * Reads factory values through the static Settings getters, one getter per value type, with no
 * setup. It also checks that the default plotter scheme can be built from these settings.
 */
package janus.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import janus.gui.viewer.plot.settings.PlotterScheme;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

/** The factory settings and the decoding of their values. */
public class SettingsTest {

@Test
public void factoryValuesAreDecodedByType() {
	assertEquals(Color.RED, Settings.getColor("chart.color.cursor"));
	assertEquals(new Font("Dialog", Font.BOLD, 14), Settings.getFont("plotter.fonts.title"));
	BasicStroke dashed = Settings.getBasicStroke("plotter.default.xaxis.grid.minor.stroke");
	// The dash array {2, 2} means the grid line alternates two units drawn and two units skipped,
	// and the stroke width is 1.
	assertArrayEquals(new float[] {2f, 2f}, dashed.getDashArray(), 0f);
	assertEquals(1.0f, dashed.getLineWidth(), 0f);
	assertEquals(100, Settings.getInt("chart.zoom"));
	assertEquals(1e6, Settings.getDouble("weighting.spectrum.pwr.e_max_epi"), 0.);
	// The CSV separator decodes to a single tab character.
	assertEquals("\t", Settings.getString("export.csv.separator"));
	// The recent browser list is empty in the factory settings.
	assertEquals(0, Settings.getStringVector("browser.recents").size());
	assertEquals(8, Settings.getColorVector("plotter.plots_colors.scheme_default").size());
	assertEquals(5, Settings.getStringVector("bug_report.system_properties").size());
}

@Test
public void plotterSchemeIsComplete() {
	assertNotNull(PlotterScheme.getFromSettings("default"));
}
}
