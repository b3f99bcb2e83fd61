/*
 * Merges several datatypes sharing an id, such as those gathered by UnionBase.getDataType, into
 * one DataType view. getDataset returns a lone matching dataset directly or wraps the matches in a
 * UnionDataset parented to this datatype. Dataset ids are merged from all datatypes, and presence
 * checks stop at the first datatype holding the id.
 */
package janus.database.union;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnionDatatype
  extends UnionDatabaseLevel
  implements DataType {

  /**
   * Underlying datatypes, visited in list order by every lookup.
   */
  private List/*<DataType>*/ datatypesList;

  public UnionDatatype(Base parent, DataTypeId id, List/*<DataType>*/ datatypesList) {
    super(id, parent);
    this.datatypesList = datatypesList;
  }

  /*
  ******************************
  * DataType implementation *
  ******************************
   */

  /** implements DataType */
  public DataSet getDataset(DataSetId datasetId)
  throws BaseException {
    List/*<DataSet>*/ datasetList = new ArrayList();
    Iterator it = datatypesList.iterator();
    while (it.hasNext()) {
      DataType datatype = (DataType) it.next();
      if (datatype.isDatasetPresent(datasetId)) {
        DataSet dataset = datatype.getDataset(datasetId);
        datasetList.add(dataset);
      }
    }
    // With one match, that datatype's own dataset is returned; with none or several, a
    // UnionDataset holds them so its refs chain through this datatype.
    if (datasetList.size() == 1) {
      return (DataSet) datasetList.get(0);
    }
    return new UnionDataset(this, datasetId, datasetList);
  }

  /** implements DataType */
  public Set/*<DataSetId>*/ getDatasetsIds()
  throws BaseException {
    Set/*<DataSetId>*/ datasetsIdsSet = new HashSet();
    Iterator it = datatypesList.iterator();
    while (it.hasNext()) {
      DataType datatype = (DataType) it.next();
      // Dataset ids found in several datatypes collapse into one entry.
      datasetsIdsSet.addAll(datatype.getDatasetsIds());
    }
    return datasetsIdsSet;
  }

  /** implements DataType */
  public DataTypeId getDatatypeId() {
    return (DataTypeId)id;
  }

  /**
   * @return boolean
   * @param datasetId DataSetId
   * @throws BaseException
   */
  public boolean isDatasetPresent(DataSetId datasetId) throws
      BaseException {
    Iterator it = datatypesList.iterator();
    while (it.hasNext()) {
      DataType datatype = (DataType) it.next();
      if (datatype.isDatasetPresent(datasetId)) {
        return true;
      }
    }
    return false;
  }
}
