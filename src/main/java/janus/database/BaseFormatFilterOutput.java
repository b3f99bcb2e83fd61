/*
 * Format filter output for a base, adding a relative-path override, commit, rollback, close and
 * access to a log file path.
 */
package janus.database;

import janus.db.RelativesRefs;
import janus.format.FormatFilterOutput;

import java.io.File;

public abstract interface BaseFormatFilterOutput
	extends FormatFilterOutput
{
	public void setOverwriteRelativesRefs(RelativesRefs relRefs);
	public void rollback() throws BaseException ;
	public File getLogPath();
	public void commit() throws BaseException ;
	public void close() throws BaseException ;
}
