package janus.gui.module.selection.tree;

import janus.db.AbsoluteRefs;
import janus.db.JanisId;

import java.util.Vector;

/**
 * Maps each of the six display depths of the selection tree to a kind of reference. The array
 * always holds exactly six entries.
 */
public class SelectionTreeOrder{
  private SelectionTreeLevel[] levels= new SelectionTreeLevel[6];
  
  /**
   * Default order: connection at the top, then datatype, dataset, category, material, and the
   * datablock as the deepest level.
   */
  public SelectionTreeOrder(){
    levels[0]= SelectionTreeLevel.BASE_LEVEL;
    levels[1]= SelectionTreeLevel.DATATYPE_LEVEL;
    levels[2]= SelectionTreeLevel.DATASET_LEVEL;
    levels[3]= SelectionTreeLevel.CATEGORY_LEVEL;
    levels[4]= SelectionTreeLevel.MATERIAL_LEVEL;
    levels[5]= SelectionTreeLevel.DATABLOCK_LEVEL;
  }
  
  /** Standard constructor.
   *
   *  @param levels a java.util.Vector of SelectionTreeLevel that represents the
   *                selection tree order.
   */
  public SelectionTreeOrder(Vector levels){
    // Reads exactly six entries. A vector with fewer entries throws, and entries beyond the sixth
    // are ignored.
    for(int i= 0; i < 6; i++){
      this.levels[i]= (SelectionTreeLevel)levels.get(i);
    }
  }
  
  /**  Returns the JanisId for a given AbsoluteRef and a term defining the requested level.
   *
   *  @param iLevel AbsoluteRefs array index
   *
   *  @param refs an AbsoluteRefs
   *
   *  @return a JanisId
   */
  public JanisId getIdForLevel(int iLevel, AbsoluteRefs refs){
    // iLevel is a depth in this order, not a fixed kind. For example, if the order puts
    // DATASET_LEVEL at index 1, passing 1 returns the dataset id.
    SelectionTreeLevel level= getLevel(iLevel);
    
    if(level.equals(SelectionTreeLevel.BASE_LEVEL)){
      return refs.getConnectionId();
    }
    else if(level.equals(SelectionTreeLevel.DATATYPE_LEVEL)){
      return refs.getDatatypeId();
    }
    else if(level.equals(SelectionTreeLevel.DATASET_LEVEL)){
      return refs.getDatasetId();
    }
    else if(level.equals(SelectionTreeLevel.CATEGORY_LEVEL)){
      return refs.getCategoryId();
    }
    else if(level.equals(SelectionTreeLevel.MATERIAL_LEVEL)){
      return refs.getMaterialId();
    }
    else if(level.equals(SelectionTreeLevel.DATABLOCK_LEVEL)){
      return refs.getDatablockId();
    }
    else{
      // Only reached when a slot holds null or a level outside the six known constants.
      throw new RuntimeException(getClass().toString() + ".getIdForLevel : unexpected level !");
    }
  }
  
  /** Returns the requested SelectionTreeLevel.
   *
   *  @param i the index of the requested SelectionTreeLevel
   *
   *  @return a SelectionTreeLevel
   */
  public SelectionTreeLevel getLevel(int i){
    // No bounds check is made. An index outside 0..5 throws ArrayIndexOutOfBoundsException.
    return levels[i];
  }
  
  /** Returns the SelectionTreeOrder as a Vector of SelectionTreeLevels.
   *
   *  @return a java.util.Vector
   */
  public Vector getVector(){
    Vector result= new Vector();
    
    for(int i= 0; i < levels.length; i++){
      result.add(levels[i]);
    }
    return result;
  }

}
