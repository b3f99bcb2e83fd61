/*
 * Reads the MF2 resonance section of an ENDF material. MT151 becomes one MaterialResonancesData
 * stored under CROSS/RESONANCES, MT152 is consumed with a warning and stored with null data, and
 * any other MT is skipped through ENDF_ZapFilter. For MT151, control goes parseMT151, then
 * parseIsotope for each of NIS isotopes, then parseRange for each of NER ranges, then a resolved
 * or unresolved parser chosen from LRU, LRF and LFW. Every step reads records from ctx.in in
 * strict file order, so a parser that reads too few or too many records shifts everything after
 * it. The report fields are instance state that parseIsotope resets, the range parsers update and
 * parseIsotope reads back, so one instance must handle one isotope at a time.
 */
package janus.format.endf.files;

import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.resonances.BreitWignerResonancesData;
import janus.format.endf.data.resonances.IsotopeResonancesData;
import janus.format.endf.data.resonances.MaterialResonancesData;
import janus.format.endf.data.resonances.RangeResonancesData;
import janus.format.endf.data.resonances.ReichMooreResonancesData;
import janus.format.endf.data.resonances.ResolvedRangeResonancesData;
import janus.format.endf.data.resonances.Resonance;
import janus.format.endf.data.resonances.UnresolvedRangeResonancesData;
import janus.format.endf.data.resonances.UnresolvedRangeResonancesDataCaseA;
import janus.format.endf.data.resonances.UnresolvedRangeResonancesDataCaseB;
import janus.format.endf.data.resonances.UnresolvedRangeResonancesDataCaseC;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;

import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;

public class ENDF_MF2Filter extends ENDF_FileFilter {
	
	/**
	 * Isotope count taken from N1 of the MT151 HEAD; it sizes the per-isotope array and bounds the
	 * loop that fills it.
	 */
	private int NIS;

	/**
	 * Set by parseResolvedParameters whenever the isotope has a resolved range, even when that
	 * range yields null data; reset and read only when STATS_JEFF_REPORT is on.
	 */
	private boolean resolvedResonancesRangePresent;
	/**
	 * Assigned by parseResolvedParameters whatever the stats flag, so with several resolved ranges
	 * the name of the last one read ends up in the report line.
	 */
	private String formalism;
	/**
	 * Largest EH over resolved ranges with non-null data; it starts at negative infinity so the
	 * first Math.max takes that range's EH.
	 */
	private double maxEnergyResolvedRange;
	
	/**
	 * Set for each unresolved range parsed; it is reset and read only under STATS_JEFF_REPORT.
	 */
	private boolean unresolvedResonancesRangePresent;
	private double maxEnergyUnresolvedRange;


	// ------------------------------------------------------------------
	// Inner classes (static)
	// ------------------------------------------------------------------
	
	public static class IsotopeInformations {
		/**
		 * C1 of the isotope CONT; it builds the IsotopeMaterialId and, through getA, is passed to
		 * the resolved-range data.
		 */
		public double ZAI;
		public double ABN;
		/**
		 * L2 of the isotope CONT; it chooses between unresolved cases A (0) and B (1) and helps
		 * decide whether parseRange reads the scattering-radius CONT.
		 */
		public int LFW;
		
		/**
		 * Truncates ZAI to an int and keeps its last three digits, e.g. 26056.0 gives 56 and
		 * 92235.0 gives 235.
		 */
		public int getA() {
			return ((int)ZAI)%1000;
		}
	}
	
	/**
	 * The first five fields come from the range CONT in parseRange; SPI, AP and NLS come from the
	 * scattering-radius CONT, or in case B from the LIST header.
	 */
	public static class RangeInformations {
		
		public double EL;
		public double EH;
		public int LRF;
		public int NRO;
		public int NAPS;
		
		public double SPI;
		public double AP;
		public int LAD;
		public int NLS;
		public int NLSC;
	}


	// ------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------

	private ResolvedRangeResonancesData parseAdlerAdler(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException {
		ctx.statistic("Adler-Adler (LRU=1, LRF=4) (not implemented)");
		// The records are read and dropped so that the next range starts at the right place: one
		// LIST, then for each of NLS blocks a CONT whose N1 gives how many LISTs follow.
		ctx.in.parseLIST();
		for (int l=0; l<rangeInfo.NLS; ++l) {
			ENDF_CONT cont_l = ctx.in.parseCONT();
			int NJS=cont_l.getN1();
			for (int j=0; j<NJS; ++j) {
				ctx.in.parseLIST();
			}
		}
		return null;
	}

	/**
	 * Serves both LRF 1 and 2. It reads NLS LISTs in order and passes them, with EL, EH, SPI and
	 * the mass number from getA, to BreitWignerResonancesData.
	 */
	private BreitWignerResonancesData parseBreitWigner(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo)
			throws ENDF_Exception, IOException {
		ctx.statistic("Breit-Wigner (LRU=1, LRF=1 or 2)");
		ENDF_LIST[] lists=new ENDF_LIST[rangeInfo.NLS];
		for (int l=0; l<rangeInfo.NLS; ++l) {
			lists[l]=ctx.in.parseLIST();
		}
		return new BreitWignerResonancesData(rangeInfo.EL, rangeInfo.EH, rangeInfo.SPI, isotopeInfo.getA(), lists);
	}
	
	private ResolvedRangeResonancesData parseGeneralRMatrix(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException {
		ctx.statistic("General R-matrix (LRU=1, LRF=5) (not implemented)");
		// TODO
		return null;
	}

	private ResolvedRangeResonancesData parseHybridRFunction(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException {
		ctx.statistic("Hybrid R-function (LRU=1, LRF=6) (not implemented)");
		// TODO
		return null;
	}

	/**
	 * Reads one isotope block: a CONT, then NER ranges. It returns null when no range produced
	 * data. Under STATS_JEFF_REPORT it also emits one semicolon-separated stats line per isotope.
	 */
	private IsotopeResonancesData parseIsotope(ENDF_FilterContext ctx, int iIsotope) throws ENDF_Exception,IOException {
	
		IsotopeResonancesData result=null;
		
		// Clears the values left by the previous isotope so the report shows only this isotope's
		// ranges.
		if (ctx.STATS_JEFF_REPORT) {
			resolvedResonancesRangePresent=false;
			formalism="";
			maxEnergyResolvedRange=Double.NEGATIVE_INFINITY;
			unresolvedResonancesRangePresent=false;
			maxEnergyUnresolvedRange=Double.NEGATIVE_INFINITY;
		}
		
		ENDF_CONT cont=ctx.in.parseCONT();
		IsotopeInformations isotopeInfo=new IsotopeInformations();
		isotopeInfo.ZAI=cont.getC1();
		isotopeInfo.ABN=cont.getC2();
		isotopeInfo.LFW=cont.getL2();
		int NER=cont.getN1();
		RangeResonancesData[] rangesDatas=new RangeResonancesData[NER];
		// Ranges are parsed in file order. An entry may be null for LRU=0 or for a formalism that
		// yields no data; with NER=0 the array is empty.
		for (int i=0; i<NER; ++i) {
			rangesDatas[i]=parseRange(ctx, isotopeInfo);
		}
		
		boolean create=false;
		// No need to create if datas are missing (all parsing/filtering is done inside parser)
		for (int i=0; i<NER; ++i) {
			if (rangesDatas[i]!=null) {
				create=true;
				break;
			}
		}
		// The isotope object is built only if at least one range is non-null, and null entries
		// stay in the array passed on.
		if (create) {
			IsotopeMaterialId isotopeId=new IsotopeMaterialId(isotopeInfo.ZAI, 0);
			result=new IsotopeResonancesData(isotopeId, iIsotope, isotopeInfo.ABN, rangesDatas);
		}
		
		if (ctx.STATS_JEFF_REPORT) {
			// The TreeSet sorts the energies and drops duplicates. Only resolved ranges count
			// (instanceof is false for null), and only resonances with L equal to 0 and E0 above 0
			// are kept.
			TreeSet resonancesBag=new TreeSet();
			for (int i=0; i<rangesDatas.length; ++i) {
				if (rangesDatas[i] instanceof ResolvedRangeResonancesData) {
					ResolvedRangeResonancesData rrrd=(ResolvedRangeResonancesData)rangesDatas[i];
					Resonance[] resonances=rrrd.getResonances();
					for (int j=0; j<resonances.length; ++j) {
						Resonance resonance=resonances[j];
						if (resonance.getL()==0.0) {
							double E=resonance.getE0();
							if (E>0.0) {
								resonancesBag.add(new Double(E));
							}
						}
					}
				}
			}
			int iRes=0;
			// The length is the smaller of the set size and FIRST_RESONANCES_KEPT_COUNT, e.g. five
			// distinct energies keep the three lowest and two keep both.
			double[] firstResonances=new double[java.lang.Math.min(resonancesBag.size(), FIRST_RESONANCES_KEPT_COUNT)];
			Iterator it=resonancesBag.iterator();
			while (it.hasNext() && iRes<FIRST_RESONANCES_KEPT_COUNT) {
				double E=((Double)it.next()).doubleValue();
				firstResonances[iRes++]=E;
			}
			
			// The Z column shows "??" when the material id is not a ChartableMaterialId.
			String zStr="??";
			if (ctx.currentRefs.getMaterialId() instanceof ChartableMaterialId) {
				ChartableMaterialId chartId=(ChartableMaterialId)ctx.currentRefs.getMaterialId();
				zStr=Double.toString(chartId.getZ());
				if (zStr.length()<2) {
					zStr=" "+zStr;
				}
			}
			
			StringBuffer stats=new StringBuffer();
			// With data, the line lists Z, the material, the isotope, the resolved flag, the
			// formalism and its max EH, the unresolved flag and its max EH, and then the first
			// energies. The EH columns are blank when their range is absent. Without data it ends
			// in NULL.
			if (result!=null) {
				stats.append("STATS MF2 : ");
				stats.append(zStr);
				stats.append(" ; ");
				stats.append(ctx.currentRefs.getMaterialId());
				stats.append(" ; ");
				stats.append(result.getIsotopeId());
				stats.append(" ; ");
				stats.append(resolvedResonancesRangePresent?"Yes":"No");
				stats.append(" ; ");
				stats.append(formalism);
				stats.append(" ; ");
				stats.append(resolvedResonancesRangePresent?Double.toString(maxEnergyResolvedRange):"");
				stats.append(" ; ");
				stats.append(unresolvedResonancesRangePresent?"Yes":"No");
				stats.append(" ; ");
				stats.append(unresolvedResonancesRangePresent?Double.toString(maxEnergyUnresolvedRange):"");
				stats.append(" ; ");
				for (int i=0; i<firstResonances.length; ++i) {
					if (i>0) stats.append(", ");
					stats.append(firstResonances[i]);
				}
			} else {
				stats.append("STATS MF2 : ");
				stats.append(zStr);
				stats.append(" ; ");
				stats.append(ctx.currentRefs.getMaterialId());
				stats.append(" ; NULL");
			}
			ctx.statistic(stats.toString());
			
			return result;
		} else {
			return result;
		}
	}

	@Override
	public void parseMT(ENDF_FilterContext ctx, int MT) throws ENDF_Exception,IOException,FormatFilterOutputException {
		// Only MT151 is turned into data; MT152 and every other MT are read past so the stream
		// stays aligned.
		switch (MT) {
			case 151:
				parseMT151(ctx);
				break;
			case 152:
				skipMT152(ctx);
				break;
			default:
				// Ignored
				ENDF_ZapFilter.skipMT(ctx, MT);
		}
	}
	
	// ------------------------------------------------------------------
	// Private stuff
	// ------------------------------------------------------------------
	
	private void parseMT151(ENDF_FilterContext ctx) throws ENDF_Exception,IOException,FormatFilterOutputException {
		// Opens the MT151 section. The Location returned by the matching endMT is attached to the
		// stored output.
		ctx.beginMT(151);
	
		// ZA and AWR are read but not kept; only N1, the isotope count, is used.
		ENDF_HEAD head=ctx.in.parseHEAD();
		head.getZA();
		head.getAWR();
		NIS=head.getN1();
		IsotopeResonancesData[] isotopesData=new IsotopeResonancesData[NIS];
		for (int i=0; i<NIS; ++i) {
			isotopesData[i]=parseIsotope(ctx, i);
		}
		// SEND closes the section before endMT takes the location, so the location covers every
		// record read above.
		ctx.in.parseSEND();
		
		Location location=ctx.endMT();
		
		// No need to create if datas are missing (all parsing/filtering is done inside parser)
		boolean save=false;
		// Output is stored only if some isotope produced data; otherwise the section is read but
		// nothing is put.
		for (int i=0; i<NIS; ++i) {
			if (isotopesData[i]!=null) {
				save=true;
				break;
			}
		}
		if (save) {
			MaterialResonancesData materialResonancesData=new MaterialResonancesData(ctx.currentRefs.getMaterialId(), isotopesData);
			// A new AbsoluteRefs is built from the current refs and given the CROSS category and
			// the RESONANCES datablock.
			AbsoluteRefs refs=new AbsoluteRefs(ctx.currentRefs);
			refs.setCategoryId(CategoryId.CROSS);
			refs.setDatablockId(MaterialDatablockId.RESONANCES);
			ctx.output.put(refs, materialResonancesData,
							ctx.currentENDFRefs,
							location);
		}
	}
	
	/**
	 * Reads the range CONT, an optional TAB1, the scattering-radius CONT where it applies, and
	 * then the body chosen by LRU.
	 */
	private RangeResonancesData parseRange(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo) throws ENDF_Exception,IOException {
		ENDF_CONT cont=ctx.in.parseCONT();
		RangeInformations rangeInfo=new RangeInformations();
		rangeInfo.EL=cont.getC1();
		rangeInfo.EH=cont.getC2();
		final int LRU=cont.getL1();
		rangeInfo.LRF=cont.getL2();
		rangeInfo.NRO=cont.getN1();
		rangeInfo.NAPS=cont.getN2();
		
		// NRO=1 means a TAB1 follows, which is read and discarded. NRO=0 means nothing follows,
		// and any other value is rejected.
		switch (rangeInfo.NRO) {
			case 0:
				break;
			case 1:
				ctx.in.parseTAB1();
				break;
			default:
				throw new ENDF_Exception("Incorrect value for flag NRO : ["+rangeInfo.NRO+"]");
		}
		
		// Every range reads the scattering-radius CONT except LFW=1 with LRF=1 and LRU=2. That is
		// case B, where SPI, AP and NLS come from the LIST header in parseURRCaseB.
		if (isotopeInfo.LFW!=1 || rangeInfo.LRF!=1 || LRU!=2) {
			rangeInfo=parseScatteringRadius(ctx, isotopeInfo, rangeInfo);
		}

		// LRU=0 is accepted only when LRF, LFW, NLS, NRO and NAPS are all 0 and then yields null;
		// e.g. LRU=0 with NLS=2 throws. LRU 1 and 2 go to the resolved and unresolved parsers.
		switch (LRU) {
			case 0:
				if (rangeInfo.LRF==0 && isotopeInfo.LFW==0 &&
						rangeInfo.NLS==0 && rangeInfo.NRO==0 && rangeInfo.NAPS==0) {
					return null;
				} else {
					throw new ENDF_Exception("Incorrect value for flags : [LRF="+rangeInfo.LRF+", LFW="+isotopeInfo.LFW+", NLS="+
							rangeInfo.NLS+", NRO="+rangeInfo.NRO+", NAPS="+rangeInfo.NAPS+"] (incompatile with case LRU=0 (only scattering radius given)");
				}
			case 1:
				return parseResolvedParameters(ctx, isotopeInfo, rangeInfo);
			case 2:
				return parseUnresolvedParameters(ctx, isotopeInfo, rangeInfo);
			default:
				throw new ENDF_Exception("Unknown value for flag LRU : ["+LRU+"]");
		}
	}

	/**
	 * Same reading pattern as parseBreitWigner: NLS LISTs in order, wrapped with EL, EH, SPI and
	 * the mass number.
	 */
	private ReichMooreResonancesData parseReichMoore(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException,ENDF_UnexpectedEOFException {
		ctx.statistic("Reich-Moore (LRU=1, LRF=3)");
		ENDF_LIST[] lists=new ENDF_LIST[rangeInfo.NLS];
		for (int l=0; l<rangeInfo.NLS; ++l) {
			lists[l]=ctx.in.parseLIST();
		}
		return new ReichMooreResonancesData(rangeInfo.EL, rangeInfo.EH, rangeInfo.SPI, isotopeInfo.getA(), lists);
	}

	/**
	 * Maps LRF 1 to 6 to a formalism name and a parser; any other LRF throws. The name is set
	 * before parsing, so it is recorded even when the parser returns null.
	 */
	private ResolvedRangeResonancesData parseResolvedParameters(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo)
			throws ENDF_Exception,IOException,ENDF_UnexpectedEOFException {
		ResolvedRangeResonancesData result=null;
		
		switch (rangeInfo.LRF) {
			case 1:
				formalism="SL Breit-Wigner";
				result=parseBreitWigner(ctx, isotopeInfo, rangeInfo);
				break;
			case 2:
				formalism="ML Breit-Wigner";
				result=parseBreitWigner(ctx, isotopeInfo, rangeInfo);
				break;
			case 3:
				formalism="Reich-Moore";
				result=parseReichMoore(ctx, isotopeInfo, rangeInfo);
				break;
			case 4:
				formalism="Adler-Adler";
				result=parseAdlerAdler(ctx, isotopeInfo, rangeInfo);
				break;
			case 5:
				formalism="General R-matrix";
				result=parseGeneralRMatrix(ctx, isotopeInfo, rangeInfo);
				break;
			case 6:
				formalism="Hybrid R-function";
				result=parseHybridRFunction(ctx, isotopeInfo, rangeInfo);
				break;
			default:
				throw new ENDF_Exception("Unknown representation (LRF=["+rangeInfo.LRF+"]) for resolved parameters energy range");
		}
		
		// The presence flag is set for any resolved range, while the max energy uses only ranges
		// that returned data.
		if (ctx.STATS_JEFF_REPORT) {
			resolvedResonancesRangePresent=true;
			if (result!=null) {
				maxEnergyResolvedRange=java.lang.Math.max(maxEnergyResolvedRange, result.getRangeEH());
			}
		}
		
		return result;
	}

	/**
	 * Fills SPI (C1), AP (C2) and NLS (N1) on the given object and returns that same object.
	 */
	private RangeInformations parseScatteringRadius(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException {
		ENDF_CONT cont=ctx.in.parseCONT();
		rangeInfo.SPI=cont.getC1();
		rangeInfo.AP=cont.getC2();
		rangeInfo.NLS=cont.getN1();
		return rangeInfo;
	}
	
	/**
	 * LRF=1 splits on LFW, 0 going to case A and 1 to case B; LRF=2 goes to case C whatever LFW
	 * is.
	 */
	private UnresolvedRangeResonancesData parseUnresolvedParameters(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo) throws ENDF_Exception,IOException {
		UnresolvedRangeResonancesData result=null;
		
		switch (rangeInfo.LRF) {
			case 1:
				switch (isotopeInfo.LFW) {
					case 0:
						result=parseURRCaseA(ctx, isotopeInfo, rangeInfo);
						break;
					case 1:
						result=parseURRCaseB(ctx, isotopeInfo, rangeInfo);
						break;
					default:
						throw new ENDF_Exception("Bad value for LFW : ["+isotopeInfo.LFW+"]) for unresolved parameters energy range");
				}
				break;
			case 2:
				result=parseURRCaseC(ctx, isotopeInfo, rangeInfo);
				break;
			default:
				throw new ENDF_Exception("Unknown representation (LRF=["+rangeInfo.LRF+"]) for unresolved parameters energy range");
		}
		
		// Each branch above either builds a result or throws, so result is non-null when the
		// report reads its EH.
		if (ctx.STATS_JEFF_REPORT) {
			unresolvedResonancesRangePresent=true;
			maxEnergyUnresolvedRange=java.lang.Math.max(maxEnergyUnresolvedRange, result.getRangeEH());
		}
		
		return result;
	}

	/**
	 * Reads NLS LISTs, with NLS and SPI taken from the scattering-radius CONT.
	 */
	private UnresolvedRangeResonancesDataCaseA parseURRCaseA(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo)
			throws ENDF_Exception,IOException {
		
		ctx.statistic("Unresolved Resonance Parameters (LRU=2, LRF=1, LFW=0)");
		
		ENDF_LIST[] lists=new ENDF_LIST[rangeInfo.NLS];
		for (int l=0; l<rangeInfo.NLS; ++l) {
			lists[l]=ctx.in.parseLIST();
		}
		
		return new UnresolvedRangeResonancesDataCaseA(rangeInfo.EL, rangeInfo.EH, rangeInfo.SPI, lists);
	}

	private UnresolvedRangeResonancesDataCaseB parseURRCaseB(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo)
			throws ENDF_Exception,IOException {
		
		ctx.statistic("Unresolved Resonance Parameters (LRU=2, LRF=1, LFW=1)");
		
		// This LIST replaces the scattering-radius CONT: C1 becomes SPI, C2 becomes AP, N2 gives
		// NLS, and L1 is read but unused. The whole LIST is also passed to the result.
		ENDF_LIST list=ctx.in.parseLIST();
		rangeInfo.SPI=list.getC1();
		rangeInfo.AP=list.getC2();
		list.getL1();
		int NLS=list.getN2();
		
		ENDF_CONT[] conts=new ENDF_CONT[NLS];
		ENDF_LIST[][] lists=new ENDF_LIST[NLS][];
		// For each of NLS blocks, a CONT whose N1 is NJS comes first, then NJS LISTs; the jagged
		// array mirrors that layout.
		for (int l=0; l<NLS; ++l) {
			conts[l]=ctx.in.parseCONT();
			int NJS=conts[l].getN1();
			lists[l]=new ENDF_LIST[NJS];
			for (int j=0; j<NJS; ++j) {
				lists[l][j]=ctx.in.parseLIST();
			}
		}
		
		return new UnresolvedRangeResonancesDataCaseB(rangeInfo.EL, rangeInfo.EH, list, conts, lists);
	}
	
	/**
	 * Same nested CONT and LIST layout as case B, but NLS and SPI come from the scattering-radius
	 * CONT.
	 */
	private UnresolvedRangeResonancesDataCaseC parseURRCaseC(ENDF_FilterContext ctx, IsotopeInformations isotopeInfo, RangeInformations rangeInfo)
			throws ENDF_Exception,IOException {
		
		ctx.statistic("Unresolved Resonance Parameters (LRU=2, LRF=2, LFW=0 or 1)");
		
		ENDF_CONT[] conts=new ENDF_CONT[rangeInfo.NLS];
		ENDF_LIST[][] lists=new ENDF_LIST[rangeInfo.NLS][];
		for (int l=0; l<rangeInfo.NLS; ++l) {
			conts[l]=ctx.in.parseCONT();
			int NJS=conts[l].getN1();
			lists[l]=new ENDF_LIST[NJS];
			for (int j=0; j<NJS; ++j) {
				lists[l][j]=ctx.in.parseLIST();
			}
		}
		
		return new UnresolvedRangeResonancesDataCaseC(rangeInfo.EL, rangeInfo.EH, rangeInfo.SPI, conts, lists);
	}

	/**
	 * Reads the MT152 HEAD, LIST and SEND without keeping them. It then puts an entry with null
	 * data under the current refs and the section location.
	 */
	private void skipMT152(ENDF_FilterContext ctx) throws ENDF_Exception,IOException,FormatFilterOutputException {
		ctx.beginMT(152);
		
		ctx.warning("MT152 in MF2 skipped");
		
		ctx.in.parseHEAD();
		ctx.in.parseLIST();
		ctx.in.parseSEND();
		
		Location location=ctx.endMT();
		
		ctx.output.put(ctx.currentRefs, null,
						ctx.currentENDFRefs,
						location);
	}

	// ------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------
	
	private static int FIRST_RESONANCES_KEPT_COUNT=3;
	
}
