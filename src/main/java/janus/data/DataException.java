/*
 * Checked error type for data handling failures, built from a message, a cause, or both.
 */
package janus.data;

import janus.error.JanisException;

/**
 * Indicates a problem occured while handling data
 *
 */
public class DataException extends JanisException {

    public DataException(String msg) {
        super(msg);
    }

    public DataException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DataException(Throwable cause) {
        super(cause);
    }

}
