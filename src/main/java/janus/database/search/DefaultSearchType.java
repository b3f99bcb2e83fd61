/*
 * Search type whose report is built by the generic search report factory.
 */
package janus.database.search;

import janus.gui.search.SearchReportFactory;
import janus.gui.search.SearchesResultsTableModel;
import janus.view.text.Info;

public  class DefaultSearchType extends SearchType
				{
				public static final long serialVersionUID = 5350643909130537284L ;

				protected DefaultSearchType (int code)
					{
					super (code) ;
					}

				public  Info generateReport (SearchParameters parameters, SearchesResults results)
						throws SearchException
					{
					// The results are wrapped in a table model, the form this factory's
					// generateReport takes, and a new factory is made on each call.
					return new SearchReportFactory ().generateReport (parameters, new SearchesResultsTableModel (results)) ; 
					}

				}
