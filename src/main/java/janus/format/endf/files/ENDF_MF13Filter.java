/*
 * Reads one MT section: NK from HEAD N1, one extra TAB1 when NK>1, then NK TAB1 records and SEND.
 * Nothing is kept, and the MT is emitted with a null record.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_HEAD;

import java.io.IOException;

/** ENDF_MF13Filter for ENDF format 
 * 
 */
public class ENDF_MF13Filter extends ENDF_FileFilter {
	  
	public void parseMT( ENDF_FilterContext ctx, int MT ) 
	throws FormatFilterOutputException, ENDF_Exception, IOException {
		
		ctx.beginMT(MT);
		
		ENDF_HEAD head = ctx.in.parseHEAD();
		
		head.getZA();
		head.getAWR();
		int NK=head.getN1();
		
		ctx.statistic( "NK="+NK );
						
		// For example, NK=2 reads 3 TAB1 records in total.
		if (NK > 1) {
			ctx.in.parseTAB1();
		}
		for (int i = 0; i < NK; i++)
		{
			ctx.in.parseTAB1();
		}

		ctx.in.parseSEND();
		
		Location location = ctx.endMT();		
		ctx.output.put( ctx.currentRefs , null, ctx.currentENDFRefs, location );
		
	}
	
	
}
