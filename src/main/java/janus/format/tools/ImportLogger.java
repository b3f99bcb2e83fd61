package janus.format.tools;

import janus.format.FormatFilterLogger;
import janus.format.FormatFilterStatistics;

/**
 * The ImportLogger interface is a {@link FormatFilterLogger} and a {@link FormatFilterStatistics}
 * complemented by a close() method for instances.
 */

public interface ImportLogger extends FormatFilterLogger, FormatFilterStatistics {

	/**
	 * Does whatever needed for closing the logger instance
	 */
	public void close();
}
