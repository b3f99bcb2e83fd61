/*
 * Exception raised for a missing operand; each constructor passes its message, its cause or both
 * straight to JanisRuntimeException.
 */
package janus.data.calculus;

import janus.error.JanisRuntimeException;

/** Thrown when an operand is missing.<br>
  */
public class MissingOperandException extends JanisRuntimeException {
  
  public MissingOperandException(String s) {
    super(s);
  }
  
  public MissingOperandException(String s, Throwable cause) {
    super(s, cause);
  }
  
  public MissingOperandException(Throwable cause) {
    super(cause);
  }
  
}
