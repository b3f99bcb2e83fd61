/*
 * Exception for the EVA code; the SQLException form keeps only that exception's text as its
 * message.
 */
package janus.database.nea.eva;

import janus.database.BaseException;

import java.sql.SQLException;

public class EvaBaseException extends BaseException {

    public EvaBaseException(String message) {
        super(message);
    }

    public EvaBaseException(SQLException e) {
        super(e.toString());
    }

}
