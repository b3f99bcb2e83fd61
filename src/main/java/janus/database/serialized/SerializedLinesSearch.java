/*
 * Answers decay-line searches over the RADIO data type of a serialized base, where each dataset
 * may carry its own lines index. Lookups walk the RADIO datasets, loading each one through
 * getDataset, and combine what their indexes return. If the RADIO data type is absent, lookups
 * give empty results. Indexing works the other way, creating the data type, dataset and index as
 * needed through the getOrCreate calls.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.LinesSearch;
import janus.database.endf.LinesSearchParameters;
import janus.database.endf.LinesSearchResults;
import janus.database.search.SearchException;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SerializedLinesSearch extends LinesSearch
{
  private SerializedBase base;
  private boolean readOnly;

  public SerializedLinesSearch (SerializedBase base, boolean readOnly) throws BaseException
  {
    super(base.getRefs());
    this.base = base;
    this.readOnly = readOnly;
  }

  public Set getLibraries() throws BaseException
  {
    Set result = new HashSet();
    // Calling getDataset for each id loads every RADIO dataset into the data type's cache, even
    // those without a lines index.
    if (base.isDatatypePresent(DataTypeId.RADIO))
    {
      SerializedDatatype datatype =
         (SerializedDatatype) base.getDataType(DataTypeId.RADIO);
      Iterator it = datatype.getDatasetsIds().iterator();
      while (it.hasNext())
      {
        DataSetId datasetId = (DataSetId) it.next();
        SerializedDataset dataset = (SerializedDataset) datatype.getDataset(datasetId);
        if (dataset.isDatasetLinesSearchPresent()) result.add(datasetId);
      }
    }
    return result;
  }

  public Set getMaterials() throws BaseException
  {
    Set result = new HashSet();
    if (base.isDatatypePresent(DataTypeId.RADIO))
    {
      SerializedDatatype datatype =
         (SerializedDatatype) base.getDataType(DataTypeId.RADIO);
      DataSetId[] datasetsIds =
         (DataSetId[]) datatype.getDatasetsIds().toArray(new DataSetId[0]);
      for (int j=0; j<datasetsIds.length; j++)
      {
      	if (!datatype.isDatasetPresent(datasetsIds[j])) continue;
        SerializedDataset dataset = (SerializedDataset) datatype.getDataset(datasetsIds[j]);
        if (dataset.isDatasetLinesSearchPresent())
        {
          SerializedDatasetLinesSearch s = dataset.getDatasetLinesSearch();
          // Materials are merged into a set, so one listed in several datasets appears once.
          result.addAll(s.getMaterials());
        }
      }
    }
    return result;
  }

  public void indexDecayDiscreteSpectrum(DataSetId datasetId, MaterialId
         materialId, double halfLife, DecayDiscreteSpectrum spectrum)
         throws BaseException
  {
    // Each step creates whatever is missing, so the first spectrum indexed into a new library
    // builds the RADIO data type, the dataset and its lines index; nothing is saved here.
    SerializedDatatype datatype = base.getOrCreateDataType(DataTypeId.RADIO);
    SerializedDataset dataset = datatype.getOrCreateDataset(datasetId);
    SerializedDatasetLinesSearch search = dataset.getOrCreateDatasetLinesSearch();
    search.indexDecayDiscreteSpectrum(materialId, halfLife, spectrum);
  }

  public boolean isEmpty() throws BaseException
  {
    if (base.isDatatypePresent(DataTypeId.RADIO))
    {
      SerializedDatatype datatype =
         (SerializedDatatype) base.getDataType(DataTypeId.RADIO);
      Iterator it = datatype.getDatasetsIds().iterator();
      while (it.hasNext())
      {
        SerializedDataset dataset = (SerializedDataset)
           datatype.getDataset((DataSetId) it.next());
        // Datasets without a lines index are ignored; the first non-empty index found ends the
        // scan with false.
        if (dataset.isDatasetLinesSearchPresent())
        {
          SerializedDatasetLinesSearch s = dataset.getDatasetLinesSearch();
          if (!s.isEmpty()) return false;
        }
      }
      // True both when RADIO exists but none of its indexes holds anything and when RADIO is
      // absent.
      return true;
    }
    return true;
  }

  public boolean isOpenedForModification()
  {
    return !readOnly;
  }

  public void save() throws BaseException
  {
    throw new UnsupportedOperationException();
  }

  public LinesSearchResults search (LinesSearchParameters searchParameters) throws SearchException
  {
    try
    {
      Set s = new HashSet();
      if (base.isDatatypePresent(DataTypeId.RADIO))
      {
        SerializedDatatype datatype =
           (SerializedDatatype) base.getDataType(DataTypeId.RADIO);
        Iterator it = datatype.getDatasetsIds().iterator();
        while (it.hasNext())
        {
          DataSetId datasetId = (DataSetId) it.next();
          // The dataset criteria are checked on the id first, so datasets that do not match are
          // never loaded.
          if (searchParameters.getDatasetCriteria().datasetIdMatch(datasetId))
          {
            SerializedDataset dataset = (SerializedDataset) datatype.getDataset(datasetId);
            if (dataset.isDatasetLinesSearchPresent())
            {
              SerializedDatasetLinesSearch search = dataset.getDatasetLinesSearch();
              // Results from all matching datasets go into one HashSet, so equal lines are kept
              // once and the order of the results is unspecified.
              s.addAll(search.findSatisfyingLines(datasetId, searchParameters));
            }
          }
        }
      }
      SerializedLinesSearchResults result = new SerializedLinesSearchResults(s);
      return result;
    }
    catch (BaseException e)
    {
      // Base failures while opening data types or datasets are reported to the caller as a
      // SearchException.
      throw new SearchException(e);
    }
  }
}
