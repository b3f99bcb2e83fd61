package janus.database.dummy;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

import java.io.File;

/**
 * Dummy implementation of <code>{@link BaseFormatFilterOutput}</code>
 * TODO rewrite and test
 */
public class ConsoleFormatFilterOutput implements BaseFormatFilterOutput {

	private boolean verbose;
	private String logPath=null;
	/**
	 * Null until setOverwriteRelativesRefs is called. It is shown only in verbose put output, and
	 * only when not empty.
	 */
	private RelativesRefs overwriteRefs = null;

	/**
	 * Construct a new output filter which will print to the console.
	 * @param verbose output set by the user
	 * @param logPath logPath set by the user
	 */
	public ConsoleFormatFilterOutput(boolean verbose, String logPath) {
		this.verbose=verbose;
		this.logPath=logPath;
	}

	/**
	 * @see janus.database.BaseFormatFilterOutput#close()
	 */
	public void close() throws BaseException {
		// Only prints a marker; nothing is kept, so close, commit and rollback change no data.
		System.out.println("CLOSE");

}

	/**
	 * @see janus.database.BaseFormatFilterOutput#commit()
	 */
	public void commit() throws BaseException {
		System.out.println("COMMIT");
	}

	/**
	 * @see janus.database.BaseFormatFilterOutput#getLogPath()
	 */
	public File getLogPath() {
		// With no log path set, falls back to the working directory from "user.dir".
		if (logPath==null) return new File(System.getProperty("user.dir"));
		return new File(this.logPath);
	}

	/**
	 * @see janus.database.BaseFormatFilterOutput#put(janus.db.AbsoluteRefs,
	 *      janus.data.Data, janus.format.FormatRefs, janus.format.Location)
	 */
	public void put(AbsoluteRefs nodeRefs, Data data, FormatRefs formatRefs, Location loc) throws FormatFilterOutputException {
		// When not verbose, put drops the data without any output.
		if (verbose) {
			StringBuffer sb=new StringBuffer();
			sb.append("format=["+formatRefs+"] ");
			sb.append("location=["+loc+"] ");
			sb.append("refs=["+nodeRefs.toShortString()+"] ");
			if (overwriteRefs != null && !overwriteRefs.isEmpty()) {
				sb.append("oveRefs=["+overwriteRefs.toShortString()+"] ");
			}
			sb.append("-> ");
			sb.append(data);
			System.out.println(sb.toString());
		}
	}

	/**
	 * @see janus.database.BaseFormatFilterOutput#rollback()
	 */
	public void rollback() throws BaseException {
		System.out.println("ROLLBACK");
}

	public void setOverwriteRelativesRefs(RelativesRefs relRefs) {
		overwriteRefs=relRefs;
}

}
