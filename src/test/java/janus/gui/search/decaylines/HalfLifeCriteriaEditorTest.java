package janus.gui.search.decaylines;

import static org.junit.Assert.assertEquals;

import janus.database.search.DoubleCriteria;
import janus.gui.Components;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The half-life criterion of the decay lines search, read from this editor when the user clicks
 * Search. Half-lives are in seconds.
 */
public class HalfLifeCriteriaEditorTest {

	/** The "10 years" preset and a typed "1000 y" give those times in seconds. */
	@Test
	public void yearsAreReadInSeconds() throws Exception {
		HalfLifeCriteriaEditor editor = new HalfLifeCriteriaEditor();
		JComboBox min = (JComboBox) Components.find(editor, JComboBox.class, "JComboBoxMin");
		JComboBox max = (JComboBox) Components.find(editor, JComboBox.class, "JComboBoxMax");
		// Index 6 is the "10 years" preset, as the next line checks.
		min.setSelectedIndex(6);
		assertEquals("10 years", min.getSelectedItem().toString());
		// Typed text, not one of the presets.
		max.setSelectedItem("1000 y");
		DoubleCriteria criteria = editor.getDoubleCriteria();
		// A year of 365.2422 days of 86400 s is about 3.156e7 s. The tolerances are 1e-3 year for
		// the preset and 0.1 year for the typed value.
		double year = 365.2422 * 86400;
		assertEquals(10 * year, criteria.getMin().doubleValue(), 1e-3 * year);
		assertEquals(1000 * year, criteria.getMax().doubleValue(), 0.1 * year);
	}
}
