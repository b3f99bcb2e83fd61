/*
 * Receives failed assertions, with their stack traces, and caught throwables.
 */
package janus.error;

public interface ErrorHandler {
    
  public void assertionFailed(String stackTrace, String message);
  public void catchError(Throwable throwable);

}
