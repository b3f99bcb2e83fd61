package janus.gui.computation;

import static org.junit.Assert.assertEquals;

import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.dummy.DummyBaseId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.format.endf.data.cross.ENDF_CrossSection;

import org.junit.Test;

/**
 * The text of an equation and the operands dropped into it.
 */
public class EquationDocumentTest {

	/**
	 * An operand dropped before one that sits later in the text moves that one along, so its text
	 * is rewritten in place when the operands get their shorter names.
	 */
	@Test
	public void operandDroppedBeforeAnotherMovesIt() throws Exception {
		EquationDocument doc = new EquationDocument();
		doc.insertString(0, "2*", null);
		doc.insertOperand(2, crossSectionRefs("MT1"));
		// Inserted at offset 0, before "2*" and the first operand. That operand moves along by the
		// new text, and the expected text shows both in place.
		doc.insertOperand(0, crossSectionRefs("MT2"));
		assertEquals("<MT2>2*<MT1>", doc.getText(0, doc.getLength()));
	}

	/** Refs of a cross section of iron 56. */
	private static AbsoluteRefs crossSectionRefs(String datablock) {
		// Path order is datatype, dataset, category, material, datablock, data. Each loop step
		// wraps the refs one level deeper.
		JanisId[] path = {DataTypeId.INTER_NEUTRON, DataSetId.decode("TEST-1"), CategoryId.CROSS,
				new IsotopeMaterialId(26, 30, 0), DataBlockId.decode(datablock), ENDF_CrossSection.ID};
		AbsoluteRefs refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
		for (int i = 0; i < path.length; i++) {
			refs = new AbsoluteRefs(refs, path[i]);
		}
		return refs;
	}
}
