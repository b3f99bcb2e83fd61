package janus.format.nubase;

import janus.format.FormatException;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatFilterStatistics;
import janus.format.FormatInputStream;
import janus.format.nubase.filters.NUBASE_FileFilter;
import janus.format.nubase.filters.NUBASE_InputStream;

import java.io.IOException;

/**
 * NUBASE format filter.
 * 
 */
public class NUBASE_Filter implements FormatFilter {
    
    /**
     * Builds a new filter to parse NUBASE file.
     */
    public NUBASE_Filter() {
        // empty.
    }

    /**
     * Parse NUBASE file.
     * 
     * @param in NUBASE FormatInputStream to be parsed.
     * @param out NUBASE data output interface.
     * @param nafw NUBASE log output interface.
     * @param dsw NUBASE statistics output interface.
     * @param lisn Notification interface.
     */
    public void parse(FormatInputStream in, 
            FormatFilterOutput out, FormatFilterLogger nafw, 
            FormatFilterStatistics dsw, FormatFilterNotification lisn)
    		throws IOException, FormatFilterOutputException {
       	NUBASE_FileFilter fileParser = new NUBASE_FileFilter();
       	NUBASE_FilterContext ctx = new NUBASE_FilterContext();
        // This cast runs outside the try, so a stream not built by a NUBASE_Format open method
        // fails with ClassCastException before parsing starts.
        ctx.in = (NUBASE_InputStream)in;
        ctx.output = out;
       	ctx.logger = nafw;
        ctx.statistics = dsw;
        ctx.notification = lisn;
        try {  
        	fileParser.parse(ctx);
            if (lisn != null) {
                // The bytes-read count is reported only when the parse returns normally. lisn may
                // be null.
                lisn.bytesRead(ctx.in.getCurrentPosition().getOffset());
            }
        } catch (FormatException e) {
            // Any exception from the parse, including IO and output errors, goes to the logger
            // with the current refs and position instead of propagating.
            nafw.exception(e, ctx.currentNUBASERefs, ctx.in.getCurrentPosition()); 
        } catch (Exception e) {
            nafw.exception(e, ctx.currentNUBASERefs, ctx.in.getCurrentPosition()); 
        }
    }

}
