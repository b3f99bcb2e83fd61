package janus.database.cinda;

import janus.database.jdbc.DBConnection;
import janus.database.jdbc.DBConnectionProperties;

/**
 * This class is a connection on a CINDA database
 */

public class CindaConnection
extends DBConnection
{

  /**
   * Constructor
   * @param dbConnectionProperties
   */
  public CindaConnection( DBConnectionProperties dbConnectionProperties)
  {
    // All behaviour comes from DBConnection; this subclass only gives CINDA connections their own
    // type.
    super( dbConnectionProperties);
  }
}
