package janus.gui.search.decaylines;

import static org.junit.Assert.assertEquals;

import janus.database.search.DoubleCriteria;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The half-life criterion of the decay lines search, read from this editor when the user clicks
 * Search. Half-lives are in seconds.
 */
public class HalfLifeCriteriaEditorTest {

	private static JComboBox combo(Container container, String name) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (name.equals(components[i].getName())) {
				return (JComboBox) components[i];
			}
			if (components[i] instanceof Container) {
				JComboBox found = combo((Container) components[i], name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The "10 years" preset and a typed "1000 y" give those times in seconds. */
	@Test
	public void yearsAreReadInSeconds() throws Exception {
		HalfLifeCriteriaEditor editor = new HalfLifeCriteriaEditor();
		JComboBox min = combo(editor, "JComboBoxMin");
		JComboBox max = combo(editor, "JComboBoxMax");
		min.setSelectedIndex(6);
		assertEquals("10 years", min.getSelectedItem().toString());
		max.setSelectedItem("1000 y");
		DoubleCriteria criteria = editor.getDoubleCriteria();
		double year = 365.2422 * 86400;
		assertEquals(10 * year, criteria.getMin().doubleValue(), 1e-3 * year);
		assertEquals(1000 * year, criteria.getMax().doubleValue(), 0.1 * year);
	}
}
