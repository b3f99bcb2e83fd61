package janus.database.endf;

import janus.data.IntCode;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.search.SearchResults;

/**
 * Results of an ENDF search: one ENDFSearchResult a row, whose getValueAt gives the columns
 * below in this order.
 */
public interface ENDFSearchResults extends SearchResults
{
	/** One header a column: datatype, library, material, MF, MT. */
	String[] columnsHeaders = {
		"Datatype", "Library", "Material", "MF", "MT"
	};

	/** The classes of the columns, in the order of columnsHeaders. */
	Class[] columnsClasses = {
		DataTypeId.class, DataSetId.class, MaterialId.class, IntCode.class, IntCode.class
	};
}
