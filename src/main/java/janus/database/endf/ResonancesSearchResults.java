package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.search.SearchResults;

/**
 * Results of a resonances search: one ResonancesSearchResult a row, whose getValueAt gives the
 * columns below in this order.
 */
public interface ResonancesSearchResults extends SearchResults
{
	/** One header a column: datatype, library, material and isotope, resonance energy. */
	String[] columnsHeaders = {
		"Datatype", "Library", "Material\n(Isotope)", "Energy\n(eV)"
	};

	/** The classes of the columns, in the order of columnsHeaders. */
	Class[] columnsClasses = {
		DataTypeId.class, DataSetId.class, ResonanceMaterialId.class, Double.class
	};
}
