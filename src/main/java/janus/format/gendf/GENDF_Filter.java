/*
 * Parses a GENDF tape by putting the stream, output, logger, statistics and notification sink into
 * a new GENDF_FilterContext and handing that context to GENDF_TapeFilter.parseTape. Any exception
 * thrown while parsing is caught and passed to the logger, along with the references (MAT, MF, MT
 * and so on) and the stream position reached, so parse returns normally.
 */
package janus.format.gendf;

import janus.format.FormatException;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatFilterStatistics;
import janus.format.FormatInputStream;
import janus.format.gendf.filters.GENDF_InputStream;
import janus.format.gendf.filters.GENDF_TapeFilter;

import java.io.IOException;

public class GENDF_Filter
    implements FormatFilter
{
    public void parse(FormatInputStream input,
                      FormatFilterOutput output,
                      FormatFilterLogger logger,
                      FormatFilterStatistics statistics,
                      FormatFilterNotification notification)
        throws IOException, FormatFilterOutputException
    {
        GENDF_TapeFilter tapeFilter = new GENDF_TapeFilter();

        // Prepare the context
        GENDF_FilterContext ctx = new GENDF_FilterContext();
        // The input must be a GENDF_InputStream, such as one returned by GENDF_Format.open. Any
        // other stream type throws ClassCastException here, before the try block.
        ctx.in = (GENDF_InputStream)input;
        ctx.output = output;
        ctx.logger = logger;
        ctx.statistics = statistics;
        ctx.notification = notification;

        try {
            tapeFilter.parseTape(ctx);

            // Make a final notification with total size
            // read, only reached if parsing succeeded
            if (notification != null)
                notification.bytesRead(ctx.in.getCurrentPosition().getOffset());
        }
        catch (FormatException e) {
            // A failed parse skips the final bytesRead notification. The logger gets the
            // references and position at the point where parsing stopped.
            logger.exception(e, ctx.currentGENDFRefs, ctx.in.getCurrentPosition());
        }
        catch (Exception e) {
            logger.exception(e, ctx.currentGENDFRefs, ctx.in.getCurrentPosition());
        }
    }
}
