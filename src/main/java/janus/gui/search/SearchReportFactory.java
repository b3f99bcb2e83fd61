/*
 * Builds a text report of one search: a bold title, the parameters as text, then a table whose
 * cells and headers come from an export adapter over the results table model.
 */
package janus.gui.search;

import janus.database.search.SearchException;
import janus.database.search.SearchParameters;
import janus.filters.ExportTableAdapter;
import janus.view.text.Info;

public class SearchReportFactory {

	public Info generateReport(SearchParameters parameters,
			SearchesResultsTableModel searchesResultsTableModel) throws SearchException {

		Info result = new Info("TODO");

		// Titolo
		result.addString("Janis Search", "bold");
		result.addSpace();

		// Parametri
		result.addString(parameters.toString(),"normal");
		result.addSpace();

		// Risultati
		ExportTableAdapter adapter = new ExportTableAdapter(
				searchesResultsTableModel);
		result.addTable(adapter.getExportTableCells(), adapter
				.getExportTableHeaders());
		
		result.addString("debug", "normal");

		return result;
	}
}
