package janus.database.cinda;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;
import janus.database.jdbc.JDBCConnectionProperties;

/**
 * class CindaBaseType is a singleton class that represents the connector
 * type for CINDA.
 * 
 */

public class CindaBaseType
extends BaseType
{
  /**
   * This is the single shared instance; the private constructor prevents others.
   */
  static public final BaseType instance = new CindaBaseType();
  
  /**
   * Private constructor.
   */
  private CindaBaseType()
  {
  }
  
  /** {@inheritDoc} */
  public void accept( JanisConnectionTypeVisitor visitorValue)
  {
    visitorValue.visitCindaBaseType(this);
  }
  
  /** {@inheritDoc} */
  public void accept( BaseTypeVisitor visitorValue)
  {
    visitorValue.visitCindaBaseType(this);
  }
  
  /** {@inheritDoc} */
  public BaseId buildNewBaseId()
  {
    // A new id starts with empty JDBC connection properties for the caller to fill.
    return new CindaBaseId( new JDBCConnectionProperties());
  }

  /** {@inheritDoc} */
  public boolean isWritable()
  {
    return false;
  }
  
  /**
   * @return "CINDA" string (not a valid external form since no connector set)
   */
  public String toExternalForm()
  {
    // The external form is the bare prefix, identical to toString.
    return toString();
  }
  
  /**
   * @return "CINDA" string
   */
  public String toString()
  {
    return CindaBaseId.CINDA_PREFIX;
  }
}
