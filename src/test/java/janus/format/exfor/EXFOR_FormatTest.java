package janus.format.exfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.exfor.EXFORWorkId;
import janus.format.ParseRecorder;
import janus.format.exfor.data.EXFOR_CrossSection;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Reads a small file of the EXFOR computational format through EXFOR_Format and its filter: a
 * cross section of two points, then a work whose energy can't be read.
 */
public class EXFOR_FormatTest {

	@Test
	public void readsAWorkAndSkipsAMalformedOne() throws Exception {
		ParseRecorder r = ParseRecorder.parse(EXFOR_Format.getInstance(), ParseRecorder.resource("fe56.x4c"));

		assertEquals(1, r.puts.size());
		ParseRecorder.Put work = r.puts.get(0);
		assertTrue(work.data instanceof EXFOR_CrossSection);
		assertEquals(DataTypeId.INTER_NEUTRON, work.refs.getDatatypeId());
		assertEquals(CategoryId.CROSS, work.refs.getCategoryId());
		assertEquals(new IsotopeMaterialId(26, 30, 0), work.refs.getMaterialId());
		EXFORWorkId workId = (EXFORWorkId) work.refs.getDatablockId();
		assertEquals("10001", workId.getWork());
		assertEquals(2, workId.getSubwork());
		assertEquals(2, workId.getNbPoints());
		assertEquals(1985, workId.getYear());
		// the work spans its two lines
		assertEquals(1, work.location.getLineNumber());
		// Each line of the file takes 144 bytes with its line end.
		assertEquals(2 * 144, work.location.getLength());

		assertEquals(1, r.problems.size());
		String warning = (String) r.problems.get(0);
		assertTrue(warning, warning.contains("[10002003  ] skipped") && warning.contains("abc"));
		// logged where the reader stands: after the faulty line
		assertEquals(3 * 144, r.problemPositions.get(0).getOffset());
	}

	/** A work that follows a skipped one spans its own lines only. */
	@Test
	public void workAfterASkippedOneSpansItsOwnLines() throws Exception {
		List<String> lines = Files.readAllLines(ParseRecorder.resource("fe56.x4c").toPath());
		// A copy of the first work with a new number, appended after the skipped line.
		lines.add(lines.get(0).replace("10001002", "10003001"));
		lines.add(lines.get(1).replace("10001002", "10003001"));
		File file = File.createTempFile("skipped", ".x4c");
		file.deleteOnExit();
		Files.write(file.toPath(), lines);
		ParseRecorder r = ParseRecorder.parse(EXFOR_Format.getInstance(), file);

		assertEquals(2, r.puts.size());
		assertEquals("10003", ((EXFORWorkId) r.puts.get(1).refs.getDatablockId()).getWork());
		assertEquals(4, r.puts.get(1).location.getLineNumber());
		assertEquals(2 * 144, r.puts.get(1).location.getLength());
	}
}
