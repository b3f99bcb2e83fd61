/*
 * Merges several materials sharing an id into one Material view, the lowest union level. Unlike
 * the levels above, datablocks are not merged: exactly one material may hold the requested block,
 * and that block is reparented to this union before being returned. Datablock ids from all
 * materials are gathered in sorted order.
 */
package janus.database.union;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.Material;
import janus.database.MaterialId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class UnionMaterial
  extends UnionDatabaseLevel
  implements Material {

  /**
   * Underlying materials, visited in list order by every lookup.
   */
  private List/*<Material>*/ materialsList;

  public UnionMaterial(Category parent, MaterialId id, List/*<Material>*/ materialsList) {
    super(id, parent);
    this.materialsList = materialsList;
  }

  /*
  ******************************
  * Material implementation *
  ******************************
   */

  /** implements Material */
  public DataBlock getDatablock(DataBlockId datablockId)
  throws BaseException {
    List/*<DataBlock>*/ datablocksList = new ArrayList();
    Iterator it = materialsList.iterator();
    while (it.hasNext()) {
      Material material = (Material)it.next();
      if (material.isDatablockPresent(datablockId)) {
        DataBlock datablock = material.getDatablock(datablockId);
        // Reparenting hangs the block under this union material rather than under the material
        // that supplied it; it happens before the count check below.
        datablock.setParent(this);
        datablocksList.add(datablock);
      }
    }
    // Example: if two materials hold the block, BaseException "Datablock union not implemented" is
    // thrown; if none do, the message names the missing id.
    if (datablocksList.size() > 1) {
      throw new BaseException("Datablock union not implemented");
    } else if (datablocksList.size() < 1) {
      throw new BaseException("Datablock ["+datablockId+"] not found");
    }
    return (DataBlock) datablocksList.get(0);
  }

  /** implements Material */
  public Set/*<DataBlockId>*/ getDatablocksIds()
  throws BaseException {
    // TreeSet keeps ids in natural order and drops those comparing equal, so DataBlockId must be
    // Comparable.
    SortedSet/*<DataBlockId>*/ datablocksIdsSet = new TreeSet();
    Iterator it = materialsList.iterator();
    while (it.hasNext()) {
      Material material = (Material)it.next();
      datablocksIdsSet.addAll(material.getDatablocksIds());
    }
    return datablocksIdsSet;
  }

  /** implements Material */
  public MaterialId getMaterialId() {
    return (MaterialId)id;
  }

  /**
   * @return boolean
   * @param datablockId DataBlockId
   * @throws BaseException
   */
  public boolean isDatablockPresent(DataBlockId datablockId) throws
      BaseException {
    Iterator it = materialsList.iterator();
    while (it.hasNext()) {
      Material material = (Material)it.next();
      if (material.isDatablockPresent(datablockId)) {
        return true;
      }
    }
    return false;
  }
}
