/*
 * Builds a text report of a search: a bold title, the parameters as text, then the results as a
 * table.
 */
package janus.database.search;

import janus.filters.ExportTableAdapter;
import janus.gui.search.SearchesResultsTableModel;
import janus.view.text.Info;

public  class SearchReportFactory
		{
		
		public  Info generateReport (SearchParameters parameters, SearchesResults searchesResults)
				throws SearchException
			{
			Info result = new Info ("TODO") ;
			
			result.addString ("Janis Search", "bold") ;
			result.addSpace () ;
			result.addString (parameters.toString (),"normal") ;
			result.addSpace () ;
			
			// The results pass through a table model and ExportTableAdapter so that the report
			// receives plain cells and headers.
			ExportTableAdapter adapter = new ExportTableAdapter (new SearchesResultsTableModel (searchesResults)) ;

			result.addTable (adapter.getExportTableCells(), adapter.getExportTableHeaders()) ;
						
			result.addString ("debug", "normal") ;
			return result ;
			}
		
		}
