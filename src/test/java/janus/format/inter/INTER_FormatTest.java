/*
 * Parses the fe56.inter listing with the INTER format's filter through ParseRecorder and checks
 * that each of its two reaction lines becomes one put for Fe-56, keyed by its reaction number.
 */
package janus.format.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.database.CategoryId;
import janus.database.IsotopeMaterialId;
import janus.database.endf.ReactionId;
import janus.format.ParseRecorder;
import janus.format.inter.data.INTER_Line;

import org.junit.Test;

/**
 * Reads a small INTER listing (one material, two reactions) through INTER_Format and its filter.
 */
public class INTER_FormatTest {

	@Test
	public void readsTheReactionLines() throws Exception {
		ParseRecorder r = ParseRecorder.parse(INTER_Format.getInstance(), ParseRecorder.resource("fe56.inter"));

		// The problems are the failure message, so a parse error shows its own text.
		assertTrue(r.problems.toString(), r.problems.isEmpty());
		assertEquals(2, r.puts.size());
		ParseRecorder.Put capture = r.puts.get(0);
		assertEquals(new IsotopeMaterialId(26, 30, 0), capture.refs.getMaterialId());
		assertEquals(CategoryId.CROSS, capture.refs.getCategoryId());
		assertEquals(new ReactionId(102), capture.refs.getDatablockId());
		assertEquals(2.589, ((INTER_Line) capture.data).getSig2200(), 0.0);
		assertEquals(6, capture.location.getLineNumber());
		assertEquals(new ReactionId(103), r.puts.get(1).refs.getDatablockId());
	}
}
