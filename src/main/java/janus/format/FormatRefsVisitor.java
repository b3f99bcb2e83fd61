/*
 * One visit method per format, so a caller gets the concrete refs type of whichever format its
 * FormatRefs belongs to, with no casts needed.
 */
package janus.format;

import janus.format.endf.ENDF_Refs;
import janus.format.exfor.EXFOR_Refs;
import janus.format.gendf.GENDF_Refs;
import janus.format.inter.INTER_Refs;
import janus.format.nubase.NUBASE_Refs;

public interface FormatRefsVisitor {

	public void visitENDF(ENDF_Refs refs);

	public void visitEXFOR(EXFOR_Refs refs);

	public void visitGENDF(GENDF_Refs refs);
	
	public void visitINTER(INTER_Refs refs);

	public void visitNUBASE(NUBASE_Refs refs);
}
