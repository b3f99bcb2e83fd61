package janus.data.calculus;

import janus.error.JanisException;

/** Integral don't converge exception.<br>
  *
  */
public class NonConvergentIntegralException extends JanisException {
          
  /** Constructs an NonConvergentIntegralException with the specified detail message.
    * @param msg the detail message.
    */
  public NonConvergentIntegralException (String msg) {
    // Checked, so callers of Integral.getValue must handle it.
    super(msg);
  }
  
  public NonConvergentIntegralException (String message, Throwable cause) {
    super(message, cause);
  }
  
  public NonConvergentIntegralException (Throwable cause) {
    super(cause);
  }
  
}
