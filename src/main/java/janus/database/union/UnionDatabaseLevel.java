/*
 * Shared base for the union levels. It holds the level id and the parent node, and builds refs by
 * appending the id to the parent's refs.
 */
package janus.database.union;

import janus.database.DatabaseLevel;
import janus.database.DatabaseLevelId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;

public class UnionDatabaseLevel {

  protected DatabaseLevelId id;
  private JanisNode parent;

  public UnionDatabaseLevel(DatabaseLevelId id, DatabaseLevel parent) {
    this.id = id;
    this.parent = parent;
  }

  /**
   * DatabaseLevel implementation
   * @return JanisId
   */
  public JanisId getId() {
    return id;
  }

  /**
   * @return AbsoluteRefs
   */
  public AbsoluteRefs getRefs() {
    // Requires a non-null parent; UnionBase passes null and overrides this method.
    return new AbsoluteRefs(parent.getRefs(), id);
  }

  /**
   * @param newParent JanisNode
   */
  public void setParent(JanisNode newParent) {
    this.parent = newParent;
  }
}
