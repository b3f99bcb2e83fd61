/*
 * Parses an EXFOR stream by gathering the caller's input, output, logger, statistics and
 * notification sink into one EXFOR_FilterContext and passing it to EXFOR_FileFilter. Exceptions
 * thrown inside the try are not rethrown; they go to the logger with the references and stream
 * position held in the context when parsing stopped.
 */
package janus.format.exfor;

import janus.format.FormatException;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatFilterStatistics;
import janus.format.FormatInputStream;
import janus.format.exfor.filters.EXFOR_FileFilter;
import janus.format.exfor.filters.EXFOR_InputStream;

import java.io.IOException;

public class EXFOR_Filter implements FormatFilter {
	public EXFOR_Filter() {
	}

	public void parse(
		FormatInputStream input,
		FormatFilterOutput output,
		FormatFilterLogger logger,
		FormatFilterStatistics statistics,
		FormatFilterNotification notification)
		throws IOException, FormatFilterOutputException {

		EXFOR_FileFilter exforReader = new EXFOR_FileFilter();
		EXFOR_FilterContext ctx = new EXFOR_FilterContext();

		// The cast requires an EXFOR_InputStream, such as the ones EXFOR_Format.open returns; any
		// other stream throws ClassCastException here, before the try.
		ctx.in = (EXFOR_InputStream) input;
		ctx.output = output;
		ctx.logger = logger;
		ctx.statistics = statistics;
		ctx.notification = notification;

		try {
			exforReader.parse(ctx);
			// Bytes read are reported only after parsing completes, as the offset the stream has
			// reached.
			if (notification != null)
				notification.bytesRead(ctx.in.getCurrentPosition().getOffset());
		} catch (FormatException fe) {
			// Format errors and every other exception are logged in the same way, with the refs
			// last stored in the context.
			logger.exception(
				fe,
				ctx.currentEXFORRefs,
				ctx.in.getCurrentPosition());
		} catch (Exception e) {
			logger.exception(
				e,
				ctx.currentEXFORRefs,
				ctx.in.getCurrentPosition());
		}
	}
}
