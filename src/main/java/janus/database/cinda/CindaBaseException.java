package janus.database.cinda;

import janus.database.BaseException;

import java.sql.SQLException;

/**
 * This class contains the exception related to a database
 */

public class CindaBaseException
extends BaseException
{

  /**
   * Constructor. 
   * @param message: error message
   */
  public CindaBaseException(String message) {
    super(message);
  }
  
  /**
   * Constructor. 
   * @param sqlex: SQL exception 
   * @see java.sql.SQLException
   */
  public CindaBaseException(SQLException sqlex) {
    // Only the SQLException's text is kept; it is not attached as the cause.
    super(sqlex.toString());
  }
}
