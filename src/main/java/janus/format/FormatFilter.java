/*
 * Reads a format's input stream and passes results to the output, logger, statistics and
 * notification it is given.
 */
package janus.format;

import java.io.IOException;

public interface FormatFilter {
	public void parse(FormatInputStream in, FormatFilterOutput output,
			FormatFilterLogger logger, FormatFilterStatistics statistics,
			FormatFilterNotification notification) throws IOException,
			FormatException, FormatFilterOutputException;
}
