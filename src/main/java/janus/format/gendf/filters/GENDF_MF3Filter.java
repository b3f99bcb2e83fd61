/*
 * Reads one MF=3 GENDF section: a CONT header, then LIST records up to the SEND line. It puts them
 * together as a GENDF_RawSection to the context output, filed under the neutron cross-section
 * category. Of the header fields, only NL is checked; the others are read and discarded.
 */
package janus.format.gendf.filters;

import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;
import janus.format.gendf.data.GENDF_RawSection;

import java.io.IOException;
import java.util.ArrayList;

public class GENDF_MF3Filter extends GENDF_FileFilter {

    public GENDF_MF3Filter() {}

    public void parseMT(GENDF_FilterContext ctx, int MT) 
	throws IOException, ENDF_Exception, GENDF_Exception, 
	       				  FormatFilterOutputException {
	int NL;
	boolean sendMet;
	ArrayList lists;
	ENDF_CONT cont;
	ENDF_LIST list;
	int nbNonZeroGroups;
	GENDF_RawSection rawSection;
	Location location;

	ctx.newMF(3);
	ctx.beginMT(MT);

	ctx.currentGENDFRefs.setMF(3);
	ctx.currentGENDFRefs.setMT(MT);

	ctx.currentRefs.setDatatypeId(DataTypeId.INTER_NEUTRON);
	ctx.currentRefs.setCategoryId(CategoryId.CROSS);

	// CONT
	cont = ctx.in.parseCONT();

	cont.getC1();
	cont.getC2();
	NL = cont.getL1(); // Number of Legendre components
	// Any NL other than 1, including 0, logs the warning, and parsing goes on either way.
	if (NL != 1) {
	    ctx.warning("NL (number of Legendre components) > 1, NL=[" + NL + "]");
	}
	cont.getL2();
	cont.getN1();
	cont.getN2();

	// LIST(s)
	sendMet = false;
	lists = new ArrayList();
	nbNonZeroGroups = 0;
	// parseLIST is called before any SEND check, so every section is expected to hold at least one
	// LIST.
	while (!sendMet) {
	    list = ctx.in.parseLIST();
	    lists.add(list);
	    nbNonZeroGroups++;

	    // check if we reached the end of this section (SEND)
	    try {
		// Tries parseSEND as a lookahead. The stream is reset whether the attempt works or fails,
		// so a failed attempt leaves the next LIST unread, and the SEND is read for real after the
		// loop.
		ctx.in.mark(200);
		ctx.in.parseSEND();
		ctx.in.reset();
		sendMet = true;
	    } catch (ENDF_Exception e) {
		ctx.in.reset();
		sendMet = false;
	    }
	}

	// End
	ctx.in.parseSEND();
	location = ctx.endMT();

	rawSection = new GENDF_RawSection(MT, cont, lists);
	ctx.output.put(ctx.currentRefs, rawSection, ctx.currentGENDFRefs, location);

    }

}
