package janus.format.gendf.filters;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;

import java.io.IOException;

public class GENDF_ZapFilter extends GENDF_FileFilter {

/**
 * This filter will skip all the MTs in a MF.
 */
    public void parseMF(GENDF_FilterContext ctx, int MF) 
	throws FormatFilterOutputException, ENDF_Exception, GENDF_Exception, 
	ENDF_UnexpectedEOFException, IOException {
	boolean skipMore;
	int nextMFMT;
	int nextMF;
	int nextMT;

	ctx.newMF(MF);
	ctx.warning("MF " + MF + " skipped");

	skipMore = true;
	// Stops at FEND (consumed), at MEND or at a different MF. The last two are left for the caller
	// to read.
	while (skipMore) {

	    // check if the next line is a FEND, MEND, or a line with a different MF
	    nextMFMT = ctx.in.lookAtNextLine();
	    
	    if (nextMFMT == GENDF_InputStream.NEXT_LINE_IS_MEND) {
		// MEND reached
		skipMore = false;
		continue;
	    }
	    if (nextMFMT == GENDF_InputStream.NEXT_LINE_IS_FEND) {
		// FEND reached
		ctx.in.parseFEND();
		skipMore = false;
		continue;
	    }
			
	    nextMF = nextMFMT / 1000;
	    nextMT = nextMFMT % 1000;

	    if (nextMF != MF) {
		// The next line is the first line of a new MF section
		skipMore = false;
		continue;
	    } 

	    skipMT(ctx, nextMT);
	    
	}
    }

    public void parseMT(GENDF_FilterContext ctx, int MT)
	throws FormatFilterOutputException, ENDF_Exception, GENDF_Exception, 
	ENDF_UnexpectedEOFException, IOException  {

	// Warns, then skips; the MT is recorded with null data as in parseMF.
	ctx.warning("MT " + MT + " skipped");
	skipMT(ctx, MT);
    }



    /**
     * Every skipped MT is still closed and stored with null data so its location is kept.
     */
    public static void  skipMT(GENDF_FilterContext ctx, int MT)
	throws FormatFilterOutputException, ENDF_Exception, GENDF_Exception, 
	ENDF_UnexpectedEOFException, IOException {
	boolean sendMet;
	Location location;

	// Start
	ctx.beginMT(MT);

	// skip all lines until SEND is reached
	sendMet = false;
	while (!sendMet) {
	    sendMet = ctx.in.skipLine();
	}

	// End
	location = ctx.endMT();

	// put null
	ctx.output.put(ctx.currentRefs, null, ctx.currentGENDFRefs, location);
    }

}
