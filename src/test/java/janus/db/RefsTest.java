/*
 * Builds references down the naming tree (connection, data type, data set, category, material,
 * data block) and from command-line words, then checks how relative references match, fill their
 * open levels from an origin, relate as parent and child, and gather into sets.
 */
package janus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;

import org.junit.Test;

/** References given on the command line and built down the naming tree, and their sets. */
public class RefsTest {

/**
 * Six-level reference on a dummy connection in which only the material and the data block vary.
 */
private static AbsoluteRefs refs(String material, String datablock) {
	AbsoluteRefs result = new AbsoluteRefs();
	result.setConnectionId(janus.connection.JanisConnectionIdFactory.buildFromString("DUMMY:label=a"));
	result = new AbsoluteRefs(result, DataTypeId.decode("N"));
	result = new AbsoluteRefs(result, DataSetId.decode("LIB"));
	result = new AbsoluteRefs(result, CategoryId.decode("SIG"));
	result = new AbsoluteRefs(result, MaterialId.decode(material));
	return new AbsoluteRefs(result, DataBlockId.decode(datablock));
}

@Test
public void openRefsMatchWithWildcards() {
	// Each # leaves its level open (here the data set and the data block) and ! ends one
	// reference.
	RelativesRefsSet set = RefsParser.parseCommandLine(new String[] {
		"DUMMY:label=a", "N", "#", "SIG", "26-56", "#", "!"});
	assertEquals(1, set.size());
	RelativesRefs relRefs = (RelativesRefs)set.iterator().next();
	assertNull(relRefs.getDatasetId());
	assertTrue(relRefs.absoluteMatchThis(refs("26-56", "RES")));
	assertFalse(relRefs.absoluteMatchThis(refs("26-57", "RES")));
	// the wildcard levels are taken from the origin
	assertTrue(relRefs.canComputeAbsoluteRefs(refs("26-57", "RES")));
	assertEquals(refs("26-56", "RES"), relRefs.computeAbsoluteRefs(refs("26-57", "RES")));
}

@Test
public void parentChildAndRelativeRefs() {
	AbsoluteRefs block = refs("26-56", "RES");
	AbsoluteRefs material = block.getParentAbsoluteRefs();
	assertEquals(5, material.length());
	assertTrue(block.isChildOf(material));
	assertTrue(block.isDescendantOf(material.getParentAbsoluteRefs()));
	assertFalse(material.isDescendantOf(block));
	assertFalse(refs("26-57", "RES").isDescendantOf(material));
	// an operand written relatively to its parent is found again from that anchor
	RelativesRefs operand = block.substractRelativesRefs(new RelativesRefs(material));
	// The operand holds one level past its five-level anchor: the data block.
	assertEquals(1, operand.length() - 5);
	assertEquals(block, operand.computeAbsoluteRefs(material));
}

@Test
public void setsHoldEachRefsOnceAndFactorizeCommonIds() {
	AbsoluteRefsSet set = new AbsoluteRefsHashSet(refs("26-56", "RES"));
	// This equal reference is not added again, so the set keeps two.
	set.add(refs("26-56", "RES"));
	set.add(refs("26-57", "RES"));
	assertEquals(2, set.size());
	assertEquals(2, set.getPresentMaterialId().size());
	RelativesRefs common = set.getCommonRelativesRefs();
	// The two materials differ, so that level stays open in the common part, while the shared
	// block RES is kept.
	assertNull(common.getMaterialId());
	assertEquals(DataBlockId.decode("RES"), common.getDatablockId());
	AbsoluteRefsSet sorted = new AbsoluteRefsTreeSet(set);
	// The tree set orders by the ids, so 26-56 comes before 26-57.
	assertEquals(MaterialId.decode("26-56"), sorted.iteratorAbsoluteRefs().nextAbsoluteRefs().getMaterialId());
}
}
