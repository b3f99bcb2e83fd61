/*
 * Reads the first file (MF1) of an ENDF material: the MT451 header that identifies the material,
 * its evaluation and its directory, and the fission neutron yield sections MT452, MT455 and MT456
 * plus the MT458 energy-release components. parseMaterialBegin comes first: it parses MT451 into
 * this object's fields (AWR, material id, data type, evaluation name, directory) and decides from
 * the directory whether to consume the FEND that closes MF1. parseMT then sends each later MF1
 * section to its parser or skips it. Each section parser wraps its records in ctx.beginMT/endMT,
 * reads up to SEND and puts the built data into ctx.output under refs copied from ctx.currentRefs.
 */
package janus.format.endf.files;

import janus.data.Data;
import janus.data.Variable;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.CanonicalBase;
import janus.format.endf.data.ENDF_Polynomial;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_TextualInformations;
import janus.format.endf.data.neutronproduction.ENDF_FissionEnergyReleaseComponents;
import janus.format.endf.data.neutronproduction.ENDF_PolynomialNeutronProductionData;
import janus.format.endf.data.neutronproduction.ENDF_TabulatedNeutronProductionData;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_Directory;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TEXT;
import janus.math.DoubleRange;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Holds the MT451 results between calls, so the getters only return meaningful values after
 * parseMaterialBegin or parseMT(ctx, 451) has run.
 */
public class ENDF_MF1Filter extends ENDF_FileFilter {

	private final static Logger logger = Logger.getLogger(ENDF_MF1Filter.class);

	/**
	 * Built from the NXC directory records of MT451; parseMaterialBegin moves its cursor to decide
	 * whether more MF1 sections follow.
	 */
	private ENDF_Directory directory;

	private int excitedLevel;
	private double excitationEnergy;

	private int state;

	private MaterialId materialId;

	private DataTypeId datatypeId;

	private String descriptiveRecords;

	private ENDF_TextualInformations infos;

	/**
	 * Taken from the MT451 HEAD record; NaN until that record has been read.
	 */
	private double AWR;

	/**
	 * True when the STA field of the second MT451 record is below 0.5, so an STA of 0 sets it and
	 * 1 clears it.
	 */
	private boolean stableFlagSet;

	/**
	 * First set to the numeric form from the HEAD and CONT records, then replaced by text from the
	 * third TEXT record when there are at least three.
	 */
	private String evaluationName;

	/** Construct a new instance of the filter. */
	public ENDF_MF1Filter() {
		excitedLevel = 0;
		excitationEnergy = 0.;
		infos = null;
		AWR = Double.NaN;
	}

	/**
	 * Marks the stream with a 1000-character read-ahead limit and tries to read FEND; on an
	 * ENDF_Exception it rewinds, so the record that was there stays available to the next parser,
	 * and only a warning is raised.
	 */
	private void failsafeFEND(ENDF_FilterContext ctx) throws IOException, ENDF_UnexpectedEOFException {
		ctx.in.mark(1000);
		try {
			ctx.in.parseFEND();
		} catch (ENDF_Exception e) {
			ctx.in.reset();
			ctx.warning("Missing FEND");
		}
	}

	/**
	 * @return The Atomic Weight Ratio (AWR).
	 */
	public double getAWR() {
		return AWR;
	}

	/** @return The dataset identifier. */
	public DataSetId getDatasetId() {
		// Builds a new DataSetId on each call from the current evaluation name.
		return new DataSetId(evaluationName);
	}

	/** @return The type of data found in this filter. */
	public DataTypeId getDatatypeId() {
		return datatypeId;
	}

	/** @return The descriptive records of this filter. */
	public String getDescriptiveRecords() {
		return descriptiveRecords;
	}

	/** @return The directory of this filter. */
	public ENDF_Directory getDirectory() {
		return directory;
	}

	/** @return The name of the evaluation. */
	public String getEvaluationName() {
		return evaluationName;
	}

	/** @return The textual informations of this filter. */
	public ENDF_TextualInformations getInfos() {
		return infos;
	}

	/** @return The material identifier of this filter. */
	public MaterialId getMaterialId() {
		return materialId;
	}

	/** @return The ENDF state of this filter. */
	public int getState() {
		return state;
	}

	/** @return <code>true</code> if "stable" flag was set. */
	public boolean isStableFlagSet() {
		return stableFlagSet;
	}

	/**
	 * Parse the first begining head of MF1 and MT451.
	 * 
	 * @param parseTextualInformations
	 *            <code>true</code> to parse also the texts informations of the ENDF file.
	 */
	public void parseMaterialBegin(final ENDF_FilterContext ctx, final boolean parseTextualInformations)
			throws ENDF_Exception, IOException, FormatFilterOutputException {
		// Opens MF1 in the context before MT451 is parsed, so the section is attributed to file 1.
		ctx.newMF(1);
		parseMT451(ctx, parseTextualInformations);
		// Moves the directory cursor one entry on; if that entry belongs to another file, or there
		// are none left, MF1 holds no further sections and the FEND is read here. For example,
		// when the next entry is MF1/MT452, no FEND is read and the caller goes on with parseMT.
		directory.nextEntry();
		if (directory.hasMoreEntries()) {
			if (directory.getCurrentEntryMF() != 1) {
				failsafeFEND(ctx);
			}
		} else {
			// just to be sure
			failsafeFEND(ctx);
		}
	}

	/**
	 * Parse the MF1/MT MAT description.
	 * 
	 * @param MT
	 *            The MT section to parse.
	 */
	public void parseMT(final ENDF_FilterContext ctx, final int MT) throws ENDF_Exception, IOException,
			FormatFilterOutputException {
		// MT451 is read again with its text kept; any other MT without a parser here is skipped by
		// ENDF_ZapFilter.skipMT so the stream stays aligned on the next section.
		switch (MT) {
		case 451: // We parse it again
			parseMT451(ctx, true);
			break;
		case 452:
			parseMT452(ctx);
			break;
		case 455:
			parseMT455(ctx);
			break;
		case 456:
			parseMT456(ctx);
			break;
		case 458:
			parseMT458(ctx);
			break;
		default:
			ENDF_ZapFilter.skipMT(ctx, MT);
			break;
		}
	}

	private void parseMT451(final ENDF_FilterContext ctx, final boolean parseTextualInformations)
			throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException, FormatFilterOutputException {
		ctx.currentENDFRefs.setMF(1);
		ctx.beginMT(451);
		final int NMOD, NLIB, NVER;
		String ZSYMAN = null;
		final ENDF_HEAD head;
		ENDF_CONT cont;
		ENDF_TEXT text;
		final double ZA;
		// The HEAD record gives ZA and AWR in its floats, NLIB in N1 and NMOD in N2; the L1 and L2
		// reads only discard their values.
		head = ctx.in.parseHEAD();
		ZA = head.getZA();
		AWR = head.getAWR();
		head.getL1(); // LRP
		head.getL2(); // LFI
		NLIB = head.getN1();
		NMOD = head.getN2();
		ctx.currentENDFRefs.setNMOD(NMOD);
		ctx.currentENDFRefs.setMAT(ctx.in.getLastMAT());
		// ZA is split by integer arithmetic, e.g. 92235.0 gives Z = 92 and A = 235.
		ctx.currentENDFRefs.setZ(((int) ZA) / 1000);
		ctx.currentENDFRefs.setA(((int) ZA) % 1000);
		cont = ctx.in.parseCONT();
		final double ELIS = cont.getC1();
		final double STA = cont.getC2();
		stableFlagSet = STA < 0.5;
		final int LIS = cont.getL1();
		final int LISO = cont.getL2();
		cont.getN2();
		// The LISO value from the second record becomes the state in the ENDF refs and later joins
		// ZA in the material id.
		ctx.currentENDFRefs.setState(LISO);
		cont = ctx.in.parseCONT();
		cont.getC1();
		final int NSUB = cont.getN1();
		NVER = cont.getN2();
		ctx.currentENDFRefs.setNSUB(NSUB);
		// An NSUB with no known data type leaves datatypeId null and raises a warning instead of
		// stopping the parse.
		try {
			datatypeId = ENDF_DatabaseIdConverter.NSUB2DatatypeId(NSUB);
		} catch (ENDF_Exception e) {
			datatypeId = null;
			ctx.warning(new StringBuffer().append("NSUB=").append(NSUB).toString());
		}
		// Default name such as "NLIB=2 NMOD=1 NVER=7", kept when fewer than three TEXT records
		// follow.
		evaluationName = new StringBuffer().append("NLIB=").append(NLIB).append(" NMOD=").append(NMOD)
				.append(" NVER=").append(NVER).toString();
		cont = ctx.in.parseCONT();
		cont.getC1();
		cont.getL1();
		// NWD counts the TEXT records that follow and NXC the directory records after them; the
		// buffer is sized at 66 characters per record.
		final int NWD = cont.getN1();
		final int NXC = cont.getN2();
		final StringBuffer buffer = new StringBuffer(NWD * 66);
		int NWDread = 0;
		// The first TEXT record gives ZSYMAN from columns 0 to 10; the other substring results are
		// discarded, but each still throws if the line is shorter than the end index used.
		if (NWD > 0) {
			text = ctx.in.parseTEXT();
			NWDread++;
			ZSYMAN = text.getHL().substring(0, 11);
			text.getHL().substring(11, 21);
			text.getHL().substring(22, 31);
			text.getHL().substring(33, 65);
			if (parseTextualInformations) {
				buffer.append(text.getHL());
				buffer.append("\n");
			}
		}
		if (NWD > 1) {
			text = ctx.in.parseTEXT();
			NWDread++;
			text.getHL().substring(1, 21);
			text.getHL().substring(22, 31);
			text.getHL().substring(33, 42);
			text.getHL().substring(55, 60);
			if (parseTextualInformations) {
				buffer.append(text.getHL());
				buffer.append("\n");
			}
		}
		// The third TEXT record supplies the library/version text (columns 4 to 21) and the
		// revision (column 44 onward); their trimmed join replaces the evaluation name and is
		// stored in the ENDF refs.
		if (NWD > 2) {
			text = ctx.in.parseTEXT();
			NWDread++;
			final String NLIB_NVER = text.getHL().substring(4, 22).trim();
			final String REVISION = text.getHL().substring(44).trim();
			if (parseTextualInformations) {
				buffer.append(text.getHL());
				buffer.append("\n");
			}
			evaluationName = new StringBuffer().append(NLIB_NVER).append(" ").append(REVISION).toString().trim();
			logger.info(new StringBuffer().append("NLIB NVER = [").append(NLIB_NVER).append("], REVISION = [")
					.append(REVISION).append("]").toString());
			ctx.currentENDFRefs.setNLIB_NVER(NLIB_NVER);
		}
		// The remaining TEXT records must be consumed even when they are not kept
		for (int i = 0; i < (NWD - NWDread); i++) {
			// NWDread is at most 3, so with NWD = 10 this reads the 7 remaining records, and with
			// NWD = 1 it reads none.
			text = ctx.in.parseTEXT();
			if (parseTextualInformations) {
				buffer.append(text.getHL());
				buffer.append("\n");
			}
		}
		directory = ctx.in.parseDirectory(NXC);
		if (parseTextualInformations) {
			buffer.append(directory.getText());
		}
		// SEND closes MT451; endMT must follow it so the returned location covers the whole
		// section.
		ctx.in.parseSEND();

		final Location location = ctx.endMT();

		// Save attributes
		materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(ZA, LISO);
		excitedLevel = LIS;
		excitationEnergy = ELIS;
		// Save general informations
		if (parseTextualInformations) {
			// When text is not parsed, descriptiveRecords and infos keep whatever they held
			// before, which is null on the first call.
			descriptiveRecords = buffer.toString();
			final ENDF_TextualInformations generalInfos = new ENDF_TextualInformations(materialId,
					descriptiveRecords);
			generalInfos.setExcitedLevel(excitedLevel);
			generalInfos.setExcitationEnergy(excitationEnergy);
			infos = generalInfos;

			final AbsoluteRefs materialRefs = new AbsoluteRefs();
			materialRefs.setDatatypeId(datatypeId);
			materialRefs.setDatasetId(new DataSetId(evaluationName));
			materialRefs.setMaterialId(materialId);

			// The general information is stored under the material's refs (data type, dataset from
			// the evaluation name, material id) with the GENERAL_INFORMATION block.
			final AbsoluteRefs refs = new AbsoluteRefs(materialRefs, MaterialDatablockId.GENERAL_INFORMATION);

			ctx.output.put(refs, generalInfos, ctx.currentENDFRefs, location);
		}

		if (ctx.STATS_JEFF_REPORT) {
			// Without TEXT records ZSYMAN is still null, and this placeholder keeps the
			// three-character substring below from failing.
			if (ZSYMAN == null)
				ZSYMAN = "NOT INITIALIZED";
			ctx.statistic(new StringBuffer().append("STATS : ").append(ZSYMAN.substring(0, 3)).append(" ; ")
					.append(materialId.toString()).append(" ; ").append(directory.STATS_JEFF3()).toString());
		}
	}

	private void parseMT452(final ENDF_FilterContext ctx) throws FormatFilterOutputException, ENDF_Exception,
			IOException {
		ctx.beginMT(452);
		ctx.statistic("MT 452");

		final ENDF_HEAD head = ctx.in.parseHEAD();
		head.getZA(); // ZA
		head.getAWR(); // AWR
		// LNU chooses the representation: 1 reads polynomial coefficients from a LIST over a fixed
		// energy range of 1e-5 to 1e7, and 2 reads a TAB1 table; any other value throws before
		// SEND is read.
		final int LNU = head.getL2(); // LNU

		Data data = null;
		switch (LNU) {
		case 1: { // Polynomial representation
			// TODO: to get minX/maxX
			final ENDF_LIST listC = ctx.in.parseLIST();
			final ENDF_Polynomial nuE = new ENDF_Polynomial(new Variable[] { Variable.E }, listC,
					new CanonicalBase(), new DoubleRange(0.00001, 10000000.));
			data = new ENDF_PolynomialNeutronProductionData(nuE);
			break;
		}
		case 2: { // Tabulated representation
			final ENDF_TAB1 tab1Nu = ctx.in.parseTAB1();
			final ENDF_Tabulated1 nuE = new ENDF_Tabulated1(new Variable[] { Variable.E }, tab1Nu);
			data = new ENDF_TabulatedNeutronProductionData(nuE);
			break;
		}
		default:
			throw new ENDF_Exception(new StringBuffer().append("MF1 : unknown LNU for MT 452 : [").append(LNU)
					.append("]").toString());
		}

		ctx.in.parseSEND();

		final Location location = ctx.endMT();

		// The refs copy ctx.currentRefs and add the CROSS category with reaction 452; MT455, MT456
		// and MT458 use the same pattern with their own reaction number.
		final AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		refs.setCategoryId(CategoryId.CROSS);
		refs.setDatablockId(new ReactionId(452));
		ctx.output.put(refs, data, ctx.currentENDFRefs, location);

	}

	private void parseMT455(final ENDF_FilterContext ctx) throws FormatFilterOutputException, ENDF_Exception,
			IOException {
		ctx.beginMT(455);
		ctx.statistic("MT 455");

		final ENDF_HEAD head = ctx.in.parseHEAD();
		head.getZA(); // ZA
		head.getAWR(); // AWR
		final int LNU = head.getL2(); // LNU

		// A LIST record comes before the yield data in this section and is read only to move the
		// stream past it.
		ctx.in.parseLIST();

		Data data = null;
		switch (LNU) {
		// The same two LNU representations as MT452, parsed after the extra LIST.
		case 1: { // Polynomial representation
			final ENDF_LIST listNuD = ctx.in.parseLIST();
			final ENDF_Polynomial nuDE = new ENDF_Polynomial(new Variable[] { Variable.E }, listNuD,
					new CanonicalBase(), new DoubleRange(0.00001, 10000000.));
			// TODO: to get minX/maxX
			data = new ENDF_PolynomialNeutronProductionData(nuDE);
			break;
		}
		case 2: { // Tabulated representation
			final ENDF_TAB1 tab1NuD = ctx.in.parseTAB1();
			final ENDF_Tabulated1 nuDE = new ENDF_Tabulated1(new Variable[] { Variable.E }, tab1NuD);
			data = new ENDF_TabulatedNeutronProductionData(nuDE);
			break;
		}
		default:
			throw new ENDF_Exception(new StringBuffer().append("MF1 : unknown LNU for MT 455 : [").append(LNU)
					.append("]").toString());
		}

		ctx.in.parseSEND();

		final Location location = ctx.endMT();

		final AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		refs.setCategoryId(CategoryId.CROSS);
		refs.setDatablockId(new ReactionId(455));
		ctx.output.put(refs, data, ctx.currentENDFRefs, location);

	}

	private void parseMT456(final ENDF_FilterContext ctx) throws FormatFilterOutputException, ENDF_Exception,
			IOException {
		ctx.beginMT(456);
		ctx.statistic("MT 456");

		final ENDF_HEAD head = ctx.in.parseHEAD();
		head.getZA(); // ZA
		head.getAWR(); // AWR
		// Same record layout and LNU handling as MT452, with no extra LIST.
		final int LNU = head.getL2(); // LNU

		Data data = null;
		switch (LNU) {
		case 1: { // Polynomial representation
			// TODO: to get minX/maxX
			final ENDF_LIST listNuP = ctx.in.parseLIST();
			final ENDF_Polynomial nuPE = new ENDF_Polynomial(new Variable[] { Variable.E }, listNuP,
					new CanonicalBase(), new DoubleRange(0.00001, 10000000.));
			data = new ENDF_PolynomialNeutronProductionData(nuPE);
			break;
		}
		case 2: { // Tabulated representation
			final ENDF_TAB1 tab1NuP = ctx.in.parseTAB1();
			final ENDF_Tabulated1 nuPE = new ENDF_Tabulated1(new Variable[] { Variable.E }, tab1NuP);
			data = new ENDF_TabulatedNeutronProductionData(nuPE);
			break;
		}
		default:
			throw new ENDF_Exception(new StringBuffer().append("MF1 : unknown LNU for MT 456 : [").append(LNU)
					.append("]").toString());
		}

		ctx.in.parseSEND();

		final Location location = ctx.endMT();

		final AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		refs.setCategoryId(CategoryId.CROSS);
		refs.setDatablockId(new ReactionId(456));
		ctx.output.put(refs, data, ctx.currentENDFRefs, location);

	}

	private void parseMT458(final ENDF_FilterContext ctx) throws FormatFilterOutputException, ENDF_Exception,
			IOException {
		ctx.beginMT(458);
		ctx.statistic("MT 458 (not saved)");

		final ENDF_HEAD head = ctx.in.parseHEAD();
		head.getZA(); // ZA
		head.getAWR(); // AWR
		// The single LIST must have N2 = 9 and hold 18 values, e.g. nine pairs; both checks come
		// before SEND is read, so a malformed list throws with the stream still inside the
		// section.
		final ENDF_LIST list = ctx.in.parseLIST();
		final double[] values = list.getData();
		final int NPL = list.getN2();
		if (NPL != 9) {
			throw new ENDF_Exception("MT458 : N2 should be 9");
		}
		if (values.length != 18) {
			throw new ENDF_Exception("MT458 : LIST should contain 18 element");
		}
		ctx.in.parseSEND();

		final Location location = ctx.endMT();

		// The whole LIST is handed to the components object, which is built only after the section
		// has been closed.
		final ENDF_FissionEnergyReleaseComponents data = new ENDF_FissionEnergyReleaseComponents(list);

		final AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		refs.setCategoryId(CategoryId.CROSS);
		refs.setDatablockId(new ReactionId(458));
		ctx.output.put(refs, data, ctx.currentENDFRefs, location);
	}

}
