/*
 * Merges several categories that share an id into one Category view. Presence checks stop at the
 * first category holding the material, and id listing merges all categories' material ids.
 * getMaterial returns a lone match directly or wraps the matches in a UnionMaterial parented to
 * this category. The mini material matrix is not merged: exactly one must come back.
 */
package janus.database.union;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnionCategory
  extends UnionDatabaseLevel
  implements Category {

  /**
   * Underlying categories, visited in list order by every lookup.
   */
  private List/*<Category>*/ categoriesList;

  public UnionCategory(DataSet parent, CategoryId id, List/*<Category>*/ categoriesList) {
    super(id, parent);
    this.categoriesList = categoriesList;
  }

  /*
  ****************************
  * Category implementation *
  ****************************
   */

  /** implements Category */
  public CategoryId getCategoryId() {
    return (CategoryId) id;
  }

  /** implements Category */
  public Material getMaterial(MaterialId materialId)
  throws BaseException {
    List/*<Material>*/ materialsList = new ArrayList();
    Iterator it = categoriesList.iterator();
    while (it.hasNext()) {
      Category category = (Category)it.next();
      if (category.isMaterialPresent(materialId)) {
        Material material = category.getMaterial(materialId);
        materialsList.add(material);
      }
    }
    // When exactly one category holds the material, it is returned unwrapped; with none or
    // several, they go into a UnionMaterial.
    if (materialsList.size() == 1) {
      return (Material) materialsList.get(0);
    }
    return new UnionMaterial(this, materialId, materialsList);
  }

  /** implements Category */
  public Set/*<MaterialId>*/ getMaterialsIds()
  throws BaseException {
    // A HashSet, so material ids found in several categories appear once.
    Set/*<MaterialId>*/ materialsIdsSet = new HashSet();
    Iterator it = categoriesList.iterator();
    while (it.hasNext()) {
      Category category = (Category)it.next();
      materialsIdsSet.addAll(category.getMaterialsIds());
    }
    return materialsIdsSet;
  }

  /**
   * @return MiniMaterialMatrix
   * @throws BaseException
   */
  public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
    List/*<MiniMaterialMatrix>*/ matrixList = new ArrayList();
    // Every category is asked, not only those holding some material, so the list size equals the
    // number of categories.
    Iterator it = categoriesList.iterator();
    while (it.hasNext()) {
      Category category = (Category)it.next();
      matrixList.add(category.getMiniMaterialMatrix());
    }
    // Succeeds only with exactly one category; more than one, or none, throws BaseException.
    if (matrixList.size() > 1) {
      throw new BaseException("MiniMaterialMatrix union not implemented");
    } else if (matrixList.size() < 1) {
      throw new BaseException("MiniMaterialMatrix not found");
    }
    return (MiniMaterialMatrix) matrixList.get(0);
  }

  /**
   * @return boolean
   * @param materialId MaterialId
   * @throws BaseException
   */
  public boolean isMaterialPresent(MaterialId materialId) throws
      BaseException {
    Iterator it = categoriesList.iterator();
    while (it.hasNext()) {
      Category category = (Category)it.next();
      if (category.isMaterialPresent(materialId)) {
        return true;
      }
    }
    return false;
  }
}
