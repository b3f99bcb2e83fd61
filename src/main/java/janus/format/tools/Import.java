/*
 * Runs a batch import driven by ImportParameters entries into one or more bases. run() first
 * measures the total input size for progress, then calls importOneFile per entry. That method
 * opens or reuses the base for the entry, picks the Format, and routes local files, directories,
 * zip entries, gzip files or URL streams through importOneBlock, where the format's filter parses
 * into the base output. One base stays open across consecutive entries with the same id and is
 * committed when the id changes. At the end it is committed only without failure or stop, else
 * rolled back, and listeners receive importEnd with the counts.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.DataSetId;
import janus.db.RelativesRefs;
import janus.format.Format;
import janus.format.FormatFilter;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterLoggerMulticaster;
import janus.format.FormatFilterNotification;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterStatistics;
import janus.format.FormatId;
import janus.format.FormatInputStream;
import janus.format.endf.ENDF_Format;
import janus.format.exfor.EXFOR_Format;
import janus.format.gendf.GENDF_Format;
import janus.format.inter.INTER_Format;
import janus.format.nubase.NUBASE_Format;
import janus.tools.Java14Helper;
import janus.tools.StringToolbox;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

public class Import implements Runnable
{
  /**
   * Class-wide log4j logger; in importOneBlock and importLocalFile the parameter named logger
   * shadows it, so those calls go to the ImportLogger.
   */
  private final static Logger logger = Logger.getLogger(Import.class);

  private ImportParameters parameters = null;
  private ImportEventSender eventSender = null;

  /**
   * Non-null only while a block from a local, zip or gzip file is being parsed, so getBytesRead
   * can add the bytes of the block in progress.
   */
  private FormatInputStream currentFormatInputStream = null;
  /**
   * Set by openBase when the threaded output is chosen and cleared otherwise; the queue getters
   * report 0 while it is null.
   */
  private ThreadedBaseFormatFilterOutput currentThreadedBaseFormatFilterOutput = null;

  /**
   * Static, so stopImport on any Import instance stops every running import; run resets it to true
   * at its start.
   */
  private static boolean proceed = true;
  private int nbErrors;
  private int nbSuccess;
  /**
   * Set by a failed close or an ImportException; run rolls back instead of committing when it is
   * true.
   */
  private boolean failure;

  private long bytesTotal;
  private long bytesReadTotal;

  /**
   * Base receiving the current entry; kept between entries so consecutive entries with the same
   * BaseId share one open base.
   */
  private OpenedBase openedBase = null;

  public Import()
  {
    parameters = null;
    nbErrors = 0;
    nbSuccess = 0;

    eventSender = new ImportEventSender(this);
  }

  public void addListener(ImportListener listener)
  {
    eventSender.addListener(listener);
  }

  /**
   * Commits or rolls back, then closes the output and its log. openedBase is cleared only when all
   * of this succeeds; a BaseException instead writes to the base's log and sets failure.
   */
  private void closeOpenedBase(OpenedBase ob, boolean validate)
  {
    eventSender.newPhase("Close base[" + ob.getBaseId() + "]");
    try
    {
      if (validate)
        ob.getBaseFormatFilterOutput().commit();
      else
        ob.getBaseFormatFilterOutput().rollback();

      ob.getBaseFormatFilterOutput().close();
      ob.getLogger().close();
      openedBase = null;
    }
    catch (BaseException e)
    {
      logger.error("closeOpenedBase", e);
      ob.getLogger().exception(new ImportException("Can't save base " + ob.getBaseId() + " !"));
      failure = true;
    }
  }

  /**
   * Adds the offset of the stream being parsed to the bytes of finished blocks; e.g. 1000 bytes
   * from finished blocks plus an offset of 200 gives 1200.
   */
  public long getBytesRead()
  {
    if (currentFormatInputStream == null)
      return 0 + bytesReadTotal;
    else
      return currentFormatInputStream.getOffset() + bytesReadTotal;
  }

  public long getBytesTotal()
  {
    return bytesTotal;
  }

  /**
   * Returns the uncompressed byte count for zip and gzip files and the plain length otherwise, and
   * -1 for a gzip whose size is unknown. When an exception is reported, the count accumulated so
   * far is returned, which is 0 for a gzip.
   */
  private long getFileNumberOfBytes(File file)
  {
    long fileSize = 0;

    String fileName = file.getName();
    int extensionIndex = fileName.lastIndexOf('.');

    String extension = "";
    // An index of 0 means a leading dot, as in ".gz", so such a name gets no extension.
    if (extensionIndex > 0)
      extension = fileName.substring(extensionIndex);

    if (extension.compareToIgnoreCase(".zip") == 0)
    {
      try
      {
        ZipFile zipFile = new ZipFile(file);

        for (Enumeration zipEntries = zipFile.entries(); zipEntries.hasMoreElements();)
        {
          ZipEntry entry = (ZipEntry) zipEntries.nextElement();
          if (entry != null)
          {
            if (!entry.isDirectory())
              fileSize += entry.getSize();
          }
        }
        zipFile.close();
      }
      catch (FileNotFoundException e)
      {
        JanisErrorHandler.catchError(e);
      }
      catch (ZipException e)
      {
        JanisErrorHandler.catchError(e);
      }
      catch (IOException e)
      {
        JanisErrorHandler.catchError(e);
      }
    }
    else if (extension.compareToIgnoreCase(".gz") == 0)
    {
      try
      {
        GZIPFile gzipFile = new GZIPFile(file);
        long uncompressedSize = gzipFile.getUncompressedSize();

        // A non-positive size is taken as unknown, and the -1 makes the whole total unknown.
        if (uncompressedSize > 0)
          fileSize = uncompressedSize;
        else
        {
          logger
            .warn("Can't determine GZIP uncompressed size of file [" + file + "]");
          fileSize = -1;
        }
      }
      catch (FileNotFoundException e)
      {
        JanisErrorHandler.catchError(e);
      }
      catch (IOException e)
      {
        JanisErrorHandler.catchError(e);
      }
    }
    else
      fileSize = file.length();

    return fileSize;
  }

  /**
   * Maps each known id to its format singleton; an unknown id throws a RuntimeException, which
   * importOneFile doesn't catch, so it escapes run.
   */
  private Format getFormat(FormatId id)
  {
    if (id.equals(FormatId.ENDF))
      return ENDF_Format.getInstance();
    else if (id.equals(FormatId.EXFOR))
      return EXFOR_Format.getInstance();
    else if (id.equals(FormatId.GENDF))
      return GENDF_Format.getInstance();
    else if (id.equals(FormatId.NUBASE))
      return NUBASE_Format.getInstance();
    else if (id.equals(FormatId.INTER))
      return INTER_Format.getInstance();

    throw new RuntimeException("Unknown format ! []" + id.toString());
  }

  public int getNbErrors()
  {
    return nbErrors;
  }

  public int getQueueCapacity()
  {
    if (currentThreadedBaseFormatFilterOutput != null)
      return currentThreadedBaseFormatFilterOutput.getQueueCapacity();
    else
      return 0;
  }

  public int getQueueUsed()
  {
    if (currentThreadedBaseFormatFilterOutput != null)
      return currentThreadedBaseFormatFilterOutput.getQueueUsed();
    else
      return 0;
  }

  /**
   * Returns -1 when the total size of some input can't be determined.
   */
  private long getTotalNumberOfBytes()
  {
    long result = 0;

    for (int i = 0; i < parameters.getFilesCount(); i++)
    {
      long fileSize = 0;

      if (parameters.isFile(i))
      {
        File file = parameters.getFile(i);

        // Only the direct children of a directory are measured here.
        if (file.isDirectory())
        {
          File[] children = file.listFiles();
          for (int j = 0; j < children.length; j++)
          {
            long l = getFileNumberOfBytes(children[j]);
            if (l < 0)
              return -1;
            fileSize += l;
          }
        }
        else
        {
          long l = getFileNumberOfBytes(file);
          if (l < 0)
            return -1;
          fileSize += l;
        }
      }
      else
      {
        URL url = parameters.getFileUrl(i);
        // A URL path ending in .zip or .gz, checked case-insensitively, makes the total unknown.
        String urlFile = url.getFile().toLowerCase();
        if (urlFile.endsWith(".zip") || urlFile.endsWith(".gz"))
          return -1;

        // A URL with no reported content length makes the total unknown; an IOException is
        // reported and counts that entry as 0 bytes.
        try
        {
          URLConnection connection = url.openConnection();
          int contentLength = connection.getContentLength();

          if (contentLength >= 0)
            fileSize = contentLength;
          else
            return -1;
        }
        catch (IOException e)
        {
          JanisErrorHandler.catchError(e);
        }
      }

      result += fileSize;
    }

    return result;
  }

  /**
   * Splits the elapsed milliseconds into hours, minutes and seconds, dropping the rest; e.g.
   * 3,725,000 ms gives 1 h, the 125,000 ms left give 2 min, the 5,000 ms left give 5 s, printed as
   * 1h02m05s. A zero instant yields "unknown".
   */
  private String getTotalTime(long beginInstant, long endInstant)
  {
    if (beginInstant == 0 || endInstant == 0)
      return "unknown";

    long total = endInstant - beginInstant;

    long hours = total / (1 * 1000 * 60 * 60);
    total = total - (hours * 1000 * 60 * 60);

    long minutes = total / (1 * 1000 * 60);
    total = total - (minutes * 1000 * 60);

    long seconds = total / (1 * 1000);

    return hours + "h" + StringToolbox.rightJustisfy(Long.toString(minutes), 2, '0') + "m"
      + StringToolbox.rightJustisfy(Long.toString(seconds), 2, '0') + "s";
  }

  /**
   * Recurses into directories at any depth. For zip entries, gzip files and plain files it opens a
   * FormatInputStream, exposes it through currentFormatInputStream during parsing so progress
   * includes it, then closes it.
   */
  private void importLocalFile(File file, Format format, FormatFilterOutput ffo,
    ImportLogger logger) throws IOException
  {
    if (file.isDirectory())
    {
      File[] childFiles = file.listFiles();
      for (int i = 0; i < childFiles.length; i++)
        importLocalFile(childFiles[i], format, ffo, logger);
    }
    else
    {
      String fileName = file.getName();
      int extensionIndex = fileName.lastIndexOf('.');

      String extension = "";
      if (extensionIndex > 0)
        extension = fileName.substring(extensionIndex);

      if (extension.compareToIgnoreCase(".zip") == 0)
      {
        ZipFile zipFile = new ZipFile(file);
        FileInputStream fileInputStream = new FileInputStream(file);
        ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);

        ZipEntry entry;

        // Loop runs while the zip stream yields entries and no stop was requested; entries
        // are opened again through ZipFile for parsing.
        while (proceed == true && (entry = zipInputStream.getNextEntry()) != null)
        {
          if (!entry.isDirectory())
          {
            eventSender.beginFile(file.getPath() + "[" + entry.getName() + "]");

            FormatInputStream formatInputStream = format.open(zipFile, entry);
            currentFormatInputStream = formatInputStream;
            importOneBlock(formatInputStream, format, ffo, logger);
            currentFormatInputStream = null;
            formatInputStream.close();
          }
          zipInputStream.closeEntry();
        }
      }
      else if (extension.compareToIgnoreCase(".gz") == 0)
      {
        GZIPFile gzipFile = new GZIPFile(file);

        eventSender.beginFile(file.getPath());

        FormatInputStream formatInputStream = format.open(gzipFile);
        currentFormatInputStream = formatInputStream;
        importOneBlock(formatInputStream, format, ffo, logger);
        currentFormatInputStream = null;
        formatInputStream.close();
      }
      else
      {
        eventSender.beginFile(file.getPath());

        FormatInputStream formatInputStream = format.open(file);
        currentFormatInputStream = formatInputStream;
        importOneBlock(formatInputStream, format, ffo, logger);
        currentFormatInputStream = null;
        formatInputStream.close();
      }
    }
  }

  /**
   * Parses one stream through the format's filter: log messages go to both the import log and the
   * listeners, statistics go to the import log and notifications go to the listeners. Any
   * exception is logged, reported and counted in nbErrors without stopping the import, and the
   * failed block's bytes are not added to bytesReadTotal.
   */
  private void importOneBlock(FormatInputStream in, Format format, FormatFilterOutput ffo,
    ImportLogger logger)
  {
    FormatFilterLogger ffLogger;
    FormatFilterStatistics ffStatistics;
    FormatFilterNotification ffNotification;

    try
    {
      FormatFilter filter = format.getFilter();
      ffLogger = new FormatFilterLoggerMulticaster(logger, eventSender);
      ffStatistics = logger;
      ffNotification = eventSender;
      filter.parse(in, ffo, ffLogger, ffStatistics, ffNotification);

      bytesReadTotal += in.getOffset();

      // A commit happens when the success count before its increment is a multiple of the
      // interval; with an interval of 10 that is after the 1st, 11th and 21st successful block. A
      // non-positive interval disables it.
      if (parameters.getCommitEvery() > 0)
      {
        if (nbSuccess % parameters.getCommitEvery() == 0)
          openedBase.getBaseFormatFilterOutput().commit();
      }

      nbSuccess++;
    }
    catch (Exception e)
    {
      logger.exception(e);
      eventSender.exception(e);
      nbErrors++;
    }
  }

  /**
   * Opens a new base only when the entry's BaseId differs from the open one, committing the
   * previous base first. Failures while opening or reading go to the base's log, or to stderr and
   * the error handler when no base is open, and the next entry still runs.
   */
  private void importOneFile(int i) throws ImportException
  {
    try
    {
      BaseId baseId = parameters.getBaseId(i);

      if (openedBase == null || !openedBase.getBaseId().equals(baseId))
      {
        if (openedBase != null)
          closeOpenedBase(openedBase, true);

        openedBase = openBase(baseId);
      }

      /**
       * Positionnement des références.
       */
      RelativesRefs overwriteRefs = new RelativesRefs();
      // A new empty RelativesRefs is installed for every entry, so an evaluation name from an
      // earlier entry doesn't carry over; only formats needing an evaluation get a dataset id, and
      // the name AUTO, in any case, leaves it unset.
      if (parameters.getFormat(i).needEvaluation())
      {
        String evaluationName = parameters.getEvaluationLongName(i);
        if (!evaluationName.equalsIgnoreCase("AUTO"))
          overwriteRefs.setDatasetId(new DataSetId(evaluationName));
      }
      openedBase.getBaseFormatFilterOutput().setOverwriteRelativesRefs(overwriteRefs);

      FormatFilterOutput ffo = openedBase.getBaseFormatFilterOutput();
      FormatId formatId = parameters.getFormat(i);
      Format format = getFormat(formatId);
      URL url = parameters.getFileUrl(i);

      eventSender.newPhase("Import");

      if (parameters.isFile(i))
      {
        File localFile = parameters.getFile(i);
        importLocalFile(localFile, format, ffo, openedBase.getLogger());
      }
      else
      {
        // A file URL with a host part is rebuilt as a local path from the decoded text after
        // "file:"; other URLs are read as a stream.
        if (url.getProtocol().equals("file") && url.getHost().length() > 0)
        {
          String path = url.toString().substring("file:".length());
          try
          {
            path = new URI(url.toString()).getSchemeSpecificPart();
          }
          catch (URISyntaxException e)
          {
            // not a valid URI; keep the path as given
          }
          File localFile = new File(path);
          importLocalFile(localFile, format, ffo, openedBase.getLogger());
        }
        else
          importStream(url.openStream(), format, ffo, openedBase.getLogger());
      }
    }
    catch (BaseException e)
    {
      if (openedBase != null)
        openedBase.getLogger().exception(e);
      else
      {
        System.err.println(e);
        JanisErrorHandler.catchError(e);
      }
    }
    catch (IOException e)
    {
      if (openedBase != null)
        openedBase.getLogger().exception(e);
      else
      {
        System.err.println(e);
        JanisErrorHandler.catchError(e);
      }
    }
  }

  /**
   * currentFormatInputStream stays null here, so getBytesRead counts this stream only once it has
   * been parsed.
   */
  private void importStream(InputStream stream, Format format, FormatFilterOutput ffo,
    ImportLogger logger) throws IOException
  {
    eventSender.newPhase("Import from stream");
    FormatInputStream formatInputStream = format.open(stream);
    importOneBlock(formatInputStream, format, ffo, logger);
  }

  /**
   * Command-line entry point: a null result from parseCmdLine ends without importing, and verbose
   * mode picks the debug console listener. The process exits with status 0 whatever the error
   * count.
   */
  public static void main(String[] args)
  {
    ImportParameters parameters = ImportParameters.parseCmdLine(args);

    if (parameters == null)
      return;

    Import engine = new Import();
    engine.setParameters(parameters);
    System.out.println(parameters.toString());

    ImportListener listener;
    if (parameters.isVerbose())
      listener = new ImportConsoleDebug(engine);
    else
      listener = new ImportConsoleShort(engine);

    engine.addListener(listener);
    engine.run();

    System.exit(0);
  }

  /**
   * Wraps the base output in a ThreadedBaseFormatFilterOutput when more than one processor is
   * available and mono-threading isn't requested, and records the wrapper for the queue getters;
   * the XML file log is written to the base's log path.
   */
  private OpenedBase openBase(BaseId baseId) throws BaseException
  {
    eventSender.newPhase("Open base [" + baseId + "]");

    BaseFormatFilterOutput bffo = baseId.openBaseFormatFilterOutput();
    ImportLogger fileLogger = new ImportFileLoggerXML(bffo.getLogPath());

    // Si la machine est dual-processors: processing
    // multi-threaded.
    OpenedBase result;
    if (Java14Helper.Runtime_availableProcessors() > 1 && !parameters.isMonoThreaded())
    {
      ThreadedBaseFormatFilterOutput bffo2 = new ThreadedBaseFormatFilterOutput(
        bffo, fileLogger);
      currentThreadedBaseFormatFilterOutput = bffo2;
      result = new OpenedBase(baseId, bffo2, fileLogger);
    }
    else
    {
      currentThreadedBaseFormatFilterOutput = null;
      result = new OpenedBase(baseId, bffo, fileLogger);
    }

    return result;
  }

  /**
   * Without parameters it only sets nbErrors to 1. The progress total is computed before any
   * import, so a size of -1 is passed to the listeners as it is.
   */
  public void run()
  {
    if (parameters == null)
    {
      nbErrors = 1;
      return;
    }

    proceed = true;

    // Initialisation des variables.
    long beginInstant = System.currentTimeMillis();
    bytesTotal = getTotalNumberOfBytes();
    eventSender.setProgressionTotal(bytesTotal);

    failure = false;
    nbErrors = 0;
    nbSuccess = 0;

    try
    {
      // proceed is checked before each entry, so a stop takes effect once the current entry
      // finishes, or between zip entries.
      for (int i = 0; i < parameters.getFilesCount() && proceed; i++)
        importOneFile(i);
    }
    catch (ImportException e)
    {
      System.err.println(e);
      JanisErrorHandler.catchError(e);
      failure = true;
    }

    long instant = System.currentTimeMillis();
    // Megabytes per second of the planned total, e.g. 52,428,800 bytes over 10,000 ms gives 50 MB
    // in 10 s, so 5 MB/sec.
    double importRate = (double) bytesTotal / 1024.0 / 1024.0
      / (double) (instant - beginInstant) * 1000.0;
    System.out.println("Import rate = " + importRate + " MB/sec");

    // Commits only when nothing failed and no stop was requested; otherwise the open base is
    // rolled back.
    if (openedBase != null)
      closeOpenedBase(openedBase, !failure && proceed);

    long endInstant = System.currentTimeMillis();

    System.out.println("Import time = " + getTotalTime(beginInstant, instant));
    System.out.println("Save   time = " + getTotalTime(instant, endInstant));
    System.out.println("Total  time = " + getTotalTime(beginInstant, endInstant));

    // Collects each distinct BaseId of every entry, including entries not reached after a stop.
    Set updatedBasesIds = new HashSet();
    for (int i = 0; i < parameters.getFilesCount(); i++)
      updatedBasesIds.add(parameters.getBaseId(i));

    eventSender.importEnd(nbSuccess, nbErrors, failure, updatedBasesIds);
  }

  public void setParameters(ImportParameters newParameters)
  {
    parameters = newParameters;
  }

  /**
   * Clears the shared static flag; parsing of the current block is not interrupted.
   */
  public void stopImport()
  {
    proceed = false;
  }

  /**
   * Groups the base id, the output actually written to, which may be the threaded wrapper, and the
   * XML file logger for that base.
   */
  private static class OpenedBase
  {
    private BaseId baseId;
    private BaseFormatFilterOutput baseFormatFilterOutput;
    private ImportLogger logger;

    public OpenedBase(BaseId baseId, BaseFormatFilterOutput baseFormatFilterOutput,
      ImportLogger logger)
    {
      this.baseId = baseId;
      this.baseFormatFilterOutput = baseFormatFilterOutput;
      this.logger = logger;
    }

    public BaseId getBaseId()
    {
      return baseId;
    }

    public BaseFormatFilterOutput getBaseFormatFilterOutput()
    {
      return baseFormatFilterOutput;
    }

    public ImportLogger getLogger()
    {
      return logger;
    }
  }
}
