/*
 * Answers resonance queries over a serialized base by walking its data types and each type's data
 * sets, delegating to the per-dataset search index wherever one exists. The listing methods
 * collect, in sorted sets, the types, libraries, materials or isotopes of the datasets that have
 * an index. search() narrows the walk to the requested type and dataset when they are given and
 * merges all matches. Indexing goes the other way, creating the type, dataset and index on demand.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.MaterialIdComparator;
import janus.database.endf.ResonancesSearch;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.endf.ResonancesSearchResults;
import janus.database.search.SearchException;
import janus.format.endf.data.resonances.MaterialResonancesData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class SerializedResonancesSearch extends ResonancesSearch {

    /**
     * Every query reads this base afresh, so changes made to the base show up in later calls.
     */
    private SerializedBase base;
    
    /**
     * Used only by isOpenedForModification.
     */
    private boolean readOnly;
    
    
    public SerializedResonancesSearch(SerializedBase base, boolean readOnly) throws BaseException {
        super(base.getRefs()) ;
        this.base=base;
        this.readOnly=readOnly;
    }
    
    /**
     * Lists a type when at least one of its datasets has a resonances index; the TreeSet keeps
     * each type id once even if several of its datasets qualify.
     */
    public Set getDatatypes() throws BaseException {
        TreeSet result = new TreeSet();
        Set datatypesIds = base.getDatatypesIds() ;
        Iterator datatypeIterator = datatypesIds.iterator() ;
        while (datatypeIterator.hasNext()) {
            DataTypeId datatypeId = (DataTypeId)datatypeIterator.next() ;
            SerializedDatatype datatype = (SerializedDatatype)base.getDataType(datatypeId) ;
            Iterator datasetIterator = datatype.getDatasetsIds().iterator();
            while (datasetIterator.hasNext()) {
                DataSetId datasetId = (DataSetId)datasetIterator.next();
                SerializedDataset dataset = (SerializedDataset)datatype.getDataset(datasetId) ;
                if (dataset.isDatasetResonancesSearchPresent()) {
                    result.add(datatypeId) ;
                }
            }
        }
        return result ;
    }
    
    /**
     * Merges the isotopes that each index returns for the material, ordered and de-duplicated by
     * MaterialIdComparator. A material found in no index gives an empty set.
     */
    public Set getIsotopes(MaterialId materialId) throws BaseException {
        TreeSet result = new TreeSet(new MaterialIdComparator());
        Set datatypesIds = base.getDatatypesIds() ;
        Iterator datatypeIterator = datatypesIds.iterator() ;
        while (datatypeIterator.hasNext()) {
            DataTypeId datatypeId = (DataTypeId)datatypeIterator.next() ;
            SerializedDatatype datatype = (SerializedDatatype)base.getDataType(datatypeId) ;
            Iterator datasetIterator = datatype.getDatasetsIds().iterator();
            while (datasetIterator.hasNext()) {
                DataSetId datasetId = (DataSetId)datasetIterator.next();
                SerializedDataset dataset = (SerializedDataset)datatype.getDataset(datasetId) ;
                if (dataset.isDatasetResonancesSearchPresent()) {
                    result.addAll(dataset.getDatasetResonancesSearch().getIsotopes(materialId));
                }
            }
        }
        return result ;
    }
    
    /**
     * The libraries are the dataset ids themselves, so a dataset id that appears under two types
     * is listed once.
     */
    public Set getLibraries() throws BaseException {
        TreeSet result = new TreeSet();
        Set datatypesIds = base.getDatatypesIds() ;
        Iterator datatypeIterator = datatypesIds.iterator() ;
        while (datatypeIterator.hasNext()) {
            DataTypeId datatypeId = (DataTypeId)datatypeIterator.next() ;
            SerializedDatatype datatype = (SerializedDatatype)base.getDataType(datatypeId) ;
            Iterator datasetIterator = datatype.getDatasetsIds().iterator();
            while (datasetIterator.hasNext()) {
                DataSetId datasetId = (DataSetId)datasetIterator.next();
                SerializedDataset dataset = (SerializedDataset)datatype.getDataset(datasetId) ;
                if (dataset.isDatasetResonancesSearchPresent()) {
                    result.add(datasetId) ;
                }
            }
        }
        return result;
    }
    
    /**
     * Follows the same walk as getIsotopes but collects every material that any index holds,
     * ordered by MaterialIdComparator.
     */
    public Set getMaterials() throws BaseException {
        TreeSet result = new TreeSet(new MaterialIdComparator());
        Set datatypesIds = base.getDatatypesIds() ;
        Iterator datatypeIterator = datatypesIds.iterator() ;
        while (datatypeIterator.hasNext()) {
            DataTypeId datatypeId = (DataTypeId)datatypeIterator.next() ;
            SerializedDatatype datatype = (SerializedDatatype)base.getDataType(datatypeId) ;
            Iterator datasetIterator = datatype.getDatasetsIds().iterator();
            while (datasetIterator.hasNext()) {
                DataSetId datasetId = (DataSetId)datasetIterator.next();
                SerializedDataset dataset = (SerializedDataset)datatype.getDataset(datasetId) ;
                if (dataset.isDatasetResonancesSearchPresent()) {
                    result.addAll(dataset.getDatasetResonancesSearch().getMaterials());
                }
            }
        }
        return result ;
    }

    /**
     * Each get-or-create call makes the missing level, so indexing into a new type and dataset
     * builds both before the material is added to the new index.
     */
    public void indexMaterialResonancesData(DataTypeId datatypeId, DataSetId datasetId, MaterialResonancesData materialData) throws BaseException {
        SerializedDatatype datatype = base.getOrCreateDataType(datatypeId) ;
        SerializedDataset dataset= datatype.getOrCreateDataset(datasetId) ;
        SerializedDatasetResonancesSearch search = dataset.getOrCreateDatasetResonancesSearch() ;
        search.indexMaterialResonancesData(materialData) ;
    }

    public boolean isOpenedForModification() {
        return !this.readOnly;
    }
    
    /**
     * Always throws UnsupportedOperationException.
     */
    public void save() throws BaseException {
        throw new UnsupportedOperationException();
    }
    
    /**
     * A null type or dataset in the parameters means all of them. For example, with type T holding
     * datasets D1 and D2 and no dataset given, both D1 and D2 are queried under T. A named type or
     * dataset that is not present is skipped rather than reported.
     */
    public ResonancesSearchResults search(ResonancesSearchParameters searchParameters) throws SearchException {
        try {
            Set found = new HashSet();
            
            DataTypeId[] datatypesIds;
            if (searchParameters.getDatatypeId()!=null) {
                datatypesIds= new DataTypeId[]{searchParameters.getDatatypeId()};
            } else {
                datatypesIds= (DataTypeId[])base.getDatatypesIds().toArray(new DataTypeId[]{});
            }
            for (int i =0; i<datatypesIds.length; i++) {
                if (base.isDatatypePresent(datatypesIds[i])) {
                    SerializedDatatype datatype = (SerializedDatatype)base.getDataType(datatypesIds[i]);
                    DataSetId[] datasetsIds;
                    if (searchParameters.getDatasetId()!=null) {
                        datasetsIds= new DataSetId[]{searchParameters.getDatasetId()};
                    } else {
                        datasetsIds= (DataSetId[])datatype.getDatasetsIds().toArray(new DataSetId[]{});
                    }
                    for (int j=0; j<datasetsIds.length; j++) {
                        if (datatype.isDatasetPresent(datasetsIds[j])) {
                            SerializedDataset dataset = (SerializedDataset)datatype.getDataset(datasetsIds[j]);
                            if (dataset.isDatasetResonancesSearchPresent()) {
                                SerializedDatasetResonancesSearch materialSearch = dataset.getDatasetResonancesSearch() ;
                                // Results from all indexes go into one HashSet, so a result equal
                                // to one already found is kept only once.
                                found.addAll(materialSearch.findInMaterials(datatypesIds[i],datasetsIds[j],searchParameters));
                            }
                        }
                    }
                }
            }
            SerializedResonancesSearchResults result = new SerializedResonancesSearchResults(found);
            return result;
        } catch (BaseException e) {
            // A BaseException from the base is rethrown as SearchException, the only checked
            // exception this method declares.
            throw new SearchException(e); 
        }
    }
    
}
