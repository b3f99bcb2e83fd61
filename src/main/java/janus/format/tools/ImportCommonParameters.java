/*
 * Holds import settings: format, target base, log path, verbosity, commit interval and evaluation
 * name, each a plain field with a getter and setter. Defaults are an empty log path, verbose on, a
 * commit interval of -1, and a null format, base and evaluation name.
 */
package janus.format.tools;

import janus.database.BaseId;
import janus.format.FormatId;

public class ImportCommonParameters
{
  private FormatId format = null;
  private BaseId baseId = null;
  private String logPath;
  private boolean verbose;
  /**
   * Defaults to -1; no check is made on the values set.
   */
  private int commitEvery;
  private String evaluationLongName = null;

  public ImportCommonParameters()
  {
    logPath = "";
    verbose = true;
    commitEvery = -1;
  }

  public BaseId getBaseId()
  {
    return baseId;
  }

  public int getCommitEvery()
  {
    return commitEvery;
  }

  public String getEvaluationLongName()
  {
    return evaluationLongName;
  }

  public FormatId getFormat()
  {
    return format;
  }

  public String getLogPath()
  {
    return logPath;
  }

  public boolean isVerbose()
  {
    return verbose;
  }

  public void setBaseId(BaseId newBaseId)
  {
    baseId = newBaseId;
  }

  public void setCommitEvery(int newCommitEvery)
  {
    commitEvery = newCommitEvery;
  }

  public void setEvaluationLongName(String newEvaluationLongName)
  {
    evaluationLongName = newEvaluationLongName;
  }

  public void setFormat(FormatId newFormat)
  {
    format = newFormat;
  }

  public void setLogPath(String newLogPath)
  {
    logPath = newLogPath;
  }

  public void setVerbose(boolean newVerbose)
  {
    verbose = newVerbose;
  }

  /**
   * Omits verbose and commitEvery; null fields print as "null".
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Common :\n");
    buffer.append("  baseId=" + baseId + "\n");
    buffer.append("  logPath=" + logPath + "\n");
    buffer.append("  format=" + format + "\n");
    buffer.append("  evaluationLongName=" + evaluationLongName + "\n");

    return buffer.toString();
  }
}
