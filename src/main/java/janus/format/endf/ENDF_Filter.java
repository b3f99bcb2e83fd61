package janus.format.endf;

import janus.format.FormatException;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatFilterStatistics;
import janus.format.FormatInputStream;
import janus.format.endf.files.ENDF_TapeFilter;
import janus.format.endf.filters.ENDF_InputStream;

import java.io.IOException;

/**
 * Reads a whole ENDF tape, every material and every section of it, with the textual informations
 * of MF1/MT451.
 */
public class ENDF_Filter implements FormatFilter {

	/**
	 * Parse failures are logged with the current refs and stream position and are not rethrown.
	 * The input must come from ENDF_Format.open.
	 */
	public void parse(FormatInputStream input, FormatFilterOutput output, FormatFilterLogger logger,
			FormatFilterStatistics statistics, FormatFilterNotification notification) throws IOException,
			FormatFilterOutputException {
		ENDF_TapeFilter tapeFilter = new ENDF_TapeFilter();

		ENDF_FilterContext ctx = new ENDF_FilterContext();
		// The cast happens outside the try, so an input not opened by ENDF_Format fails with a
		// ClassCastException that is not logged.
		ctx.in = (ENDF_InputStream) input;
		ctx.request = new ENDF_FilterRequest();
		// MF1 is requested so that the material filter reads the textual informations of MT451.
		ctx.request.addMF(1);
		ctx.output = output;
		ctx.logger = logger;
		ctx.statistics = statistics;
		ctx.notification = notification;

		try {
			tapeFilter.parseTape(ctx);
			// The final byte count is reported only when the whole tape parsed.
			if (notification != null) notification.bytesRead(ctx.in.getCurrentPosition().getOffset());
		} catch (FormatException e) {
			// Both branches only log, so the caller sees a normal return after a parse failure.
			logger.exception(e, ctx.currentENDFRefs, ctx.getCurrentFormatStreamPosition());
		} catch (Exception e) {
			logger.exception(e, ctx.currentENDFRefs, ctx.getCurrentFormatStreamPosition());
		}
	}
}
