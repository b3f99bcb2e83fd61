package janus.gui.search;

import static org.junit.Assert.assertEquals;

import janus.database.search.DoubleCriteria;

import org.junit.Test;

/**
 * The energy criterion of the search windows (EXFOR, resonances, decay lines, CINDA) is read from
 * this editor when the user clicks Search.
 */
public class DoubleRangeCriteriaEditorTest {

/** A new editor is in range mode: the range it shows is the criterion the search gets. */
@Test
public void newEditorGivesBackTheRangeItShows() throws Exception {
	DoubleRangeCriteriaEditor editor = new DoubleRangeCriteriaEditor();
	editor.setDoubleCriteria(new DoubleCriteria(1.0e6, 2.0e6));
	// Compared with equals, so both bounds must come back unchanged.
	assertEquals(new DoubleCriteria(1.0e6, 2.0e6), editor.getDoubleCriteria());
}
}
