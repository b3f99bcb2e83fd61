package janus.format.endf;

import janus.format.FormatFilterContext;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.Position;
import janus.format.endf.filters.ENDF_InputStream;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.format.endf.records.ENDF_TabulableRecord;

/**
 * Parse state shared by the ENDF tape, material and MF filters: the input, the request, the ENDF
 * references of the section being read and where that section began.
 */
public class ENDF_FilterContext extends FormatFilterContext {

	/**
	 * When set, the MF1 and MF2 filters add per-material report lines (directory and resonance
	 * summaries) to the statistics.
	 */
	public static boolean STATS_JEFF_REPORT = false;

	public ENDF_InputStream in;

	/**
	 * What the caller asks for; the material filter reads the textual informations of MF1/MT451
	 * only when they are requested.
	 */
	public ENDF_FilterRequest request;

	public ENDF_Refs currentENDFRefs = new ENDF_Refs();

	/**
	 * Null until the first beginMT; endMT reads it.
	 */
	private Position sectionBeginPosition;

	/**
	 * Marks the beginning of an MT section: the refs take the MT, so that anything logged inside
	 * the section carries it.
	 */
	public void beginMT(int MT) {
		if (notification != null) {
			notification.newSubpart("MT=" + MT);
			// Progress is reported at the start of every section.
			notification.bytesRead(in.getCurrentPosition().getOffset());
		}
		currentENDFRefs.setMT(MT);
		// This is the begin that endMT measures from. It is not reset, so two endMT calls after
		// one beginMT share the same begin.
		sectionBeginPosition = in.getCurrentPosition();
	}

	/**
	 * @return the location of the section, from its beginning to the current position.
	 */
	public Location endMT() {
		// Needs a prior beginMT. Before the first one the begin is null and the Location
		// constructor fails on it.
		return new Location(sectionBeginPosition, in.getCurrentPosition());
	}

	public FormatRefs getCurrentFormatRefs() {
		return currentENDFRefs;
	}

	/**
	 * @return the beginning of the line being read, so that a problem points at its line.
	 */
	public Position getCurrentFormatStreamPosition() {
		// The current position is already past the line just read, so the start of that line is
		// returned instead.
		return in.getLastLinePosition();
	}

	/**
	 * Only notifies; the MF of the refs is set by the filters.
	 */
	public void newMF(int MF) {
		// The refs keep the previous MF until a filter sets it.
		if (notification != null) notification.newPart("MF=" + MF);
	}

	/**
	 * Counts the interpolation laws used by a TAB2 and by the TAB1 and TAB2 records it holds.
	 */
	public void statistic(ENDF_TAB2 tab2) {
		int[] INT = tab2.getINT();
		for (int i = 0; i < INT.length; i++)
			statistic("TAB2 INT=" + INT[i]);
		ENDF_TabulableRecord[] distributions = tab2.getDistributions();
		for (int i = 0; i < distributions.length; i++) {
			if (distributions[i] instanceof ENDF_TAB2) {
				// Nested TAB2 are counted recursively; records that are neither TAB1 nor TAB2 are
				// not counted.
				statistic((ENDF_TAB2) distributions[i]);
			} else if (distributions[i] instanceof ENDF_TAB1) {
				INT = ((ENDF_TAB1) distributions[i]).getINT();
				for (int j = 0; j < INT.length; j++)
					statistic("TAB1 INT=" + INT[j]);
			}
		}
	}
}
