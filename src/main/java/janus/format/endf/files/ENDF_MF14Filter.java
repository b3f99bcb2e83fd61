/*
 * Reads one MT section and selects the layout from the HEAD fields LI (L1) and LTT (L2). LI=1
 * reads nothing further. LI=0 with LTT=1 reads TAB2 list records, and with LTT=2 it reads TAB2
 * records with their TAB1s; both start with NI CONT records. Unknown LI or LTT throws
 * ENDF_Exception. The record counts pass from parseMT to the helpers through instance fields, and
 * the MT is emitted with a null record.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB2;

import java.io.IOException;

/** ENDF_MF14Filter for ENDF format 
 * 
 */
public class ENDF_MF14Filter extends ENDF_FileFilter {

	/**
	 * These fields are set from the HEAD in parseMT and must be assigned before legendre or
	 * tabulated read them.
	 */
	private int NK, NI;
	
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
		int LI	= head.getL1();
		int LTT = head.getL2();
		NK = head.getN1();
		NI = head.getN2();
		
		switch (LI)
		{
		case 0:
			switch (LTT)
			{
			case 1:
				ctx.statistic( "Legendre (LI=0, LTT=1)" );
				legendre(ctx, MT);
				ctx.in.parseSEND();
				break;
				
			case 2:
				ctx.statistic( "Tabulated (LI=0, LTT=2)" );
				tabulated(ctx, MT);
				ctx.in.parseSEND();
				break;
			default:
				throw new ENDF_Exception("MF14 : Unknown LTT : ["+LTT+"] (LI="+LI+")");
			}
			break;
		case 1:
			ctx.statistic( "All isotropic (LI=1)" );
			isotropic(ctx, MT);			
			ctx.in.parseSEND();
			break;
		default:
			throw new ENDF_Exception("MF14 : Unknown LI : ["+LI+"]");
		}

		Location location = ctx.endMT();		
		ctx.output.put( ctx.currentRefs , null, ctx.currentENDFRefs, location );

	}
	
	private void isotropic(ENDF_FilterContext ctx, int MT) throws ENDF_Exception, IOException
	{
		// do nothing
	}
	
	private void legendre( ENDF_FilterContext ctx , int MT ) 	throws ENDF_Exception,	IOException
	{
		ctx.statistic("Legendre : NI="+NI+", NK="+NK );
		
		// link records
		for (int i = 0; i < NI; i++)
		{
			// NI CONT records come first, then NK-NI tabulated records. For example, NK=5 and NI=2
			// read 2 CONT and 3 TAB2 records; if NI is at least NK the second loop never runs.
			ctx.in.parseCONT();
		}
		
		// tabulated records
        for (int i = 0; i < NK - NI; i++)
        {
        	ENDF_TAB2 tab2list=ctx.in.parseTAB2LIST();
        	ctx.statistic(tab2list);
        }
	}
	
	private void tabulated( ENDF_FilterContext ctx , int MT )
	throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException
	{
		ctx.statistic("Legendre : NI="+NI+", NK="+NK );
		
		// link records
		for (int i = 0; i < NI; i++)
		{
			ctx.in.parseCONT();
		}
		
		// tabulated records
        for (int i = 0; i < NK - NI; i++)
        {
        	// Each TAB2 and the TAB1 records it introduces are parsed as one unit and passed only
        	// to statistics.
        	ENDF_TAB2 tab2tab1=ctx.in.parseTAB2TAB1();
        	
        	ctx.statistic(tab2tab1);
        }
	}
}
