package janus.database.exfor;

import janus.data.StringCode;
import janus.database.MaterialId;
import janus.database.search.SearchResults;

/**
 * Results of an EXFOR search: one EXFOR_SearchResult a row, whose getValueAt gives the columns
 * below in this order.
 */
public interface EXFOR_SearchResults extends SearchResults
{
	/** One header a column: work, lab, year, material, reaction, energy range, points. */
	String[] columnsHeaders = {
		"Work", "Lab", "Year", "Material", "Reaction",
		"Energy\nMin (eV)", "Energy\nMax (eV)", "Points"
	};

	/** The classes of the columns, in the order of columnsHeaders. */
	Class[] columnsClasses = {
		EXFORWorkId.class, StringCode.class, Integer.class, MaterialId.class, String.class,
		Double.class, Double.class, Integer.class
	};
}
