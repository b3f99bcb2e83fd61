package janus.format.gendf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.format.ParseRecorder;
import janus.format.gendf.data.GENDF_GroupsData;
import janus.format.gendf.data.GENDF_RawSection;

import org.junit.Test;

/**
 * Reads a small GENDF tape (Fe-56, two neutron groups: MF1/MT451 and MF3/MT1) through GENDF_Format
 * and its filter.
 */
public class GENDF_FormatTest {

	/** A time limit, as a section the filters don't finish makes them loop. */
	@Test(timeout = 20000)
	public void readsTheGroupsAndTheSections() throws Exception {
		ParseRecorder r = ParseRecorder.parse(GENDF_Format.getInstance(), ParseRecorder.resource("fe56.gendf"));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
		assertEquals(2, r.puts.size());

		GENDF_GroupsData groups = (GENDF_GroupsData) r.puts.get(0).data;
		assertEquals(new IsotopeMaterialId(26, 30, 0), r.puts.get(0).refs.getMaterialId());
		assertEquals(DataTypeId.INTER_NEUTRON, r.puts.get(0).refs.getDatatypeId());
		// One sigma0 value only.
		assertArrayEquals(new double[] { 1.0e10 }, groups.getSigma0(), 0.0);
		assertEquals(1.0e5, groups.getNeutronGroupsBoundaries(1), 0.0);
		assertEquals(293.6, ((GENDF_Refs) r.puts.get(0).formatRefs).getTEMP().doubleValue(), 1e-9);

		GENDF_RawSection total = (GENDF_RawSection) r.puts.get(1).data;
		assertArrayEquals(new int[] { 1, 2 }, total.getIGs());
		// Index 1: the values of the second group.
		assertArrayEquals(new double[] { 0.5, 4.0 }, total.getAs()[1], 0.0);
		// from the HEAD of MF3/MT1 (line 7) to its SEND included
		assertEquals(7, r.puts.get(1).location.getLineNumber());
		assertEquals(6 * 81, r.puts.get(1).location.getLength());
	}
}
