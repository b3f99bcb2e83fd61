/*
 * Matches dataset identifiers by their short string form, keeping and testing them as inherited
 * string patterns.
 */
package janus.database.search;

import janus.database.DataSetId;

public class DatasetCriteria extends StringCriteria {

	public static final long serialVersionUID = 5350643909130537284L;
	
	public DatasetCriteria() {
	}

	/**
	 * Adding and matching both use toShortString, so the two always compare the same form of an
	 * id.
	 */
	public void addDatasetId(DataSetId id) {
		super.addPattern(id.toShortString(), true, false);
	}

	public boolean datasetIdMatch(DataSetId id) {
		return super.stringMatch(id.toShortString(), true);
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof DatasetCriteria))
			return false;
		
		DatasetCriteria other = (DatasetCriteria) o;
        return (super.equals(other));
	}

}
