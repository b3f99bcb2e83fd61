/*
 * Entry point for parsing an INTER stream. parse packs the input, output, logger, statistics and
 * notification into a fresh INTER_FilterContext and hands it to INTER_FileFilter. On success, the
 * stream offset reached is reported as bytes read. Exceptions thrown inside the try are passed to
 * the logger with the current refs and position instead of being rethrown.
 */
package janus.format.inter;

import janus.format.FormatException;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatFilterStatistics;
import janus.format.FormatInputStream;
import janus.format.inter.filters.INTER_FileFilter;
import janus.format.inter.filters.INTER_InputStream;

import java.io.IOException;

public class INTER_Filter implements FormatFilter {
    public INTER_Filter() {
    }

    public void parse(FormatInputStream _input, FormatFilterOutput _output, FormatFilterLogger _logger, FormatFilterStatistics _statistics, FormatFilterNotification _notification) throws FormatException, IOException, FormatFilterOutputException {
        INTER_FileFilter fileFilter = new INTER_FileFilter();
        INTER_FilterContext ctx = new INTER_FilterContext();
        // This cast runs before the try block, so input from any other stream type throws
        // ClassCastException straight to the caller.
        ctx.in = (INTER_InputStream) _input;
        ctx.output = _output;
        ctx.logger = _logger;
        ctx.statistics = _statistics;
        ctx.notification = _notification;

        try {
            fileFilter.parse(ctx);

            // Notification is optional and is skipped when null.
            if (_notification != null) {
                _notification.bytesRead(ctx.in.getCurrentPosition().getOffset());
            }
        } catch (FormatException e) {
            _logger.exception(e, ctx.currentINTERRefs, ctx.in.getCurrentPosition());
        } catch (Exception e) {
            _logger.exception(e, ctx.currentINTERRefs, ctx.in.getCurrentPosition());
        }
    }
}
