/*
 * Checks how ENDF_InputStream turns text lines into ENDF records: values that run over several
 * lines, numbers written the ENDF way, where errors are reported, and how a failed probe and reset
 * leave the position. Each test builds its input in memory with line() and reads it through
 * stream().
 */
package janus.format.endf.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The record rules of the ENDF reader and its error paths.
 */
public class ENDF_InputStreamTest {

	/** A line of material 125 whose fields are right-justified in 11 columns. */
	private static String line(int mf, int mt, String... fields) {
		// Each field is padded on the left to 11 columns, so six fields fill the 66-column data
		// part.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
			sb.append(String.format("%11s", fields[i]));
		// MAT (4), MF (2), MT (3) and a sequence number (5) follow the 66 data columns, so each
		// line is 80 characters plus the newline: 81 bytes, the offset checked at the end.
		return String.format("%-66s%4d%2d%3d%5d\n", sb, 125, mf, mt, 1);
	}

	private static ENDF_InputStream stream(String text) {
		return new ENDF_InputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
	}

	/**
	 * No fields and MT 0: the line that ends a section.
	 */
	private static final String SEND = line(3, 0);

	@Test
	public void recordsSpanLinesAndReadEndfNumbers() throws Exception {
		// The LIST header declares 8 values in its fifth field; they fill the next two lines, and
		// the blank sixth field of the second line reads as 0.0. "1.5-3" and "-2.5+2" carry their
		// exponent without an E.
		ENDF_InputStream in = stream(line(3, 1, "1.000000+0", "2.000000+0", "3", "4", "8", "0")
				+ line(3, 1, "1.5-3", "-2.5+2", "1.0E+05", "7", "0.125")
				+ line(3, 1, "9.0", "1.000000+1")
				+ line(3, 1, "0.0", "0.0", "0", "0", "2", "3")
				+ line(3, 1, "2", "2", "3", "5")
				+ line(3, 1, "1.0", "2.0", "2.0", "3.0", "4.0", "5.0") + SEND);
		ENDF_LIST list = in.parseLIST();
		assertEquals(3, list.getL1());
		assertArrayEquals(new double[] { 1.5e-3, -250.0, 1.0e5, 7.0, 0.125, 0.0, 9.0, 10.0 }, list.getData(), 1e-12);
		// The TAB1 header gives 2 ranges and 3 points, read as the pairs (2,2), (3,5) and then
		// (1,2), (2,3), (4,5).
		ENDF_TAB1 tab1 = in.parseTAB1();
		assertArrayEquals(new int[] { 2, 3 }, tab1.getNBT());
		assertArrayEquals(new int[] { 2, 5 }, tab1.getINT());
		assertArrayEquals(new double[] { 1.0, 2.0, 4.0 }, tab1.getX(), 0.0);
		in.parseSEND();
		assertEquals(125, in.getLastMAT());
	}

	@Test
	public void aRecordCutShortBySendThrowsAtThatLineAndResetENDFGivesTheSendBack() throws Exception {
		ENDF_InputStream in = stream(line(3, 1, "0.0", "0.0", "0", "0", "12", "0")
				+ line(3, 1, "1.0", "2.0", "3.0", "4.0", "5.0", "6.0") + SEND
				+ line(0, 0, "0.0", "0.0"));
		try {
			in.parseLIST();
			fail();
		} catch (ENDF_Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("at line 3"));
		}
		assertEquals(3, in.getLastLinePosition().getLineNumber());
		// After resetENDF the SEND is read again, so skipLine uses it up and the MF 0 line after
		// it reads as FEND.
		in.resetENDF();
		assertTrue(in.skipLine());
		in.parseFEND();
	}

	@Test
	public void malformedLinesAndTheEndOfDataThrow() throws Exception {
		try {
			stream(line(3, 1, "1.0", "x.y")).parseCONT();
			fail();
		} catch (ENDF_Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("field 2") && e.getMessage().contains("line 1"));
		}
		try {
			stream(" 1.0        2.0  125 3  1\n").parseCONT();
			fail();
		} catch (ENDF_Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("too short"));
		}
		ENDF_InputStream in = stream(line(3, 1, "0.0"));
		in.parseCONT();
		try {
			in.parseSEND();
			fail();
		} catch (ENDF_UnexpectedEOFException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 2"));
		}
	}

	@Test
	public void tapeIdentificationAndProbesLeaveTheStreamInPlace() throws Exception {
		String head = line(1, 451, "2.605600+4", "5.545400+1");
		ENDF_InputStream withTpid = stream(line(0, 0, "a tape") + head);
		assertEquals(ENDF_InputStream.TPID_PRESENT, withTpid.readTPID());
		assertEquals(26056.0, withTpid.parseHEAD().getZA(), 0.0);

		ENDF_InputStream withoutTpid = stream(head);
		// Without a tape identification line, readTPID leaves the HEAD unread at offset 0.
		assertEquals(ENDF_InputStream.TPID_MISSING, withoutTpid.readTPID());
		// the TEND probe of the tape filter: a failed probe is undone by reset
		withoutTpid.mark(1000);
		try {
			withoutTpid.parseTEND();
			fail();
		} catch (ENDF_Exception e) {
			withoutTpid.reset();
		}
		assertEquals(0, withoutTpid.getOffset());
		assertEquals(26056.0, withoutTpid.parseHEAD().getZA(), 0.0);
		assertEquals(81, withoutTpid.getOffset());
	}
}
