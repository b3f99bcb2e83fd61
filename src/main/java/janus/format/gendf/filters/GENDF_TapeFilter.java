/*
 * Reads a whole GENDF tape. After checking for a leading TPID line, it parses materials one after
 * another until a TEND line or the end of input comes next, or until stopImport is called. proceed
 * is static, so stopImport acts on every instance and is checked only between materials; parseTape
 * sets it back to true at the start.
 */
package janus.format.gendf.filters;

import janus.format.FormatFilterOutputException;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;

import java.io.IOException;

public class GENDF_TapeFilter {

    private GENDF_MaterialFilter materialFilter;

    private static boolean proceed;

    public GENDF_TapeFilter() {
	materialFilter = new GENDF_MaterialFilter();
    }

    public void parseTape(GENDF_FilterContext ctx) 
	throws IOException, ENDF_Exception, GENDF_Exception, 
	ENDF_UnexpectedEOFException, FormatFilterOutputException {
	int result;
	boolean tendMet;
	
	proceed = true;

	// The returned code only decides whether a warning is logged; codes 2 and 3 both go on without
	// one.
	result = ctx.in.readTPID();

	switch (result) {
	case 1: // can't determine
	    ctx.warning("Can't determine if file begin with a TPID");
	    break;
	case 2: // TPID present
	    break;
	case 3: // TPID missing
	    break;
	default:
	    ctx.warning("readTPID returned an unknown code ! [" + result + "]");
	}

	tendMet = false;
	while (!tendMet && proceed) {
	    materialFilter.parseMaterial(ctx);
	    
	    // Peek if next is a TEND or not...
	    ctx.in.mark(1000);
	    
	    // The TEND probe is undone by the reset below whatever happens, so the TEND line stays
	    // unread. Reaching the end of input also counts as the end of the tape.
	    try {
		ctx.in.parseTEND();
		tendMet = true;
	    } catch (ENDF_UnexpectedEOFException e) {
		tendMet = true;
	    } catch (ENDF_Exception e) {
		tendMet = false;
	    }
	    
	    // put the input file back to his previous position.
	    ctx.in.reset();
	    
	}
    }

    public static void stopImport() {
	proceed = false;
    }
	
}
