/*
 * Reads one MT section and picks its layout from the HEAD field L1 (LO). LO=1 reads TAB1 records,
 * LO=2 reads one LIST, and LO=3 skips lines through the section end with a warning. Records are
 * read only to advance the input, and the MT is emitted with a null record. Any other LO throws
 * ENDF_Exception, which the base parse loop catches.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_HEAD;

import java.io.FileNotFoundException;
import java.io.IOException;

/** ENDF_MF12Filter for ENDF format 
 * 
 */
public class ENDF_MF12Filter extends ENDF_FileFilter {
	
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
		int LO = head.getL1();
		
		// LO=3 already consumes the input through SEND by skipping lines, so parsing SEND again
		// would read past the section.
		boolean sendAlreadyParsed = false;
		
		switch(LO)
		{
			case 1:
				ctx.statistic( "Multiplicities (LO=1)" );
				// N1 is passed as NK, the number of TAB1 records expected.
				parseMultiplicities( ctx, head.getN1() );
				break;
			case 2:
				ctx.statistic( "Transition Probability Arrays (LO=2)" );
				parseTransitionProbabilityArrays(ctx, head.getL2(), head.getN1());
				break;
			case 3:
				ctx.statistic( "New option (LO=3)" );
				parseLO3( ctx , head.getN1() , head.getN2() );
				sendAlreadyParsed = true;
				break;
			default:
				throw new ENDF_Exception("MF12 : unknown option LO=["+LO+"]");
		}
		
		if ( ! sendAlreadyParsed )				
			ctx.in.parseSEND();
		
		Location location = ctx.endMT();		
		ctx.output.put( ctx.currentRefs , null, ctx.currentENDFRefs, location );
		
	}
	
 
	/** Multiplicity datablocks */
	private void parseMultiplicities( ENDF_FilterContext ctx , int NK ) 
	throws 	ENDF_Exception,
			ENDF_UnexpectedEOFException,
			FileNotFoundException,
			IOException
	{

		ctx.statistic("Multiplicities (LO=1), NK="+NK );
						
		// When NK>1 an extra TAB1 precedes the NK others. So NK=3 reads 4 records, NK=1 reads 1
		// and NK=0 reads none.
		if (NK > 1) {
			ctx.in.parseTAB1();
		}
		for (int i = 0; i < NK; i++)
		{
			ctx.in.parseTAB1();
		}
		
	}
	
	/** Transition Probability Array datablocks */
	private void parseTransitionProbabilityArrays( ENDF_FilterContext ctx , int LG, int NS ) 
	throws 	ENDF_Exception,
			ENDF_UnexpectedEOFException,
			FileNotFoundException,
			IOException
	{
		// Reads a single LIST record to advance past the data.
		ctx.in.parseLIST();
	}
	
	private void parseLO3( ENDF_FilterContext ctx , int NC, int NIS ) 
	throws ENDF_Exception, ENDF_UnexpectedEOFException, IOException 
	{
		
		ctx.warning("MF12 LO=3 skipped : need documentation");
		
		// Lines are skipped until skipLine returns true, the same condition the base class uses to
		// find the end of a section.
		boolean sendMet = false;				
		while( ! sendMet ) sendMet = ctx.in.skipLine();
		
	}
}
