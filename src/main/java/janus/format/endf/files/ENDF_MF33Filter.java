/*
 * Reads MF=33 cross-section covariance sections and stores the matrices they describe. For each
 * MT, parseMT reads a HEAD whose N2 gives NL, the number of subsections. Each subsection is read
 * by parseSubsection: a CONT gives the target MF1, LFS1, MAT1 and MT1 and the counts NC and NI,
 * and then NC components (a CONT plus a LIST each) and NI components (one LIST each) follow. The
 * finished matrices are written under the CROSS category and a ReactionId for the MT. The two maps
 * are reset by parse and are read and updated only by resolveDerivedRedundants.
 */
package janus.format.endf.files;

import janus.data.ComputableFunction;
import janus.data.Data;
import janus.data.DataId;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.InvalidBaseVersionException;
import janus.database.Material;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.debug.Assertion;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.data.cross.covariances.CovarianceMatrix;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNC;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNC_LTY0;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB0;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB1;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB2;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB3;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB4;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB5;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB6;
import janus.format.endf.data.cross.covariances.CovarianceMatrixComponentNI_LB8;
import janus.format.endf.data.cross.covariances.ENDF_CovariancesData;
import janus.format.endf.data.cross.covariances.ENDF_CrossSectionCovariances;
import janus.format.endf.data.cross.covariances.ENDF_CrossSectionVariancesRuntime;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_Directory;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/** ENDF cross-section covariances MF=33 filter.
*/
public class ENDF_MF33Filter extends ENDF_FileFilter {

	/**
	 * Used for info-level traces of each parsed component and for progress messages while
	 * resolving matrices.
	 */
	private static final Logger			logger = Logger.getLogger(ENDF_MF33Filter.class);

	/** Covariance matrix definitions for reaction MTs (NC and NI formalism parsed).
	* Map key : MT(Integer),
	* Map Value : {@link CovarianceMatrix}, CovarianceMatrix is <b>null</b> when it is resolved.
	* Initialized in {@link ENDF_MF33Filter#parse(ENDF_FilterContext, ENDF_Directory)}.
	*/
	private HashMap				incompleteMatrixMap;

	/** Covariance matrix definitions for reaction MTs (containing all NC and NI components).
	* Map key : MT(Integer),
	* Map Value : {@link CovarianceMatrix}.
	* Initialized in {@link ENDF_MF33Filter#parse(ENDF_FilterContext, ENDF_Directory)}.
	*/
	private HashMap				completeMatrixMap;

	/** Build a computable function for a meta-reaction.
	* Not implemented yet.
	* @param MT reaction MT
	* @param material material
	* @return a computable function
	* @see #getCrossSectionFunction(Material, ReactionId)
	*/
	private ComputableFunction buildMetaReactionFunction(int MT, Material material) throws ENDF_Exception, InvalidBaseVersionException {
		// TODO
		throw new RuntimeException("TODO");
	}
	
	/** Get cross-section.
	* @param material material
	* @param reactionId reaction id
	* @return the cross-section or <code>null</code> if the cross-section are not found
	*/
	private ENDF_CrossSection getCrossSection(Material material, ReactionId reactionId) {
		// Any BaseException from the lookup is turned into null, so a caller sees a missing
		// datablock and a failed lookup the same way.
		try {
			DataBlock crossSectionReaction = material.getDatablock(reactionId);
			
			// Get Data from the reaction
			Data data = null;
			// Only ENDF_CrossSection.ID is requested, so a null here means the block holds no
			// cross-section data.
			data = crossSectionReaction.getData(new DataId[] { ENDF_CrossSection.ID });
			if (data == null) return null;

			// Type treatment
			if (data instanceof ENDF_CrossSection) {
				ENDF_CrossSection crossSection = (ENDF_CrossSection) data;
				return crossSection;
			} else {
				// Data of any other class is reported through Assertion.verify; if that call
				// returns, the method answers null.
				Assertion.verify(false, "Unexpected class : "+data.getClass());
				return null;
			}
		} catch (BaseException e) {
			return null;
		}
	}
	
	/** Get the computable function of a reaction.
	* @param material material
	* @param reactionId reaction id
	* @return the function or <code>null</code> if the data are not found
	*/
	private ComputableFunction getCrossSectionFunction(Material material, ReactionId reactionId) {
		try {
			DataBlock crossSectionReaction = material.getDatablock(reactionId);
			
			// Get Data from the reaction
			Data data = null;
			if (data == null) data = crossSectionReaction.getData(new DataId[] { ENDF_CrossSection.ID });
			if (data == null) data = crossSectionReaction.getData(new DataId[] { ENDF_CrossSection.ID });
			if (data == null) return null;

			// Type treatment : get the best Computable function as possible
			if (data instanceof ENDF_CrossSection) {
				ENDF_CrossSection crossSection = (ENDF_CrossSection) data;
				return crossSection.getComputableFunction();
			} else if (data instanceof ENDF_CrossSectionCovariances) {
				ENDF_CrossSectionCovariances crossSection = (ENDF_CrossSectionCovariances) data;
				return crossSection.getComputableFunction();
			} else {
				Assertion.verify(false, "Unexpected class : "+data.getClass());
				return null;
			}
		} catch (BaseException e) {
			return null;
		}
	}

	/** Parse an ENDF MF file.
	* @param ctx ENDF Parse context.
	* @param directory MF directory.
	*/
	public void parse(ENDF_FilterContext ctx, ENDF_Directory directory) throws FormatFilterOutputException, ENDF_Exception, IOException {
		// Both maps are created before super.parse dispatches the sections, so each call to parse
		// starts with empty maps.
		completeMatrixMap = new HashMap();
		incompleteMatrixMap = new HashMap();
		
		super.parse(ctx, directory);
	}

	/** Parse a sub-section.
	* The section contains NL covariance matrices.
	* @param ctx ENDF Parse context.
	*/
	public void parseMT(ENDF_FilterContext ctx, int MT) throws ENDF_Exception, IOException, FormatFilterOutputException {
		ctx.beginMT(MT);

		// HEAD
        ENDF_HEAD head = ctx.in.parseHEAD();
        // ZA, AWR and L2 are read and discarded; only N2 (NL) drives the parsing below.
        head.getZA();
        head.getAWR();
        head.getL2();
        int NL = head.getN2();
        ctx.statistic("NL="+NL);

		// Parse covariance matrix subsections (NL in number)
		CovarianceMatrix[] matrixes = new CovarianceMatrix[NL];
		// Subsections are read one after another from the same stream, so they must be parsed in
		// file order; with NL = 0 the array is empty and nothing is written.
		for (int i = 0; i < NL; i++) {
			matrixes[i] = parseSubsection(ctx, MT);
		}
		
		// Send		
		ctx.in.parseSEND();
		
		// endMT is called after SEND, so the returned location covers the whole section.
		Location location = ctx.endMT();
				
		// --------------- Write create data
		AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		// Same category and datablock id that ENDF_MF3Filter uses for this MT's cross-section.
		refs.setCategoryId(CategoryId.CROSS);
        refs.setDatablockId(new ReactionId(MT));

        // Save complete covariances matrixes
        for (int i = 0; i < matrixes.length; i++) {
        	CovarianceMatrix.Id id = (CovarianceMatrix.Id) matrixes[i].getDataId();
			// A matrix counts as the reaction's own covariance only when MF1, LFS1 and MAT1 are
			// all 0 and MT1 equals MT. For example, in MT=102 a subsection with MT1=102 gets a
			// variances runtime, while one with MT1=2 is only added to the container below.
			if (matrixes[i].isComplete() && id.getMF1() == 0 && id.getLFS1() == 0 && id.getMAT1() == 0 && id.getMT1() == MT) {
				// Covariance matrix is on the reaction itself : store a variances runtime for it
   				RelativesRefs csRelRefs = new RelativesRefs();
   				csRelRefs.setDataIds(new DataId[] { ENDF_CrossSection.ID });
   				RelativesRefs cmRelRefs = new RelativesRefs();
   				cmRelRefs.setDataIds(new DataId[] { ENDF_CovariancesData.ID, id });
   				// The runtime holds two relative references: one to the cross-section data id, and
   				// one that goes through the covariances container to this matrix's id.
   				ENDF_CrossSectionVariancesRuntime cscr = new ENDF_CrossSectionVariancesRuntime(csRelRefs, cmRelRefs);
   				ctx.output.put(refs, cscr, ctx.currentENDFRefs, location);
			}
        }

   		// All complete covariance matrixes of the reactions
		ENDF_CovariancesData covarianceMatrixes = new ENDF_CovariancesData();
        // Matrices whose isComplete returns false are left out of the container.
        for (int i = 0; i < matrixes.length; i++) {
        	if (matrixes[i].isComplete()) {
        		covarianceMatrixes.addData(matrixes[i]);
        	}
        }
		// The container is written only if at least one matrix was added.
		if (!covarianceMatrixes.getChildrenIds().isEmpty()) {
        	ctx.output.put(refs, covarianceMatrixes, ctx.currentENDFRefs, location);
        }
	}

	//---- Methodes privees --------------------------------------------------------

	private CovarianceMatrix parseSubsection(ENDF_FilterContext ctx, int MT) throws ENDF_Exception, IOException {
		// C1 and C2 are floating-point fields cast to int, which truncates (an XMF1 of 3.0 gives
		// MF1 = 3); the statistics record both forms.
		ENDF_CONT cont = ctx.in.parseCONT();
		double XMF1  = cont.getC1();
		int MF1   = (int) XMF1;
		double XLFS1 = cont.getC2();
		int LFS1  = (int) XLFS1;
		int MAT1  = cont.getL1();
		int MT1   = cont.getL2();
		int NC    = cont.getN1();
		int NI    = cont.getN2();
		
		ctx.statistic("MF1="+MF1+" (XMF1="+XMF1+")");
		ctx.statistic("LFS1="+LFS1+" (XLFS1="+XLFS1+")");
		ctx.statistic("MAT1="+MAT1);
		if (MT1 == MT) {
			ctx.statistic("MT1 == MT");
		} else {
			ctx.statistic("MT1 != MT");
		}
		ctx.statistic("NC="+NC+" NI="+NI);
		
		// The matrix is created with its NC and NI counts, and the components are then placed at
		// their indexes.
		CovarianceMatrix matrix = new CovarianceMatrix(MF1, LFS1, MAT1, MT1, NC, NI);

		// NC components
		for (int i = 0; i < NC; i++) {
			// A null component, as returned for LTY 1 to 3, is still stored at its index, and the
			// warning gives its 1-based position, for example "#2/3".
			CovarianceMatrixComponentNC component = parseSubSubsectionNC(ctx, MT);
			matrix.addNCComponent(i, component);
			if (component == null) ctx.warning(ctx.currentRefs.getMaterialId()+" MT"+MT+" : NC component #"+(i + 1)+"/"+NC+" not parsed ! (NI="+NI+")");
		}

		// NI components
		for (int i = 0; i < NI; i++) {
			CovarianceMatrixComponentNI component = parseSubSubsectionNI(ctx, MT);
			matrix.addNIComponent(i, component);
			if (component == null) ctx.warning(ctx.currentRefs.getMaterialId()+" MT"+MT+" : NI component #"+(i + 1)+"/"+NI+" not parsed ! (NC="+NC+")");
		}
		
		return matrix;
	}
	
	private CovarianceMatrixComponentNC parseSubSubsectionNC(ENDF_FilterContext ctx, int MT) throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException {
		// L2 of the CONT is LTY, which selects how the following LIST is read.
		ENDF_CONT cont = ctx.in.parseCONT();
		int LTY = cont.getL2();
		CovarianceMatrixComponentNC result = null;
		switch (LTY) {
		case 0:
			// ENDF_LIST contains (coefficient, MT) pairs
			ctx.statistic("NC LTY="+LTY);
  		  	ENDF_LIST list = ctx.in.parseLIST();
			// The trace treats the data as (coefficient, MT) pairs, length/2 of them. A
			// coefficient of 1 prints as nothing when first and as "+" after that, -1 prints as
			// "-", and any other value as "+" and the number. For example, {1,16,1,17,-1,4} logs
			// MT16, +MT17 and -MT4.
			if (logger.isInfoEnabled()) {
				logger.info(ctx.currentRefs.getMaterialId()+" MT="+MT+" ["+list.getC1()+","+list.getC2()+"] : ("+list.getData().length+") ");
				for (int i = 0; i < list.getData().length/2; i++) {
					double coeff = list.getData()[i*2];
					String coeffStr = "+"+coeff;
					if (coeff == 1 && i == 0) coeffStr = "";
					if (coeff == 1 && i > 0) coeffStr = "+";
					if (coeff == -1) coeffStr = "-";
					int otherMT = (int) list.getData()[i * 2 + 1];
					logger.info(coeffStr+"MT"+otherMT);
				}
			}

			// Only LTY 0 yields a component, built from the whole LIST.
			result = new CovarianceMatrixComponentNC_LTY0(list);
			break;
		case 1:
		case 2:
		case 3:
			// TODO - the LIST is read but not saved
			ctx.statistic("NC LTY="+LTY);
  		  	// The LIST is still read so that the next record starts at the right position; result
  		  	// stays null and a warning is issued.
  		  	ctx.in.parseLIST();
			ctx.warning("MF=33 : NC LTY="+LTY+" -> NOT SAVED !");
			break;
		default:
			// Any LTY other than 0 to 3 stops the parse with an ENDF_Exception.
			throw new ENDF_Exception("ENDF_MF33Filter - Unexpected case : MT="+MT+" LTY="+LTY);
		}
		return result;
	}

	private CovarianceMatrixComponentNI parseSubSubsectionNI(ENDF_FilterContext ctx, int MT) throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException {
		CovarianceMatrixComponentNI result = null;
		// Each NI component is a single LIST, and its L2 is LB. The switch covers LB 0 to 6 and 8;
		// any other value, such as 7, throws.
		ENDF_LIST list = ctx.in.parseLIST();
		list.getL1();
		int LB = list.getL2();
		list.getN2();
		ctx.statistic("NI LB="+LB);
		switch (LB) {
		case 0:
			result = new CovarianceMatrixComponentNI_LB0(list);
			break;
		case 1:
			result = new CovarianceMatrixComponentNI_LB1(list);
			break;
		case 2:
			result = new CovarianceMatrixComponentNI_LB2(list);
			break;
		case 3:
			result = new CovarianceMatrixComponentNI_LB3(list);
			break;
		case 4:
			result = new CovarianceMatrixComponentNI_LB4(list);
			break;
		case 5:
			result = new CovarianceMatrixComponentNI_LB5(list);
			break;
		case 6:
			result = new CovarianceMatrixComponentNI_LB6(list);
			break;
		case 8:
			result = new CovarianceMatrixComponentNI_LB8(list);
			break;
		default:
			throw new ENDF_Exception("ENDF_MF33Filter - Unexpected case : MT="+MT+" LB="+LB);
		}

		if (logger.isInfoEnabled()) {
			logger.info(ctx.currentRefs.getMaterialId()+" MT="+MT);
			if (result == null) {
				logger.info(" not parsed ! LB="+LB);
			} else {
				// Logs the energy range the component reports, with its LB.
				logger.info(" ["+result.getRange().getMin()+","+result.getRange().getMax()+"] : LB="+LB);
			}
		}
		return result;
	}

	/**
	 * Resolves incomplete matrices in rounds. In each round every entry that is still unresolved
	 * tries matrix.resolve against completeMatrixMap; a success moves the matrix into
	 * completeMatrixMap, so later entries can build on it. Rounds stop when nothing is left
	 * unresolved or when a round resolves nothing. For example, if MT4 needs MT51 but is tried
	 * before MT51 in round 1, MT51 resolves in round 1 and MT4 in round 2.
	 */
	private void resolveDerivedRedundants(ENDF_FilterContext ctx) throws IOException, MalformedURLException, BaseException {
		// Nothing to do ?
		if (incompleteMatrixMap.isEmpty()) return;

		int nbResolvedPerRound;
		int nbUnresolved;
		do {
			nbResolvedPerRound = 0;
			nbUnresolved = 0;
			
			Iterator it = incompleteMatrixMap.keySet().iterator();
			while (it.hasNext()) {
				Integer MTKey = (Integer) it.next();
				CovarianceMatrix matrix = (CovarianceMatrix) incompleteMatrixMap.get(MTKey);
				if (matrix == null) continue;
				logger.info("Try resolving MT"+MTKey.intValue());
				boolean resolved = matrix.resolve(completeMatrixMap);
				if (resolved) {
					logger.info("MT"+MTKey.intValue()+" : resolved");
					
					completeMatrixMap.put(MTKey, matrix);
					// The key is kept with a null value rather than removed, because putting a
					// value for an existing key is not a structural change, so the keySet iterator
					// stays valid; the null check above skips the entry in later rounds.
					incompleteMatrixMap.put(MTKey, null);
					nbResolvedPerRound++;
					
					saveMatrix(ctx, MTKey.intValue(), matrix);
				} else {
					logger.warn("MT"+MTKey.intValue()+" : can't resolve");
					nbUnresolved++;
				}
			}
		} while (nbUnresolved > 0 && nbResolvedPerRound > 0);

		// nbUnresolved comes from the last round, so zero means every remaining entry was
		// resolved.
		if (nbUnresolved == 0) {
			logger.info("All NC components resolved for "+ctx.currentRefs.getMaterialId());		
		}

		if (nbUnresolved > 0) {
			ctx.warning("Can't interpret "+nbUnresolved+" covariance matrix for "+ctx.currentRefs.getMaterialId());
		}
	}

	private boolean saveMatrix(ENDF_FilterContext ctx, int MT, CovarianceMatrix matrix) throws IOException {
		// TODO
		ctx.warning("saveMatrix : TODO");
		return false;
	}
}
