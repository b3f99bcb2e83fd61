package janus.gui.search.resonances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.endf.ResonancesSearchLookupValues;
import janus.database.endf.ResonancesSearchParameters;
import janus.gui.Components;

import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JComboBox;

import org.junit.Test;

/** The parameters that the resonances search window reads from its editor when the user clicks Search. */
public class ResonancesSearchParametersEditorTest {

	/** With bases of two incident particles, the one chosen limits the search; the blank entry does not. */
	@Test
	public void chosenIncidentParticleIsSearched() throws Exception {
		ResonancesSearchLookupValues lookups = new ResonancesSearchLookupValues();
		// Two incident particles, so the combo box offers a real choice.
		lookups.addDatatypes(new HashSet(Arrays.asList(DataTypeId.INTER_NEUTRON, DataTypeId.INTER_PROTON)));
		lookups.addLibraries(new HashSet(Arrays.asList(new DataSetId("TEST-1"))));
		lookups.addMaterials(new HashSet(Arrays.asList(new IsotopeMaterialId(26, 30, 0))));
		ResonancesSearchParametersEditor editor = new ResonancesSearchParametersEditor();
		editor.setLookupValues(lookups);

		JComboBox particles = (JComboBox) Components.find(editor, JComboBox.class, "JComboBoxDatatypes");
		particles.setSelectedItem(DataTypeId.INTER_PROTON);
		// The chosen particle must reach the built parameters.
		assertEquals(DataTypeId.INTER_PROTON, ((ResonancesSearchParameters) editor.buildParameters()).getDatatypeId());

		// Index 0 is the blank entry. It gives a null datatype, so the search is not limited by
		// particle.
		particles.setSelectedIndex(0);
		assertNull(((ResonancesSearchParameters) editor.buildParameters()).getDatatypeId());
	}
}
