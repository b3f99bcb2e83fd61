/*
 * Merges several datasets sharing an id into one DataSet view. getCategory returns a lone matching
 * category directly or wraps the matches in a UnionCategory parented to this dataset. Category ids
 * from all datasets are merged into one set, and presence checks stop at the first dataset that
 * answers yes.
 */
package janus.database.union;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnionDataset
  extends UnionDatabaseLevel
  implements DataSet {

  /**
   * Underlying datasets, visited in list order by every lookup.
   */
  private List/*<DataSet>*/ datasetsList;

  public UnionDataset(DataType parent, DataSetId id, List/*<DataSet>*/ datasetsList) {
    super(id, parent);
    this.datasetsList = datasetsList;
  }

  /*
  *****************************
  * DataSet implementation *
  *****************************
   */

  /** implements DataSet */
  public Set/*<CategoryId>*/ getCategoriesIds()
  throws BaseException {
    Set/*<CategoryId>*/ categoriesIdsSet = new HashSet();
    Iterator it = datasetsList.iterator();
    while(it.hasNext()) {
      DataSet dataset = (DataSet) it.next();
      // Category ids found in several datasets collapse into one entry.
      categoriesIdsSet.addAll(dataset.getCategoriesIds());
    }
    return categoriesIdsSet;
  }

  /** implements DataSet */
  public Category getCategory(CategoryId categoryId)
  throws BaseException {
    List/*<Category>*/ categoriesList = new ArrayList();
    Iterator it = this.datasetsList.iterator();
    while (it.hasNext()) {
      DataSet dataset = (DataSet)it.next();
      if (dataset.isCategoryPresent(categoryId)) {
        Category category = dataset.getCategory(categoryId);
        categoriesList.add(category);
      }
    }
    // With one match, that dataset's own category is returned; with none or several, a
    // UnionCategory holds them so its refs chain through this dataset.
    if (categoriesList.size()==1) {
      return (Category)categoriesList.get(0);
    }
    return new UnionCategory(this, categoryId, categoriesList);
  }

  /** implements DataSet */
  public DataSetId getDatasetId() {
    return (DataSetId) id;
  }

  /**
   * @return boolean
   * @param categoryId CategoryId
   * @throws BaseException
   */
  public boolean isCategoryPresent(CategoryId categoryId) throws
      BaseException {
    Iterator it = datasetsList.iterator();
    while (it.hasNext()) {
      DataSet dataset = (DataSet)it.next();
      if (dataset.isCategoryPresent(categoryId)) {
        return true;
      }
    }
    return false;
  }

}
