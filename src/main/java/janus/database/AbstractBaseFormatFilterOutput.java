/*
 * Base for outputs that write data into a base. put rewrites each incoming absolute path with the
 * relative refs given through setOverwriteRelativesRefs, logs the call at debug level, then hands
 * the rewritten path to the subclass's putImpl. Subclasses supply the actual storage and the
 * rollback, commit, close and log-path operations.
 */
package janus.database;

import janus.data.Data;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

import java.io.File;

import org.apache.log4j.Logger;

public abstract class AbstractBaseFormatFilterOutput
	implements BaseFormatFilterOutput
{
	private static final Logger logger = Logger.getLogger(AbstractBaseFormatFilterOutput.class);
	private RelativesRefs overwriteRelativesRefs;
	
	
	public void put(
		AbsoluteRefs refs,
		Data data,
		FormatRefs formatRefs,
		Location location)
		throws FormatFilterOutputException
	{
		// The rewrite happens first, but the debug line below prints the original refs, so a
		// logged path can differ from the one putImpl receives.
		AbsoluteRefs overwrittenRefs = refs.overwriteWith(overwriteRelativesRefs);
		if(logger.isDebugEnabled())
		{
			logger.debug("put(" + refs.toShortString() + ", data, " + formatRefs.toString() + ", " + location.toString() + ")");
		}
		putImpl(overwrittenRefs, data, formatRefs, location);
	}
	
	
	public abstract void putImpl(
		AbsoluteRefs absRefs,
		Data data,
		FormatRefs formatRefs,
		Location location)
		throws FormatFilterOutputException;

	
	
	/**
	 * Applies to every put made after this call.
	 */
	public void setOverwriteRelativesRefs(RelativesRefs relRefs)
	{
		overwriteRelativesRefs=relRefs;
	}
	
	
	/**
	 * @see janus.database.BaseFormatFilterOutput#rollback()
	 */
	public abstract void rollback() throws BaseException;

	/**
	 * @see janus.database.BaseFormatFilterOutput#getLogPath()
	 */
	public abstract File getLogPath();

	/**
	 * @see janus.database.BaseFormatFilterOutput#commit()
	 */
	public abstract void commit() throws BaseException;

	/**
	 * @see janus.database.BaseFormatFilterOutput#close()
	 */
	public abstract void close() throws BaseException;

}
