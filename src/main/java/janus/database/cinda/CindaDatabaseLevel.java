package janus.database.cinda;

import janus.database.DatabaseLevel;
import janus.database.DatabaseLevelId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;

/**
 * The CindaDatabaseLevel class implements some common methods for all component
 * of a Cinda database.
 * 
 */


public abstract class CindaDatabaseLevel
implements DatabaseLevel
{
  
  /** parent of this node */
  protected CindaDatabaseLevel parent = null;
  
  /** id of this node */
  protected DatabaseLevelId id = null;
  
  /** connection to the database */
  protected CindaConnection connection = null;

  /**
   * Constructor
   * @param idValue
   * @param parentValue
   */
  public CindaDatabaseLevel( DatabaseLevelId idValue, CindaDatabaseLevel parentValue) {
    id = idValue;
    parent = parentValue;
    // Children reuse the parent's connection object. A root level keeps null until its subclass
    // sets one, as CindaBase does.
    if( parent!=null) connection = parent.connection;
  }
  
  /** {@inheritDoc} */
  public JanisId getId()
  {
    return id;
  }
  
  /** {@inheritDoc} */
  public AbsoluteRefs getRefs()
  {
    // Refs are built by walking up the parents. A level with a null parent must override this.
    return new AbsoluteRefs(parent.getRefs(), id);
  }
  
  /** {@inheritDoc} */
  public void setParent( JanisNode value) {
    // Changing the parent does not change the connection taken at construction.
    parent = (CindaDatabaseLevel)value;
  }
  
  /**
   * @return a string representing this object
   */
  public String toString() { return id.toString(); }
}
