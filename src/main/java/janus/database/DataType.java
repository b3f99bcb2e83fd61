package janus.database;

import java.util.Set;

/**
 * <P>A data type owns information about one datatypeId for a given MaterialId.<BR>
 * <P>Examples of data types : radioactive, interaction neutron, ...<BR>
 * <P>Implementations : DatabaseLevel, JanisNode<BR>
 */
public interface DataType extends DatabaseLevel {
	/**
	 * Returns dataset corresponding to given datasetId.
	 * 
	 * @param id datasetId desired
	 * @exception BaseException if desired dataset does not exist
	 * @return dataset wanted
	 */
	public DataSet getDataset(DataSetId id) throws BaseException;

	/**
	 * Returns a set containing the DatasetIds specified for this DataType.
	 * @return set containing the DatasetIds specified for this DataType.
	 */
	public Set getDatasetsIds() throws BaseException;

	/**
	 * Returns associated datatypeId.
	 * 
	 * @return the associated datatypeId.
	 */
	public DataTypeId getDatatypeId();

	/**
	 * Tells if a dataset is present for the given datasetId.
	 * 
	 * @param id datasetId
	 * @exception BaseException if dataset identifier is too long
	 * @return true if dataset present
	 */
	public boolean isDatasetPresent(DataSetId id) throws BaseException;

	/**
	 * Prints out for test purpose only.
	 * @return the data set files to string
	 */
	public String toString();

}
