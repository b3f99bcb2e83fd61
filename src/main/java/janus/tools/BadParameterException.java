package janus.tools;

/******************************************************************************
 * Thrown when a parameter is not valid.
 *****************************************************************************/
public class BadParameterException extends Exception {

  /**
   * A checked exception; msg carries the reason the parameter was rejected.
   */
  public BadParameterException(
    String msg
  ) {
    super(msg);
  }
}
