/*
 * Parses one GENDF material. MF=1 MT=451 is parsed first to learn the material identity, and each
 * later section is then sent on by its MF until a MEND line is read. MF 1 and MF 3 go to their own
 * filters, and the zap filter skips any other MF whole. If a section raises GENDF_Exception, it is
 * reported to the context, the stream moves past that section's SEND and a null entry is put, so
 * the material goes on. The filter objects are reused for every material, and parseMaterial resets
 * the per-material fields.
 */
package janus.format.gendf.filters;

import janus.database.gendf.DilutionId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;
import janus.format.gendf.data.GENDF_Flux;
import janus.format.gendf.data.GENDF_GroupsData;
import janus.format.gendf.data.GENDF_Section;
import janus.format.gendf.data.GENDF_Sigma0Value;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GENDF_MaterialFilter {

    private GENDF_MF1Filter mf1Filter;
    private GENDF_MF3Filter mf3Filter;
    private GENDF_ZapFilter zapFilter;

    private GENDF_GroupsData groupsData;
    private HashMap dilutionsMap;

    public GENDF_MaterialFilter() {
	mf1Filter = new GENDF_MF1Filter();
	mf3Filter = new GENDF_MF3Filter();
	zapFilter = new GENDF_ZapFilter();
    }

    public void parseMaterial(GENDF_FilterContext ctx) 
	throws IOException, ENDF_Exception, GENDF_Exception, 
	       ENDF_UnexpectedEOFException, FormatFilterOutputException {
	int nextMFMT, nextMF, nextMT;
	boolean mendMet;

	// The context is opened without a material id. Once MF1 has set the id in currentRefs,
	// newMaterial opens it again with that id.
	ctx.newMaterialZAUnknown();
	groupsData = null;
	dilutionsMap = new HashMap();

	// The first section is taken to be MF=1 MT=451 and is parsed without looking ahead.
	mf1Filter.parseMT(ctx, 451);
	
	ctx.newMaterial(ctx.currentRefs.getMaterialId());

	mendMet = false;
	while (!mendMet) {

	    //
	    // Process sections until MEND is reached
	    //

	    // check if the next line is a FEND or a MEND
	    nextMFMT = ctx.in.lookAtNextLine();

	    // lookAtNextLine resets the stream, so the MEND or FEND line is still unread here and must
	    // be read explicitly.
	    if (nextMFMT == GENDF_InputStream.NEXT_LINE_IS_MEND) {
		// MEND reached
		// Process MEND
		ctx.in.parseMEND();
		
		mendMet = true;
		continue;
	    }

	    if (nextMFMT == GENDF_InputStream.NEXT_LINE_IS_FEND) {
		// FEND reached
		// Process FEND
		ctx.in.parseFEND(); 
		
		// After a FEND the loop goes on to the next MF; only a MEND ends the material.
		continue;
	    }

	    // lookAtNextLine packs the code as MF*1000+MT, so 3102 splits into MF 3 and MT 102.
	    nextMF = nextMFMT / 1000;
	    nextMT = nextMFMT % 1000;
	    
	    // Each pass looks at the stream's current line, so the filter called here has to read past
	    // what it handles.
	    parseMFMT(nextMF, nextMT, ctx);
	}
    }

    private void parseOneSection(GENDF_FilterContext ctx) 
	throws IOException, GENDF_Exception, 
	       FormatFilterOutputException {
    }

    /**
     * For each sigma0 key, copies currentRefs with a DilutionId datablock, then puts that
     * dilution's flux followed by each of its sections, all under materialLocation. HashMap
     * iteration sets the key order, and the shared GENDF MT keeps the last section's value
     * afterwards.
     */
    private void saveDilutions(GENDF_FilterContext ctx, Location materialLocation)
	throws GENDF_Exception, FormatFilterOutputException {
	Iterator it ;
	Double sigma0Key;
	GENDF_Sigma0Value sigma0Value;
	DilutionId dilutionId;
	AbsoluteRefs dataRefs;
	List sectionsList;
	Iterator itSections;
	GENDF_Section section;
	GENDF_Flux flux;

	it = dilutionsMap.keySet().iterator();

	while (it.hasNext()) {
	    sigma0Key = (Double) it.next();
	    sigma0Value = (GENDF_Sigma0Value)(dilutionsMap.get(sigma0Key));
	    dilutionId = new DilutionId(sigma0Key);
	    dataRefs = new AbsoluteRefs(ctx.currentRefs);
	    dataRefs.setDatablockId(dilutionId);
	    // put Flux
	    flux = sigma0Value.getFlux(); 
	    ctx.output.put(dataRefs, flux, ctx.currentGENDFRefs, materialLocation);
	    // put sections
	    sectionsList = sigma0Value.getSectionsList();
	    itSections = sectionsList.iterator();
	    while (itSections.hasNext()) {
		section = (GENDF_Section)(itSections.next());
		ctx.currentGENDFRefs.setMT(section.getMT());
		ctx.output.put(dataRefs, section, ctx.currentGENDFRefs, materialLocation);
	    }
	}
	
    }

    public void parseMFMT(int mf, int mt, GENDF_FilterContext ctx)
	throws IOException, ENDF_Exception, GENDF_Exception, 
	    		            ENDF_UnexpectedEOFException, FormatFilterOutputException {

	ctx.currentGENDFRefs.setMF(mf);
	
	// determine which filter has to be used (switch on MF)

        try {
	    // Only GENDF_Exception is recovered from. ENDF_Exception and IOException pass up through
	    // parseMaterial.
	    switch(mf) {
	    case 1:
		mf1Filter.parseMT(ctx, mt);
		break;
	    case 3:
		mf3Filter.parseMT(ctx, mt);
		break;
	    default:
		// Unlike the other cases, the zap filter reads every MT of this MF, not just one section.
		zapFilter.parseMF(ctx, mf);
		break;
	    }
	} catch (GENDF_Exception e) {
	    // Exception => look for next line
	    ctx.exception(e);
	    // After resetENDF, lines are skipped until skipLine returns true, the same SEND loop that
	    // the zap filter's skipMT uses.
	    ctx.in.resetENDF();
	    {
		boolean sendMet = false;
		while(!sendMet) {
		    sendMet = ctx.in.skipLine();
		}
	    }
	    // Close the section and put an empty entry
	    Location location = ctx.endMT();
	    ctx.output.put(ctx.currentRefs, null, ctx.currentGENDFRefs, location);
	}
    }

}
