/*
 * Exposes a CINDA database as a root Base whose only feature is the CINDA search; it reports no
 * data types. The constructor opens one connection from the id's properties, and getSearch hands
 * that connection, with the root refs, to each CindaSearch it builds. shutdown closes that
 * connection.
 */
package janus.database.cinda;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Set;

/**
 * Class Base represents a CINDA database.
 * 
 */

public class CindaBase
extends CindaDatabaseLevel implements Base {
  
  /**
   * Constructor
   * @param idValue
   */
  public CindaBase(CindaBaseId idValue) {
    // A null parent makes this the root level, so the superclass copies no connection and one is
    // opened on the next line.
    super(idValue, null);
    connection = new CindaConnection(idValue.getDBConnectionProperties());
  }
  
  /**
   * @return the id of this Base
   */
  public BaseId getBaseId() {
    // The cast holds because the constructor only accepts a CindaBaseId.
    return (BaseId)id;
  }
  
  /** {@inheritDoc} */
  public DataType getDataType( DataTypeId idValue) throws BaseException {
    // Every lookup fails, matching the empty set of ids and isDatatypePresent returning false.
    throw new BaseException( "No " + idValue + " in " + getBaseId());
  }

  /** {@inheritDoc} */
  public Set getDatatypesIds() throws BaseException {
    return Collections.EMPTY_SET;
  }
  
  /** {@inheritDoc} */
  public AbsoluteRefs getRefs() {
    // Builds the refs from the base id alone, since the inherited version would dereference the
    // null parent.
    return new AbsoluteRefs((BaseId)id);
  }
  
  /** {@inheritDoc} */
  public Search getSearch( SearchType searchType) throws BaseException {
    if( searchType.equals( SearchType.CINDA))
      return new CindaSearch( connection, getRefs());
    else
      throw new BaseException("Unsupported search");
  }
  
  /** {@inheritDoc} */
  public boolean isDatatypePresent( DataTypeId id) throws BaseException
  {
    return false;
  }

  /** {@inheritDoc} */
  public boolean isSearchPresent( SearchType searchType) throws BaseException 
  {
    return searchType.equals( SearchType.CINDA);
  }
  
  /** {@inheritDoc} */
  public void shutdown() throws BaseException
  {
    try {
      // Child levels copy this connection from their parent, so closing it ends it for them too.
      connection.close();
    }
    catch(SQLException e)
    {
      throw new BaseException("shutdown failed",e);
    }
  }
}
