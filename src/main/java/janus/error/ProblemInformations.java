package janus.error;

import java.util.Properties;

/** Problem informations used by error reporting mechanisms. */

public class ProblemInformations {
  /**
   * Plain holder; every field may be null, and BugReportSender then sends the placeholder value.
   */
  private String title;
  private String message;
  private String stackTrace;
  private String traceBuffer;

  /** @return the message of this pb. */
  public String getMessage() {
    return message;
  }

  /** @return the stack trace of this pb. */
  public String getStackTrace() {
    return stackTrace;
  }

  /** @return the current system properties. */
  public Properties getSystemProperties() {
    // Returns the live system properties, not a copy captured when the problem occurred.
    return System.getProperties();
  }

  /** @return the title of this pb. */
  public String getTitle() {
    return title;
  }
 
  /** @return the content of the error trace buffer. */
  public String getTraceBuffer() {
    return traceBuffer;
  }

  /** Assign an error message to this pb.
   * @param newMessage : error message.
   */
  public void setMessage(String newMessage) {
    message = newMessage;
  }

  /** Assign an error stack trace to this pb.
   * @param newStackTrace : error stack trace.
   */
  public void setStackTrace(String newStackTrace) {
    stackTrace = newStackTrace;
  }

  /** Assign an error title to this pb.
   * @param newTitle : error title.
   */
  public void setTitle(String newTitle) {
    title = newTitle;
  }

  /** Assign an error trace buffer to this pb.
   * @param newTraceBuffer : error trace buffer.
   */
  public void setTraceBuffer(String newTraceBuffer) {
    traceBuffer = newTraceBuffer;
  }}
