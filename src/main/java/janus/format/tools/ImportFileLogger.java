/*
 * Writes import errors, warnings, messages and exceptions to a text file, and gathers statistics
 * that are written to a second file when close is called. Both files live in logDir and share a
 * base name from the timestamp taken at construction, with .err and .stats suffixes. The error
 * writer is opened on the first logged line and the statistics object on the first statistic call,
 * so a run with neither creates no file. Statistics are counts, sums and extrema keyed by name and
 * held in ImportStatistics.
 */
package janus.format.tools;

import janus.format.FormatRefs;
import janus.format.Position;
import janus.tools.TimeToolbox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Implémentation de {@link ImportLogger} qui dirige les erreurs et les statistiques vers
 * un fichier.
 */
public class ImportFileLogger implements ImportLogger {
	
	
	/**
	 * Receives only this class's own failures to create its output files.
	 */
	private static final Logger logger = Logger.getLogger(ImportFileLogger.class);
	
	/**
	 * Directory for both output files. It must already exist, as FileOutputStream does not create
	 * directories.
	 */
	protected File logDir;
	private String startTimeStamp;
	/**
	 * Null until the first logged line; see getErrWriter.
	 */
	protected PrintWriter errWriter = null;
	
	private static final String	HEAD_EXCEPTION	= "EXCEPTION> ";
	private static final String	HEAD_ERROR		= "ERROR    > ";
	private static final String	HEAD_WARNING	= "WARNING  > ";
	private static final String	HEAD_INFO		= "INFO     > ";
	
	private ImportStatistics statistics = null;


	/**
	 * Crée un nouveau logger et fournit le répertoire de sortie des fichiers de log.
	 * @param logDir
	 */
	public ImportFileLogger(File logDir) {
		super();
		
		this.logDir = logDir;
		startTimeStamp = TimeToolbox.getCurrentDateStamp();
	}

	
	/**
	 * Ferme le logger et flushe les statistiques s'il y en a.
	 */
	public void close() {
		// The PrintWriter has no automatic flush, so error lines may stay buffered until this
		// close.
		if (errWriter != null) errWriter.close();
		if (statistics != null) {
			String logFilePath = logDir.getAbsolutePath() + File.separator + startTimeStamp;
			try {
				// Written only when some statistic was recorded. If the file cannot be created,
				// the failure goes to log4j and the statistics are not saved.
				OutputStream statsStream = new FileOutputStream(logFilePath + ".stats");
				PrintWriter statsWriter = new PrintWriter(statsStream);
				writeStatistics(statsWriter, statistics);
				statsWriter.close();
			}
			catch(FileNotFoundException e) {
				logger.error("Can't create STATS file [" + logFilePath + ".stats]", e);
			}
		}
	}
	
	
	public void error(String message, FormatRefs formatRefs, Position position) {
		// A null reference set or position is printed as the text null through string
		// concatenation.
		getErrWriter().println(HEAD_ERROR + message + " @(" + formatRefs + ") @(" + position + ")");
	}


	public void exception(Throwable t) {
		getErrWriter().println(HEAD_EXCEPTION + t.getClass().toString()  + " - " + t.getMessage());
		// The stack trace follows the header line in the same error output.
		t.printStackTrace(getErrWriter());
	}


	public void exception(Throwable t, FormatRefs formatRefs, Position position) {
		getErrWriter().println(HEAD_EXCEPTION + t.getClass().toString()  + " - " + t.getMessage() + " @(" + formatRefs + ") @(" + position + ")");
		t.printStackTrace(getErrWriter());
	}


	public void extrema(String key, double value, FormatRefs formatRefs) {
		getStatictics().updateExtrema(key, value, formatRefs);
	}


	private PrintWriter getErrWriter() {
		if (errWriter == null) {
			// System.err is set first as a fallback, so if the .err file cannot be opened, every
			// line goes to the standard error stream instead.
			errWriter = new PrintWriter(System.err);
			String logFilePath = logDir.getAbsolutePath() + File.separator + startTimeStamp;
			try {
				OutputStream errStream = new FileOutputStream(logFilePath + ".err");
				errWriter = new PrintWriter(errStream);
			}
			catch(FileNotFoundException e) {
				logger.error("Can't create ERR file [" + logFilePath + ".err]", e);
			}
		}
		return errWriter;
	}
	
	private ImportStatistics getStatictics() {
		if (statistics == null) statistics = new ImportStatistics();
		return statistics;
	}


	public void message(String message) {
		getErrWriter().println(HEAD_INFO + message);
	}


	public void statistic(String key, FormatRefs formatRefs) {
		getStatictics().incrementKey(key, formatRefs);
	}


	public void sum(String key, int nb) {
		getStatictics().incrementSum(key, nb);
	}


	public void warning(String message, FormatRefs formatRefs, Position position) {
		getErrWriter().println(HEAD_WARNING + message + "@(" + formatRefs + ") @(" + position + ")");
	}


	private void writeStatistics(PrintWriter pw, ImportStatistics statistics) {
		TreeMap treeMapExtrema = statistics.getTreeMapExtrema();
		TreeMap treeMapStats = statistics.getTreeMapStats();
		TreeMap treeMapSums = statistics.getTreeMapSums();

		// The heading appears only when at least one map holds an entry. Sections follow in the
		// order counts, sums, extrema; each is skipped when empty and sorted by key, as TreeMap
		// iterates in key order.
		if ((treeMapExtrema.size() > 0) || (treeMapStats.size() > 0) ||(treeMapSums.size() > 0)) {
			pw.println("Statistics :");
		}
		if (treeMapStats.size() > 0) {
			pw.println("--- counts ---------");
			for (Iterator it = treeMapStats.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.StatisticsEntry entry = (ImportStatistics.StatisticsEntry)mapEntry.getValue();
				pw.println(key + " : " + entry.toString());
			}
		}

		if (treeMapSums.size() > 0) {
			pw.println("--- sums ---------");
			for (Iterator it = treeMapSums.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.SumEntry entry = (ImportStatistics.SumEntry)mapEntry.getValue();
				pw.println(key + " : " + entry.toString());
			}
		}

		if (treeMapExtrema.size() > 0) {
			pw.println("--- extrema ---------");
			for (Iterator it = treeMapExtrema.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.ExtremaEntry entry = (ImportStatistics.ExtremaEntry)mapEntry.getValue();
				pw.println(key + " : " + entry.toString());
			}
		}
	}

}
