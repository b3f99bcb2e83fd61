package janus.gui.search;

import static org.junit.Assert.assertEquals;

import janus.database.IsotopeMaterialId;
import janus.database.search.MaterialIdCriteria;

import org.junit.Test;

/** The material criterion of the search windows (resonances, decay lines, CINDA). */
public class MaterialIdCriteriaEditorTest {

/** Reset clears the material even while the bases have not given the materials they hold. */
@Test
public void resetBeforeLookupsClearsTheMaterial() throws Exception {
	MaterialIdCriteriaEditor editor = new MaterialIdCriteriaEditor();
	// A material is set before any lookup values have been given to the editor.
	editor.initWith(new IsotopeMaterialId(26, 30, 0));
	editor.reset();
	// After the reset, the criterion must equal an empty one.
	assertEquals(new MaterialIdCriteria(), editor.getMaterialIdCriteria());
}
}
