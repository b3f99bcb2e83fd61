package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_Directory;

import java.io.IOException;

/** Abstraction of a filter for one ENDF file 
 * 
 */
public abstract class ENDF_FileFilter {
		
	
	/** Parse one MF in the ENDF producing Db records */
	public void parse( ENDF_FilterContext ctx , ENDF_Directory directory ) 	
	throws 	FormatFilterOutputException,
			ENDF_Exception,
			IOException 	
	{
		int MF = directory.getCurrentEntryMF();  // NOTE at this point we are not sure that all rows have the same MF
		
		ctx.newMF( MF );
		
		// prepare common Database record id
		ctx.currentENDFRefs.setMF( MF );
		
		// Loops over consecutive directory entries sharing this MF; the first entry with another
		// MF, or the end of the directory, ends this file.
		while( directory.hasMoreEntries() && directory.getCurrentEntryMF() == MF ){			
			
			directory.getCurrentEntryMT();
			
			// A failing MT is reported and skipped so the remaining MTs of this MF are still
			// parsed.
			try {
				parseMT( ctx , directory.getCurrentEntryMT() );
			}
			catch( ENDF_Exception e ) {
				ctx.exception( e );
				// Recovery resets the reader and skips lines until skipLine reports the section
				// end, leaving the input positioned for the next MT.
				ctx.in.resetENDF();
				
				boolean sendMet = false;				
				while( ! sendMet ) sendMet = ctx.in.skipLine();
				
				// NOTE this will emit still another entry in the Db sequence, but then of course with a null record
				Location location = ctx.endMT();
				// A null record is still emitted so every MT in the directory yields one output
				// entry, even on failure.
				ctx.output.put(ctx.currentRefs, null, ctx.currentENDFRefs, location);
				
			}
					
			directory.nextEntry();
			
		}
				
		// FEND is expected only after all MTs of this MF are consumed.
		ctx.in.parseFEND();
		
	}
	
	/** Parse one MT with the specific filter */
	public abstract void parseMT( 
			ENDF_FilterContext ctx , 
			int MT 
		) throws 
			FormatFilterOutputException, 
			ENDF_Exception,
			IOException;

	
	
	

}
