package janus.database.cinda;

import janus.database.search.SearchException;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.gui.search.SearchReportFactory;
import janus.gui.search.SearchesResultsTableModel;
import janus.view.text.Info;

public class CindaSearchType extends SearchType {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * constructor.
	 */
	public CindaSearchType() {
    // The value 4 is handed to SearchType unchanged; its meaning is fixed there.
    super(4);    
  }
	
	/**
	 * generates the report for the search results
	 * 
	 * @param searchParameters the search parameters
	 * @param results the results
	 * @return the table of information
	 * @throws SearchException an error has occurred
	 */
	public Info generateReport(SearchParameters searchParameters, SearchesResults results) throws SearchException {
		// The report comes from the generic SearchReportFactory with nothing specific to cinda
		// added here.
		return new SearchReportFactory().generateReport(searchParameters, new SearchesResultsTableModel(results));
	}
}
