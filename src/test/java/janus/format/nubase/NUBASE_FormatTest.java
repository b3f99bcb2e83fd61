package janus.format.nubase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.format.ParseRecorder;
import janus.format.nubase.data.NubaseLine;

import org.junit.Test;

/**
 * Reads three NUBASE lines (55Fe, 56Fe, then a line whose Z can't be read) through NUBASE_Format
 * and its filter.
 */
public class NUBASE_FormatTest {

	@Test
	public void readsTheLinesAndReportsAMalformedOne() throws Exception {
		ParseRecorder r = ParseRecorder.parse(NUBASE_Format.getInstance(), ParseRecorder.resource("fe.nubase"));

		assertEquals(2, r.puts.size());
		NubaseLine fe55 = (NubaseLine) r.puts.get(0).data;
		assertEquals(new IsotopeMaterialId(26, 29, 0), r.puts.get(0).refs.getMaterialId());
		assertEquals(DataTypeId.NUCLEAR_PROPERTIES, r.puts.get(0).refs.getDatatypeId());
		assertEquals(MaterialDatablockId.NUBASE_INFO, r.puts.get(0).refs.getDatablockId());
		assertEquals(2.744, fe55.getHalfLife().getValue(), 0.0);
		assertEquals("EC", fe55.getDecayModes().getMainDecayMode().getNubaseDecayCodeStr());
		NubaseLine fe56 = (NubaseLine) r.puts.get(1).data;
		assertTrue(fe56.getHalfLife().isStable());
		// "IS=91.754 36": the uncertainty counts units of the abundance's last digit
		assertEquals("isotopic abundance =91.754% +/- 0.036 %", fe56.getDecayModes().getIsotopicAbundance().toUnicodeString());
		assertEquals("91.754 +/- 0.036 %", fe56.getDecayModes().getIsotopicAbundanceUnicodeString());
		// the location of a line is that line
		assertEquals(2, r.puts.get(1).location.getLineNumber());

		assertEquals(1, r.problems.size());
		NUBASE_Exception e = (NUBASE_Exception) r.problems.get(0);
		assertTrue(e.getMessage(), e.getMessage().startsWith("Can't parse Z"));
	}
}
