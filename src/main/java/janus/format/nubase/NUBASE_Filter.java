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
     * @param logger NUBASE log output interface.
     * @param statistics NUBASE statistics output interface.
     * @param notification Notification interface.
     */
    public void parse(FormatInputStream in, 
            FormatFilterOutput out, FormatFilterLogger logger, 
            FormatFilterStatistics statistics, FormatFilterNotification notification)
    		throws IOException, FormatFilterOutputException {
       	NUBASE_FileFilter fileParser = new NUBASE_FileFilter();
       	NUBASE_FilterContext ctx = new NUBASE_FilterContext();
        // This cast runs outside the try, so a stream not built by a NUBASE_Format open method
        // fails with ClassCastException before parsing starts.
        ctx.in = (NUBASE_InputStream)in;
        ctx.output = out;
       	ctx.logger = logger;
        ctx.statistics = statistics;
        ctx.notification = notification;
        try {  
        	fileParser.parse(ctx);
            if (notification != null) {
                // The bytes-read count is reported only when the parse returns normally. notification may
                // be null.
                notification.bytesRead(ctx.in.getCurrentPosition().getOffset());
            }
        } catch (FormatException e) {
            // Any exception from the parse, including IO and output errors, goes to the logger
            // with the current refs and position instead of propagating.
            logger.exception(e, ctx.currentNUBASERefs, ctx.in.getCurrentPosition()); 
        } catch (Exception e) {
            logger.exception(e, ctx.currentNUBASERefs, ctx.in.getCurrentPosition()); 
        }
    }

}
