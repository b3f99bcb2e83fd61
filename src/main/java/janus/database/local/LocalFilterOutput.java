/*
 * Writer for a local database that fans data out to four format-specific writers: ENDF, X4C,
 * NUBASE and GENDF. All four are built on the same connection and log directory. putImpl routes
 * each item by the class of its format references. commit and close first run each writer's own
 * step, then commit or close the shared connection once through the superclass.
 */
package janus.database.local;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.local.endf.ENDFFilterOutput;
import janus.database.local.gendf.GENDFFilterOutput;
import janus.database.local.nubase.NUBASEFilterOutput;
import janus.database.local.x4c.X4CFilterOutput;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.ENDF_Refs;
import janus.format.exfor.EXFOR_Refs;
import janus.format.gendf.GENDF_Refs;
import janus.format.inter.INTER_Refs;
import janus.format.nubase.NUBASE_Refs;

import java.io.File;

public class LocalFilterOutput
    extends AbstractLocalFilterOutput
{
    private ENDFFilterOutput endfFilterOutput;
    private X4CFilterOutput  x4cFilterOutput;
    private NUBASEFilterOutput  nubaseFilterOutput;
    private GENDFFilterOutput  gendfFilterOutput;
    
    public LocalFilterOutput( LocalConnection connection, File logDirectory )
        throws BaseException
    {
        super( connection, logDirectory );
        // All four writers share this one connection, so their writes fall into the same
        // transaction that super.commit commits.
        endfFilterOutput = new ENDFFilterOutput( connection, logDirectory );
        x4cFilterOutput = new X4CFilterOutput( connection, logDirectory );
        nubaseFilterOutput = new NUBASEFilterOutput( connection, logDirectory );
        gendfFilterOutput = new GENDFFilterOutput( connection, logDirectory );
    }

    public void close()
        throws BaseException
    {
        // The format writers run their close steps before super.close, because super.close ends
        // the connection they still use.
        endfFilterOutput.doCloseOperations();
        nubaseFilterOutput.doCloseOperations();
        x4cFilterOutput.doCloseOperations();
        gendfFilterOutput.doCloseOperations();
        super.close();
    }

    public void commit()
        throws BaseException
    {
        // Each writer's commit step runs before the connection commit, so anything written during
        // that step is included in it.
        endfFilterOutput.doCommitOperations();
        nubaseFilterOutput.doCommitOperations();
        x4cFilterOutput.doCommitOperations(); 
        gendfFilterOutput.doCommitOperations();
        super.commit();
    }

    public void putImpl( AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location )
        throws FormatFilterOutputException
    {
        // INTER references go to the ENDF writer along with ENDF ones, and the first matching test
        // wins. Any other kind throws a FormatFilterOutputException naming the class. A null
        // formatRefs passes no test and then throws NullPointerException at getClass.
        if ( formatRefs instanceof ENDF_Refs || formatRefs instanceof INTER_Refs ) {
            endfFilterOutput.putImpl( refs, data, formatRefs, location );
            return;
        }
        if ( formatRefs instanceof EXFOR_Refs ) {
            x4cFilterOutput.putImpl( refs, data, formatRefs, location );
            return;
        }
        if ( formatRefs instanceof NUBASE_Refs ) {
            nubaseFilterOutput.putImpl( refs, data, formatRefs, location );
            return;
        }
        if ( formatRefs instanceof GENDF_Refs ) {
            gendfFilterOutput.putImpl( refs, data, formatRefs, location );
            return;
        }
        throw new FormatFilterOutputException( "Can't handle " + formatRefs.getClass() );
    }
    
    
    public void rollback()
        throws BaseException
    {
        // Rolls back through the four writers in the same order used by commit and close.
        endfFilterOutput.rollback();
        nubaseFilterOutput.rollback();
        x4cFilterOutput.rollback(); 
        gendfFilterOutput.rollback();
    }
}
