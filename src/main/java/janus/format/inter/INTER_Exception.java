/*
 * Exception for INTER parsing failures, with a message and an optional cause handed to
 * FormatException.
 */
package janus.format.inter;

import janus.format.FormatException;

public class INTER_Exception extends FormatException {
    public INTER_Exception(String message) {
        super(message);
    }
    public INTER_Exception(String message, Throwable risingException) {
        super(message, risingException);
    }
}
