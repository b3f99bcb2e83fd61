package janus.debug;

import janus.JanisErrorHandler;

import org.apache.log4j.Logger;

/**
 * Assertion verification helpers.
 *   Failed verifications are reported to the error handler.
 */

public class Assertion {
  /** If true, assertion verification is enabled. */
  public static boolean enabled = true;
    
  /* The stack trace below the Assertion verification method that was called. */
  private static String getAssertionStackTrace() {
    // Throwing and catching a fresh Throwable is only a way to capture the current call stack as
    // text; nothing escapes this method.
    try {
      throw new Throwable();
    } 
    catch (Throwable t) {
      // The captured trace starts with this method and the Assertion method that called it, so
      // those frames are cut below.
      String stackTrace = janus.debug.StackTrace.getStackTrace(t);
      // Remove the lines up to the class that called the Assertion.
      int iAssertionLine =
        stackTrace.lastIndexOf(
          Assertion.class.getName()
        );
      // lastIndexOf picks the deepest Assertion frame, so the next line is the caller of
      // verify/verifyClass/etc. If the class name were absent, iAssertionLine is -1, the search
      // starts at 0, and only the first line is dropped.
      int iNextLine = stackTrace.indexOf("\n", iAssertionLine);
      // When no newline follows, iNextLine is -1 and substring(0) keeps the whole trace.
      stackTrace = stackTrace.substring(iNextLine+1);
      return stackTrace;
    }
  }
  
  /**
   * Return true if assertion verifications are enabled.
   * 
   * @return true if assertions are enabled, false otherwise.
   */
  public static boolean isEnabled() {
    return enabled;
  }
  
  public static void printState(Logger logger) {
    logger.info("[Assertion]");
    if (!enabled) 
      logger.info("  disabled");
    else
      logger.info("  enabled");
  }
  
  /* Enable or disable assertion verifications.
   * #param newEnabled : new state.
   */
  public static void setEnabled(boolean newEnabled) {
    enabled = newEnabled;
  }
  
  /* Verify that a condition is true.
   * If condition is false, the method calls the error handler.
   * @param condition : condition to verify.
   * @param errorMessage : message to give to the error handler.
   */
  public static void verify(boolean condition, String errorMessage) {
    // The message is only built by the caller; the stack trace is captured only on failure, which
    // keeps passing checks cheap.
    if (!condition)
      JanisErrorHandler.assertionFailed(getAssertionStackTrace(), errorMessage);
  }
  
  /* Ensure that a given object is an instance of a class.
   * If condition is false, the method calls the error handler.
   * @param object : object to check. It cannot be null.
   * @param clazz : class expected.
   */
  public static void verifyClass(Object object, Class clazz) {
    // A null object is reported here and then again by the instance check below, since
    // isInstance(null) is false; both reports reach the handler.
    if (object == null) 
      JanisErrorHandler.assertionFailed(getAssertionStackTrace(), object + " is null");
    // Verify that the object belongs to class clazz.
    if (!clazz.isInstance(object))
      JanisErrorHandler.assertionFailed(
        getAssertionStackTrace(), 
        object + " is not instance of " + clazz.toString()
      );
  }
  
  /* Verify an index value.
   * If condition is false, the method calls the error handler.
   * @param index : index value to check.
   * @param from : checking must ensure that 'index' is equal or greater than 'from'.
   * @param to : checking must ensure that 'index' is equal or less than 'to'.
   * @param indexName : index name for error messages.
   */
  public static void verifyIndex(int index, int from, int to, String indexName) {
    // Both bounds are inclusive: verifyIndex(5, 0, 5, "i") passes, 6 fails. The message mentions
    // only the lower bound even when the upper one is exceeded.
    if (index < from || index > to)
      JanisErrorHandler.assertionFailed(
        getAssertionStackTrace(), 
        indexName + " is set to " + index + 
          " but should be >= " + from
      );
  }
  
  /* Ensure that a reference is not null.
   * If condition is false, the method calls the error handler.
   * @param reference : object reference to check.
   * @param referenceName : name of the reference for error messages.
   */
  public static void verifyReference(Object reference, String referenceName) {
    if (reference == null)
      JanisErrorHandler.assertionFailed(getAssertionStackTrace(), referenceName + " is null");
  }

}
