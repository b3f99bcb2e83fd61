/*
 * Reads one MT section: HEAD N1 gives NC subsections, each a TAB1 followed by a TAB2 with its TAB1
 * records. SEND is parsed next, and the MT is emitted with a null record.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB2;

import java.io.FileNotFoundException;
import java.io.IOException;

/** ENDF_MF15 Filter for ENDF format 
 * 
 */
public class ENDF_MF15Filter extends ENDF_FileFilter {
	
	/** Parse one MT in the ENDF producing Db records */
	public void parseMT( ENDF_FilterContext ctx, int MT ) 
	throws 	
		FormatFilterOutputException,
		ENDF_Exception,
		IOException
	{
		
		ctx.beginMT(MT);
		
		ENDF_HEAD head = ctx.in.parseHEAD();
		
		head.getZA();
		head.getAWR();
		int NC	= head.getN1();
		
		ctx.statistic( "NC="+NC );

		// parse subsections
		for( int i=0; i<NC; i++ ){			
			// With NC of zero no subsections are read, and SEND must follow the HEAD directly.
			parseSubsection( ctx );			
		}
				
		ctx.in.parseSEND();
				
		Location location = ctx.endMT();		
		ctx.output.put( ctx.currentRefs , null, ctx.currentENDFRefs, location );

	}
	
	private void parseSubsection( ENDF_FilterContext ctx ) 
	throws 	ENDF_Exception, 
			ENDF_UnexpectedEOFException,
			FileNotFoundException,
			IOException 
	{
		// The first TAB1 is read only to advance the input. The TAB2 block after it goes to
		// statistics and is otherwise dropped.
		ctx.in.parseTAB1();
		ENDF_TAB2 tab2tab1 = ctx.in.parseTAB2TAB1();
		
		ctx.statistic(tab2tab1);
	}
	
 
}
