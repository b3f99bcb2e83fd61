package janus.format.tools;

import janus.debug.StackTrace;
import janus.format.FormatRefs;
import janus.format.Position;
import janus.tools.TimeToolbox;
import janus.tools.XMLToolbox;
import janus.tools.io.IndentedPrintWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * ImportFileLoggerXML is an import logger writing log entries and statistics
 * into a single XML file :
 *     logDir/dateStamp.xml
 * where dateStamp is the CREATION date stamp of the instance.
 * The importlog.xsl stylesheet is copied into logDir next to it.
 * close() method must be called by the ImportFileLoggerXML user
 * to write the statistics and end the XML document.
 */

public class ImportFileLoggerXML implements ImportLogger {
	
	private static final Logger logger = Logger.getLogger(ImportFileLoggerXML.class);
	/** the name of the XSL file associated */
	private static final String XSL_RESOURCE = "/importlog.xsl";
	/** logDirectory for log file creation */
	protected File logDir;
	/** instance time stamp (for the log output file name creation) */
	private String startTimeStamp;
	
	/** xml file */
	protected IndentedPrintWriter xmlWriter = null;
	private static final String[] xmlHeaders = { "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>",
			"<?xml-stylesheet type=\"text/xsl\" href=\"importlog.xsl\"?>",
			"<importlog>"};
    private static final String[] xmlTailers = { "</importlog>" };
	
    /**
     * Indent unit for xml output 
     */
	private static final String INDENT = " "; 

	/** statistics */
	private ImportStatistics statistics = null;
	/** FormatRefs to XML converter */
	private FormatRefsToXML formatRefsToXML = null;
	

	/**
	 * Constructs a new instance, given the directory where log-files will be created.
	 * @param logDir directory for log-file creation (nothing created here)
	 */
	public ImportFileLoggerXML(File logDir) {
		this.logDir = logDir;
		this.startTimeStamp = TimeToolbox.getCurrentDateStamp();
	}
	
	/**
	 * Dumps statistics in log file and clean resources
	 */
	public void close() {
		// Statistics come before the closing tags so they land inside the importlog root element.
		// Calling getXMLWriter here means a logger that only gathered statistics still creates the
		// file at close time.
		if (statistics!=null) writeStatistics(getXMLWriter(),statistics);
		// When nothing was ever logged, no file was opened and close writes nothing. A second call
		// to close would print the tail again into an already closed writer.
		if (xmlWriter!=null) {
			for (int i=0; i<xmlTailers.length; i++) xmlWriter.println(xmlTailers[i]);
			xmlWriter.close();
		}
	}
	
	private void createXSLFile() {
		// The leading slash of the resource path is removed, so "/importlog.xsl" becomes the file
		// name "importlog.xsl" inside logDir.
		String xslFilePath = logDir.getAbsolutePath()+File.separator+XSL_RESOURCE.substring(1);
		try {
            InputStream is = getClass().getResourceAsStream(XSL_RESOURCE);
            if (is==null) {
            	logger.error("Can't find "+XSL_RESOURCE+" in resources"); 
                return;
            }
            // The stylesheet is copied line by line with the platform default charset, and line
            // endings are normalised by println. The reader and stream are left unclosed if an
            // IOException is thrown partway.
            LineNumberReader in = new LineNumberReader(new InputStreamReader(is));
            OutputStream os = new FileOutputStream(xslFilePath);
            PrintWriter pw = new PrintWriter(os);
            String s;
            while((s=in.readLine())!=null) {
            	pw.println(s);
            }
            pw.close();
            is.close();
        } catch (IOException e) {
            logger.error("Can't create "+xslFilePath, e);
        }
	}
	
	/**
	 * Writes error entry in log file
	 * @param message error message
	 * @param formatRefs formatRefs where the error occurs
	 * @param position position where the error occurs
	 */
	public void error(String message, FormatRefs formatRefs, Position position) {
		// The message is passed through doubleQuoted before it becomes an attribute value.
		writeXMLNode(getXMLWriter(),0,"error",new String[]{"message"},new String[]{XMLToolbox.doubleQuoted(message)},null,formatRefs,position);
	}

	/**
	 * Writes exception stack trace in log file
	 * @param throwable throwable to dump
	 */
	public void exception(Throwable throwable)
	{
		writeXMLNode(getXMLWriter(),0,"exception",new String[]{},new String[]{},throwable,null,null);
	}
	
	/**
	 * Writes exception stack trace in log file
	 * @param throwable throwable to dump
	 * @param formatRefs formatRefs where the error occurs
	 * @param position position where the error occurs
	 */
	public void exception(Throwable throwable, FormatRefs formatRefs, Position position)
	{
		// A throwable with no message gets the literal text "null" as its message attribute. The
		// throwable itself must be non-null here.
		writeXMLNode(getXMLWriter(),0,"exception",new String[]{"message"},new String[]{XMLToolbox.doubleQuoted((throwable.getMessage()!=null)?throwable.getMessage():"null")},throwable,formatRefs,position);
	}
	
	/**
	 * Updates extrema statistics
	 * @param name extrema name
	 * @param value value
	 * @param formatRefs formatRefs with value to test
	 */
	public void extrema(String name, double value, FormatRefs formatRefs) {
		getStatictics().updateExtrema(name,value,formatRefs);
	}
	
	private FormatRefsToXML getFormatRefsToXML() {
		// A single visitor is bound to the writer that exists at first use. writeFormatRefs
		// changes only its indent, so it has to be created after getXMLWriter has settled on the
		// final writer.
		if (formatRefsToXML==null) formatRefsToXML = new FormatRefsToXML(getXMLWriter(),0);
		return formatRefsToXML;
	}

	private ImportStatistics getStatictics() {
		if (statistics==null) statistics = new ImportStatistics();
		return statistics;
	}
	
	private IndentedPrintWriter getXMLWriter() {
		if (xmlWriter==null) {
			// The writer starts on System.err so that if the log file can't be created, the
			// headers and every later entry still go somewhere instead of hitting a null writer.
			xmlWriter = new IndentedPrintWriter(System.err,INDENT);
			// The file name uses the date stamp taken in the constructor, not the time of the
			// first entry. Two instances created within the same stamp write to the same path, and
			// the later one overwrites the earlier.
			String logFilePath = logDir.getAbsolutePath()+File.separator+startTimeStamp;
			try
			{
				OutputStream errStream = new FileOutputStream(logFilePath+".xml");
				xmlWriter = new IndentedPrintWriter(errStream,INDENT);
			}
			catch(FileNotFoundException e)
			{
				logger.error("Can't create XML file ["+logFilePath+".xml]", e);
			}
			// The stylesheet is copied even when the XML file itself failed to open. The href in
			// the second header expects it beside the log under the name importlog.xsl.
			createXSLFile();
			// Headers are written exactly once, when the writer is first created. Every later
			// entry therefore sits inside the importlog element until close prints the tail.
			for (int i=0; i<xmlHeaders.length; i++) xmlWriter.println(xmlHeaders[i]);
		}
		return xmlWriter;
	}

	/**
	 * Writes a message in log file
	 * @param message the message to write
	 */
	public void message(String message) {
		writeXMLNode(getXMLWriter(),0,"info",new String[]{"message"},new String[]{XMLToolbox.doubleQuoted(message)},null,null,null);
	}
	
	/**
	 * Increments statistics counters
	 * @param name key name
	 * @param formatRefs formatRefs with statistic info
	 */
	public void statistic(String name, FormatRefs formatRefs) {
		getStatictics().incrementKey(name,formatRefs);
	}
	
	/**
	 * Updates statistics sum
	 * @param name key name
	 * @param nb sum increment
	 */
	public void sum(String name, int nb) {
		getStatictics().incrementSum(name,nb);
	}
	
	/**
	 * Writes warning in log file
	 * @param message the message to write
	 * @param formatRefs formatRefs with warning info
	 * @param position position where the warning occurs
	 */	
	public void warning(String message, FormatRefs formatRefs, Position position) {
		writeXMLNode(getXMLWriter(),0,"warning",new String[]{"message"},new String[]{XMLToolbox.doubleQuoted(message)},null,formatRefs,position);
	}

	private void writeFormatRefs(IndentedPrintWriter pw,int indent,FormatRefs fr) {
		FormatRefsToXML visitor = getFormatRefsToXML();
		visitor.setIndent(indent);
		fr.accept(visitor);
	}
	
	private void writeStatistics(IndentedPrintWriter pw,ImportStatistics statistics)
	{
		TreeMap treeMapExtrema = statistics.getTreeMapExtrema();
		TreeMap treeMapStats = statistics.getTreeMapStats();
		TreeMap treeMapSums = statistics.getTreeMapSums();
		
		// When every map is empty, no statistics element is written at all.
		if ((treeMapExtrema.size()<=0)&&(treeMapStats.size()<=0)&&(treeMapSums.size()<=0)) return;
		
		writeXMLTagBegin(pw,0,"statistics");
		
		if (treeMapStats.size()>0)
		{
			writeXMLTagBegin(pw,1,"counts");
			Iterator it = treeMapStats.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.StatisticsEntry entry = (ImportStatistics.StatisticsEntry)mapEntry.getValue();
				pw.println(2,"<entry");
				pw.println(3,"key="+XMLToolbox.doubleQuoted(key));
				pw.println(3,"count="+XMLToolbox.doubleQuoted(entry.getCount()));
				pw.println(3,">");
				List frList = entry.getFormatRefsList();
				Iterator itFr = frList.iterator();
				while (itFr.hasNext())
				{
					FormatRefs fr = (FormatRefs)itFr.next();
					writeFormatRefs(pw,3,fr);
				}
				pw.println(2,"</entry>");
			}
			writeXMLTagEnd(pw,1,"counts");
		}
		
		if (treeMapSums.size()>0)
		{
			writeXMLTagBegin(pw,1,"sums");
			Iterator it = treeMapSums.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.SumEntry entry = (ImportStatistics.SumEntry)mapEntry.getValue();
				pw.println(2,"<entry");
				pw.println(3,"key="+XMLToolbox.doubleQuoted(key));
				pw.println(3,"count="+XMLToolbox.doubleQuoted(entry.getCount()));
				pw.println(3,"/>");
			}
			writeXMLTagEnd(pw,1,"sums");
		}
		
		if (treeMapExtrema.size()>0)
		{
			writeXMLTagBegin(pw,1,"extrema");
			Iterator it = treeMapExtrema.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry mapEntry = (Map.Entry)it.next();
				String key = (String)mapEntry.getKey();
				ImportStatistics.ExtremaEntry entry = (ImportStatistics.ExtremaEntry)mapEntry.getValue();
				pw.println(2,"<entry");
				pw.println(3,"key="+XMLToolbox.doubleQuoted(key));
				pw.println(3,">");
				pw.println(3,"<min");
				pw.println(4,"value="+XMLToolbox.doubleQuoted(entry.getMin()));
				pw.println(4,">");
				writeFormatRefs(pw,4,entry.getMinFormatRefs());
				pw.println(3,"</min>");
				pw.println(3,"<max");
				pw.println(4,"value="+XMLToolbox.doubleQuoted(entry.getMax()));
				pw.println(4,">");
				writeFormatRefs(pw,4,entry.getMaxFormatRefs());
				pw.println(3,"</max>");
				pw.println(2,"</entry>");
				// This plain text line goes into the XML stream after each extrema entry, outside
				// any tag.
				pw.println(key+" : "+entry.toString());
			}
			writeXMLTagEnd(pw,1,"extrema");
		}
		
		writeXMLTagEnd(pw,0,"statistics");
		
	}
	
	private void writeXMLNode(IndentedPrintWriter pw,int indent, String tag,String[] attributes,String[] xmlValues,Throwable throwable, FormatRefs formatRefs,Position position) {
		// Each node is written as an opening tag on its own line, then one attribute per line,
		// then ">" on a separate line. Attribute values must already be quoted by the caller.
		pw.print(indent,"<");
		pw.println(tag);
		for (int i=0; i<attributes.length; i++) {
			// The attributes and xmlValues arrays are paired by index, so xmlValues needs at least
			// as many entries as attributes.
			pw.println(indent+1,attributes[i]+"="+xmlValues[i]);
		}
		if (throwable!=null) {
			String throwableClassName = throwable.getClass().getName();
			int lastDotIndex = throwableClassName.lastIndexOf('.');
			// Only the simple class name is kept. For example, java.io.IOException becomes
			// IOException, and a name without a dot is left unchanged.
			if (lastDotIndex>=0) throwableClassName = throwableClassName.substring(lastDotIndex+1);
			pw.println(indent+1,"class="+XMLToolbox.doubleQuoted(throwableClassName));
		}
		pw.println(indent+1,">");
		if (throwable!=null) {
			String throwableClassName = throwable.getClass().getName();
			int lastDotIndex = throwableClassName.lastIndexOf('.');
			if (lastDotIndex>=0) throwableClassName = throwableClassName.substring(lastDotIndex+1);
			pw.println(indent+1,"<stacktrace>");
			// The stack trace is printed at column 0 inside a CDATA section, so its own line
			// layout is kept as is.
			pw.println(0,XMLToolbox.cdata(StackTrace.getStackTrace(throwable)));
			pw.println(indent+1,"</stacktrace>");
		}
		if (formatRefs!=null) {
			writeFormatRefs(pw,indent+1,formatRefs);
		}
		if (position!=null)
		{
			pw.print(indent+1,"<position");
			// Data read from a stream (an URL) has no file.
			if (position.getFile()!=null) {
				pw.print(" file="+XMLToolbox.doubleQuoted(position.getFile().getAbsolutePath()));
			}
			if (position.getZipEntry()!=null) {
				pw.print(" zip="+XMLToolbox.doubleQuoted(position.getZipEntry().getName()));
			}
			pw.print(" line="+XMLToolbox.doubleQuoted(position.getLineNumber()));
			pw.print(" offset="+XMLToolbox.doubleQuoted(position.getOffset()));
			pw.println("/>");
		}
		pw.print(indent,"</");
		pw.print(tag);
		pw.println(">");
	}

	
	private void writeXMLTagBegin(IndentedPrintWriter pw,int indent, String tag) {
		pw.print(indent,"<");
		pw.print(tag);
		pw.println(">");
	}
	
	private void writeXMLTagEnd(IndentedPrintWriter pw,int indent, String tag) {
		pw.print(indent,"</");
		pw.print(tag);
		pw.println(">");
	}

}
