/*
 * Holds the state one EXFOR parse shares: the EXFOR input stream and the references not yet sent
 * to output, which the generic context reads through the two getters.
 */
package janus.format.exfor;

import janus.format.FormatFilterContext;
import janus.format.FormatRefs;
import janus.format.Position;
import janus.format.exfor.filters.EXFOR_InputStream;

public class EXFOR_FilterContext extends FormatFilterContext {

	// input specific to EXFOR
	public EXFOR_InputStream in;
	
	// current references, not yet sent to output
	public EXFOR_Refs currentEXFORRefs = new EXFOR_Refs();

	public FormatRefs getCurrentFormatRefs() {
		return currentEXFORRefs;
	}

	public Position getCurrentFormatStreamPosition() {
		return in.getCurrentPosition();
	}

	/**
	 * Announces a new part as the text WS=<ws>; it does nothing when no notification sink was
	 * given.
	 */
	public void newWorkSubwork(String ws) {
		if (notification != null) notification.newPart("WS" + "=" + ws);
	}
}
