package janus.database.endf;

import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.search.SearchResults;

/**
 * Results of a decay lines search: one LinesSearchResult a row, whose getValueAt gives the
 * columns below in this order.
 */
public interface LinesSearchResults extends SearchResults
{
	/** One header a column: library, energy, intensity, radiation, material, half-life. */
	String[] columnsHeaders = {
		"Library", "Energy\n(eV)", "Intensity", "Radiation", "Material", "Half-life"
	};

	/** The classes of the columns, in the order of columnsHeaders. */
	Class[] columnsClasses = {
		DataSetId.class, Double.class, Double.class, String.class, MaterialId.class,
		HalfLifeBound.class
	};
}
