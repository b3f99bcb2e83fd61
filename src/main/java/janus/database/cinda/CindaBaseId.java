package janus.database.cinda;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdVisitor;
import janus.database.jdbc.DBConnectionProperties;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * class CindaBaseId is a BaseId for CINDA databases.
 */

public class CindaBaseId
extends BaseId {
  
  static public final long serialVersionUID = 5350643909130537284L;
  
  static public final String CINDA_PREFIX = "CINDA";

  static public final String LOCAL_ACCOUNT_USER = "cinda";
  static public final String LOCAL_ACCOUNT_PASS = "CHANGE_ME";
  
  /** Connection to the (CINDA) database */
  private DBConnectionProperties dbProperties = null;

  /**
   * Constructor. 
   * @param dbValue
   */
  public CindaBaseId( DBConnectionProperties dbValue)
  {
    dbProperties = dbValue;
  }
  
  /** {@inheritDoc} */
  public void accept( BaseIdVisitor visitorValue)
  {
    visitorValue.visitCindaBaseId( this);
  }

  /**
   * @param p
   * @return a CindaBaseId instance for cinda database properties 
   */
  static public CindaBaseId buildFromProperties( java.util.Properties p)
  {
    DBConnectionProperties db = DBConnectionProperties.buildFromProperties( p);
    // When the properties do not describe a connection, no id is built and null is returned.
    if( db==null) return null;
    String label = p.getProperty("label");
    // The label defaults to "Cinda" when the property is absent.
    if( label==null) label = "Cinda";

    CindaBaseId result = new CindaBaseId( db);
    result.setLabel( label);
    return result;
  }

  /**
   * Compare current object with another.
   * Useful only if same class.
   * @param cindaidValue
   * @see java.lang.Comparable#compareTo(Object)
   * @return 0 if equal, negative if current object is less, positive otherwise
   */
  public int compareToImpl( JanisConnectionId cindaidValue)
  {
    // The argument must be a CindaBaseId. Only connection properties are compared and the label is
    // ignored, so a result of 0 does not imply equals.
    return dbProperties.compareTo( ((CindaBaseId)cindaidValue).dbProperties);
  }

  /**
   * Are two objects equals?
   * @param objValue 
   * @return true if both have the same label and connection properties
   */
  public boolean equals( Object objValue)
  {
    if( objValue==null) return false;
    if( objValue instanceof CindaBaseId) {
      // Equality needs both the same label and the same connection properties. An id with null
      // properties is never equal to anything, itself included.
      return sameLabel( (CindaBaseId)objValue) && dbProperties!=null
              && dbProperties.equals( ((CindaBaseId)objValue).dbProperties);
    }
    else return false;
  }

  /**
   * @return database connection properties
   */
  public DBConnectionProperties getDBConnectionProperties()
  {
    return dbProperties;
  }
  
  
  /**
   * @return the external form prefix used for a cinda base id
   */
  public String getExternalFormPrefix()
  {
    return CINDA_PREFIX;
  }

  /**
   * @return base id properties
   */
  public Properties getProperties()
  {
    Properties p = new Properties();
    // This returns a new Properties holding the connection entries, so adding or removing keys in
    // it leaves this id's properties untouched.
    p.putAll( dbProperties);
    return p;
  }

  /**
   * @return a hash code for this BaseId
   */
  public int hashCode()
  {
    // The hash is built from the connection's external form only, leaving out the label that
    // equals also checks.
    return dbProperties.toExternalForm().hashCode();
  }
  
  /** {@inheritDoc} */
  public Base openBase() throws BaseException
  { return new CindaBase(this); }
  
  /** {@inheritDoc} */
  public BaseFormatFilterOutput openBaseFormatFilterOutput() throws BaseException
  { throw new CindaBaseException("Unsupported Operation."); }
  
  /** {@inheritDoc} */
  public void streamSave(DataOutputStream dos) throws IOException {
  }
}
