/*
 * Reads one MF=3 cross-section section: a HEAD, one TAB1 table and SEND. The TAB1 is wrapped in an
 * ENDF_CrossSection and written under the CROSS category with a ReactionId for the MT.
 */
package janus.format.endf.files;

import janus.database.CategoryId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB1;

import java.io.IOException;

/** ENDF cross-sections MF=3 filter.
*/
public class ENDF_MF3Filter extends ENDF_FileFilter {

	/** Parse a sub-section.
	* The section should contain one cross-section.
	* @param ctx ENDF Parse context.
	*/
	public void parseMT(ENDF_FilterContext ctx, int MT) throws FormatFilterOutputException, ENDF_Exception, IOException {
		ctx.beginMT(MT);

		// HEAD
        ENDF_HEAD head = ctx.in.parseHEAD();
        // ZA and AWR are read and discarded.
        head.getZA();
        head.getAWR();
        
        // TAB1 cross-sections
        ENDF_TAB1 tab1CrossSections = ctx.in.parseTAB1();
        int nb = tab1CrossSections.getINT().length;
		
		// Send
		ctx.in.parseSEND();
		
		// endMT is called after SEND, so the location spans the whole section.
		Location location = ctx.endMT();

		// --------------- Write create data
		ENDF_CrossSection section = new ENDF_CrossSection(tab1CrossSections);
		AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		refs.setCategoryId(CategoryId.CROSS);
        refs.setDatablockId(new ReactionId(MT));
        
        // Stored under the same refs that ENDF_MF33Filter uses for this MT.
        ctx.output.put(refs, section, ctx.currentENDFRefs, location);
	}
}
