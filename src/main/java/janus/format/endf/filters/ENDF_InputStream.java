package janus.format.endf.filters;

import janus.format.FormatInputStream;
import janus.format.Position;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_DIR;
import janus.format.endf.records.ENDF_Directory;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.format.endf.records.ENDF_TEXT;
import janus.math.JDouble;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the records of an ENDF-6 file. Each line holds six fields of 11 columns (columns 1 to 66),
 * then MAT (67-70), MF (71-72), MT (73-75) and an optional sequence number (76-80). A section ends
 * with a SEND line (MT=0), a file with a FEND line (MF=MT=0), a material with a MEND line (MAT=0)
 * and the tape with a TEND line (MAT=-1).
 * <p>
 * A record that meets the end of its section before it is complete throws an ENDF_Exception;
 * resetENDF then puts that end line back, so that the reader can skip to the end of the section.
 */
public class ENDF_InputStream extends FormatInputStream {

	/** readTPID results. */
	public static final int TPID_CANT_DETERMINE = 1;
	public static final int TPID_PRESENT = 2;
	public static final int TPID_MISSING = 3;

	private static final int FIELD_WIDTH = 11;

	/** MAT, MF and MT end at column 75; the sequence number may be left out. */
	private static final int MIN_LINE_LENGTH = 75;

	/** Mark limit used by readTPID; a line is far shorter. */
	private static final int LINE_MARK_LIMIT = 1000;

	private LineState state = new LineState();

	/**
	 * This is a copy of state taken by mark and restored by reset, so MAT, MF, MT and the
	 * pushed-back flag go back with the stream position.
	 */
	private LineState markedState;

	public ENDF_InputStream(File file) throws IOException {
		super(file);
	}

	public ENDF_InputStream(GZIPFile gzipFile) throws IOException {
		super(gzipFile);
	}

	public ENDF_InputStream(InputStream in) {
		super(in);
	}

	public ENDF_InputStream(ZipFile zipFile, ZipEntry entry) throws IOException {
		super(zipFile, entry);
	}

	/**
	 * @return the MAT of the last line read.
	 */
	public int getLastMAT() {
		return state.MAT;
	}

	/**
	 * @return the MF of the last line read.
	 */
	public int getLastMF() {
		return state.MF;
	}

	/**
	 * @return the MT of the last line read.
	 */
	public int getLastMT() {
		return state.MT;
	}

	/**
	 * @return where the last line read begins, the line a fault is reported on (the current
	 *         position before any line is read).
	 */
	public Position getLastLinePosition() {
		return (state.lineBegin == null) ? getCurrentPosition() : state.lineBegin;
	}

	public void mark(int readAheadLimit) {
		super.mark(readAheadLimit);
		// The copy is taken after super.mark, so it describes the line at the marked position.
		markedState = (LineState) state.clone();
	}

	public void reset() throws IOException {
		super.reset();
		state = (LineState) markedState.clone();
	}

	public ENDF_CONT parseCONT() throws IOException, ENDF_Exception {
		readDataLine();
		// The first two fields are floats (C1, C2) and the last four are integers (L1, L2, N1,
		// N2).
		return new ENDF_CONT(getDouble(0), getDouble(1), getInt(2), getInt(3), getInt(4), getInt(5));
	}

	/**
	 * Reads NXC directory lines: MF, MT, NC and MOD in fields 3 to 6.
	 */
	public ENDF_Directory parseDirectory(int NXC) throws IOException, ENDF_Exception {
		ENDF_Directory directory = new ENDF_Directory(NXC);
		for (int i = 0; i < NXC; i++) {
			readDataLine();
			directory.addEntry(new ENDF_DIR(getInt(2), getInt(3), getInt(4), getInt(5)));
		}
		return directory;
	}

	public void parseFEND() throws IOException, ENDF_Exception {
		readEndLine("FEND");
		// A FEND keeps a non-zero MAT. MAT=0 with MF=MT=0 is a MEND.
		if (state.MAT == 0 || state.MF != 0 || state.MT != 0) throw error("FEND expected");
	}

	public ENDF_HEAD parseHEAD() throws IOException, ENDF_Exception {
		return new ENDF_HEAD(parseCONT());
	}

	/**
	 * A CONT (C1, C2, L1, L2, NPL, N2) followed by NPL values, six a line.
	 */
	public ENDF_LIST parseLIST() throws IOException, ENDF_Exception {
		ENDF_LIST list = new ENDF_LIST(parseCONT());
		// The LIST is sized from its CONT, so the length of its data array is the count of values
		// to read.
		int NPL = list.getData().length;
		for (int i = 0; i < NPL; i++) {
			// A new line starts every six values. Value 7 (i=6), for example, is field 1 of the
			// second line.
			if (i % 6 == 0) readDataLine();
			list.addData(getDouble(i % 6));
		}
		return list;
	}

	public void parseMEND() throws IOException, ENDF_Exception {
		readEndLine("MEND");
		if (state.MAT != 0 || state.MF != 0 || state.MT != 0) throw error("MEND expected");
	}

	public void parseSEND() throws IOException, ENDF_Exception {
		readEndLine("SEND");
		// A SEND keeps the MF of its file; only MT is 0.
		if (state.MF == 0 || state.MT != 0) throw error("SEND expected");
	}

	/**
	 * A CONT (C1, C2, L1, L2, NR, NP), NR interpolation ranges (NBT, INT), three a line, then NP
	 * points (x, y), three a line.
	 */
	public ENDF_TAB1 parseTAB1() throws IOException, ENDF_Exception {
		ENDF_CONT header = parseCONT();
		ENDF_TAB1 tab1 = new ENDF_TAB1(header);
		// N1 of the CONT is NR here.
		readInterpolationTable(tab1, null, header.getN1());
		for (int i = 0; i < header.getN2(); i++) {
			// Point i takes field pair i % 3. Point 4 (i=3), for example, starts a new line at
			// fields 1 and 2.
			if (i % 3 == 0) readDataLine();
			tab1.addData(getDouble(2 * (i % 3)), getDouble(2 * (i % 3) + 1));
		}
		return tab1;
	}

	/**
	 * A TAB2 whose NZ distributions are LIST records.
	 */
	public ENDF_TAB2 parseTAB2LIST() throws IOException, ENDF_Exception {
		ENDF_TAB2 tab2 = parseTAB2();
		// The loop bound is NZ, fixed by the header when the TAB2 was built.
		for (int i = 0; i < tab2.getDistributions().length; i++)
			tab2.addDistribution(parseLIST());
		return tab2;
	}

	/**
	 * A TAB2 whose NZ distributions are TAB1 records.
	 */
	public ENDF_TAB2 parseTAB2TAB1() throws IOException, ENDF_Exception {
		ENDF_TAB2 tab2 = parseTAB2();
		for (int i = 0; i < tab2.getDistributions().length; i++)
			tab2.addDistribution(parseTAB1());
		return tab2;
	}

	/**
	 * A TAB2 whose NZ distributions are TAB2 records of TAB1 records.
	 */
	public ENDF_TAB2 parseTAB2TAB2TAB1() throws IOException, ENDF_Exception {
		ENDF_TAB2 tab2 = parseTAB2();
		for (int i = 0; i < tab2.getDistributions().length; i++)
			tab2.addDistribution(parseTAB2TAB1());
		return tab2;
	}

	public void parseTEND() throws IOException, ENDF_Exception {
		readEndLine("TEND");
		if (state.MAT != -1 || state.MF != 0 || state.MT != 0) throw error("TEND expected");
	}

	/**
	 * @return columns 1 to 66 of the line.
	 */
	public ENDF_TEXT parseTEXT() throws IOException, ENDF_Exception {
		readDataLine();
		// Only the 66 text columns are kept; MAT, MF, MT and the sequence number are dropped.
		return new ENDF_TEXT(state.line.substring(0, 6 * FIELD_WIDTH));
	}

	/**
	 * Reads the next line and its MAT, MF and MT.
	 * 
	 * @return the line.
	 * @throws ENDF_UnexpectedEOFException at the end of the data.
	 */
	public String readENDFLine() throws IOException, ENDF_Exception {
		// This is cleared on every read, so resetENDF pushes back only the line that ended the
		// record just read.
		state.endReadAsData = false;
		if (state.pushedBack) {
			state.pushedBack = false;
			// The pushed-back line is served from state, and the position moves past it as if it
			// had been read again.
			filePosition = state.lineEnd;
			return state.line;
		}
		Position begin = getCurrentPosition();
		String line = readLine();
		if (line == null) throw new ENDF_UnexpectedEOFException("Unexpected end of file (line " + begin.getLineNumber() + ")");
		// State is filled before the length check so that error() reports this line.
		state.line = line;
		state.lineBegin = begin;
		state.lineEnd = getCurrentPosition();
		if (line.length() < MIN_LINE_LENGTH) throw error("line too short (" + line.length() + " characters)");
		try {
			// Substrings are 0-based: 66 to 70 is columns 67 to 70.
			state.MAT = parseInt(line.substring(66, 70));
			state.MF = parseInt(line.substring(70, 72));
			state.MT = parseInt(line.substring(72, 75));
		} catch (NumberFormatException e) {
			throw error("can't read MAT, MF, MT [" + line.substring(66, 75) + "]");
		}
		return line;
	}

	/**
	 * Reads the first line: a tape identification has MF=0 and MT=0 and is passed over; any other
	 * line is left for the next read.
	 */
	public int readTPID() throws IOException {
		// The mark is set before reading, so reset returns to the first line.
		mark(LINE_MARK_LIMIT);
		try {
			readENDFLine();
		} catch (ENDF_Exception e) {
			reset();
			return TPID_CANT_DETERMINE;
		}
		// A tape identification line stays consumed.
		if (state.MF == 0 && state.MT == 0) return TPID_PRESENT;
		reset();
		return TPID_MISSING;
	}

	/**
	 * Called after a record failed: when that record ran into the end of its section, the end
	 * line is put back so that the next read gives it again.
	 */
	public void resetENDF() {
		if (state.endReadAsData) {
			state.endReadAsData = false;
			state.pushedBack = true;
			// The position goes back to the start of the end line; the next readENDFLine returns
			// it from state.
			filePosition = state.lineBegin;
		}
	}

	/**
	 * Reads one line.
	 * 
	 * @return true when it is the end of a section (MT=0).
	 */
	public boolean skipLine() throws IOException, ENDF_Exception {
		readENDFLine();
		return state.MT == 0;
	}

	private ENDF_Exception error(String message) {
		return new ENDF_Exception(message + " at line " + state.lineBegin.getLineNumber() + " (MAT=" + state.MAT + ", MF="
				+ state.MF + ", MT=" + state.MT + ")");
	}

	private double getDouble(int field) throws ENDF_Exception {
		String text = state.line.substring(field * FIELD_WIDTH, (field + 1) * FIELD_WIDTH);
		// A blank field reads as 0.0.
		if (text.trim().length() == 0) return 0.0;
		try {
			return JDouble.parseDouble(text);
		} catch (NumberFormatException e) {
			// The field number is reported 1-based, as the format counts fields.
			throw error("can't read a number in field " + (field + 1) + " [" + text + "]");
		}
	}

	private int getInt(int field) throws ENDF_Exception {
		String text = state.line.substring(field * FIELD_WIDTH, (field + 1) * FIELD_WIDTH);
		try {
			return parseInt(text);
		} catch (NumberFormatException e) {
			throw error("can't read an integer in field " + (field + 1) + " [" + text + "]");
		}
	}

	/** A blank field is 0. */
	private static int parseInt(String text) {
		String trimmed = text.trim();
		if (trimmed.length() == 0) return 0;
		return Integer.parseInt(trimmed);
	}

	/**
	 * A CONT (C1, C2, L1, L2, NR, NZ) and NR interpolation ranges; the NZ distributions are left
	 * to the caller.
	 */
	private ENDF_TAB2 parseTAB2() throws IOException, ENDF_Exception {
		ENDF_CONT header = parseCONT();
		ENDF_TAB2 tab2 = new ENDF_TAB2(header);
		readInterpolationTable(null, tab2, header.getN1());
		return tab2;
	}

	/**
	 * A line inside a record: a line that ends the section throws.
	 */
	private void readDataLine() throws IOException, ENDF_Exception {
		readENDFLine();
		if (state.MT == 0) {
			// This is set before throwing so that resetENDF knows this end line was taken as data.
			state.endReadAsData = true;
			throw error("record not complete, end of section met");
		}
	}

	/**
	 * The end of a section, file, material or tape; at the end of the data it throws
	 * ENDF_UnexpectedEOFException.
	 */
	private void readEndLine(String kind) throws IOException, ENDF_Exception {
		try {
			readENDFLine();
		} catch (ENDF_UnexpectedEOFException e) {
			// The end line that was expected is added to the message.
			throw new ENDF_UnexpectedEOFException(kind + " expected : " + e.getMessage());
		}
	}

	private void readInterpolationTable(ENDF_TAB1 tab1, ENDF_TAB2 tab2, int NR) throws IOException, ENDF_Exception {
		for (int i = 0; i < NR; i++) {
			if (i % 3 == 0) readDataLine();
			int NBT = getInt(2 * (i % 3));
			int INT = getInt(2 * (i % 3) + 1);
			// Exactly one of tab1 and tab2 is non-null at each call.
			if (tab1 != null) tab1.addInterpolationRange(NBT, INT);
			else tab2.addInterpolationRange(NBT, INT);
		}
	}

	/**
	 * What the reader knows of the last line read; mark and reset keep a copy of it.
	 */
	private static class LineState implements Cloneable {
		String line;
		int MAT, MF, MT;
		Position lineBegin = null, lineEnd = null;
		/** The last line ended the section while a record was read. */
		boolean endReadAsData = false;
		/** The last line is to be read again. */
		boolean pushedBack = false;

		public Object clone() {
			try {
				// This is a shallow copy: the String and the Positions are shared with the
				// original.
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new InternalError(e.toString());
			}
		}
	}
}
