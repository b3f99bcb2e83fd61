package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Table model whose rows are appended by a background FillingThread reading a SearchResults. The
 * table sees the rows, and hears of them, on the event thread, as each event reports them.
 */
public class SearchResultsTableModel extends AbstractTableModel implements
		SearchTableModel { 

	/**
	 * This allow to fill asynchronously table model chunks of searchResults
	 * 
	 */
	private static class FillingThread extends Thread {

		private long lastEventTimestamp; // Mette un limite di tempo tra
											// eventi.
		private int lastEventLastRow; // Evento della tabella; la prima
											// riga non ancora riportata
		private static final long eventEveryMs = 200; // Frequenza di ap.
														// tabella
		
		private final SearchResultsTableModel resultsModel;

		public FillingThread(SearchResultsTableModel resultsModel) {

			super("FillingThread");
			this.resultsModel = resultsModel;
			lastEventTimestamp = 0;
			lastEventLastRow = 0;
		}

		/**
		 * Stops when results run out or when fillingThread no longer points to this thread, which
		 * interruptFilling causes.
		 */
		public void run() {

			 

			try {

				Thread thisThread = Thread.currentThread(); 

				while (resultsModel.searchResults.hasNext()
						&& thisThread == resultsModel.fillingThread) { 

					resultsModel.rows.add(resultsModel.searchResults.next()); 

					long timestamp = System.currentTimeMillis();

					// The literal 200 here, not eventEveryMs, sets the minimum gap between insert
					// events.
					if (timestamp - lastEventTimestamp > 200) { 

						// The first event covers 0 to size-1, for example 0..4. The next one
						// starts at the first row not yet reported, for example 5..9.
						resultsModel.fireRowsInsertedLater(lastEventLastRow, resultsModel.rows.size() - 1);

						lastEventLastRow = resultsModel.rows.size();
						lastEventTimestamp = timestamp;
					}
				}

				// Lasciare chiudere in questo thread ?

				resultsModel.searchResults.close();

				// This runs after both normal end and interruption. On the event thread, it
				// covers rows not yet reported by a batched event, then tells listeners filling
				// ended.
				final int rowCount = resultsModel.rows.size();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						resultsModel.reportedRowCount = rowCount;
						resultsModel.fireTableDataChanged();
						resultsModel.eventSender.fireFillingTerminated(resultsModel);
					}
				});

			} catch (SearchException e) {

				// On a search error the results are still closed, and a close failure is reported
				// before the original error. No FILLING_TERMINATED event is sent in this case.
				try {

					resultsModel.searchResults.close();

				} catch (SearchException e2) {

					JanisErrorHandler.catchError(e2);
				}

				JanisErrorHandler.catchError(e);
			}
		}
	}

	private SearchResults searchResults;
	private Vector rows; // lo costruisce; il FillingThread lo riempie

												// di results; la table lo
												// legge, dunque tra i
												// thread

												// il volatile dice 'se
												// cancello il thread, poi
												// cancello anche il
												// riferimento'

	volatile private FillingThread fillingThread = null; // legge
																		// connessione,
																		// riempie
																		// vector

	private SearchTableModelEventSender eventSender;

	/** Rows the listeners have been told of; only the event thread changes it. */
	private int reportedRowCount = 0;

	public SearchResultsTableModel(SearchResults searchResults) {

		eventSender = new SearchTableModelEventSender(this);
		this.searchResults = searchResults;
		rows = new Vector();

		// Created but not started; startFilling starts it.
		fillingThread = new FillingThread(this);
	}

	/**
	 * Registra un listener agli eventi emessi dal model.
	 * 
	 * @param listener
	 */
	public void addSearchTableModelListener(SearchTableModelListener listener) {

		eventSender.addListener(listener);
	}

	public Class getColumnClass(int columnIndex) {

		return searchResults.getColumnClass(columnIndex);
	}

	public int getColumnCount() {

		return searchResults.getColumnCount();
	}

	public String getColumnName(int columnIndex) {

		return searchResults.getColumnName(columnIndex);
	}

	public Object getOpenObject(int rowIndex) {
		return ((SearchResult)rows.get(rowIndex)).getOpenObject();
		
	}

	public int getRowCount() {

		// Grows on the event thread with each event, while the filling thread runs.
		return reportedRowCount; 
	}

	/** Reports rows firstRow..lastRow, already in rows, to the listeners on the event thread. */
	private void fireRowsInsertedLater(final int firstRow, final int lastRow) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				reportedRowCount = lastRow + 1;
				fireTableRowsInserted(firstRow, lastRow);
			}
		});
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((SearchResult)rows.get(rowIndex)).getValueAt(columnIndex);
	}

	/**
	 * Interrompe il riempimento del model iniziato con la startFilling() . Lo
	 * interrompe al più presto.
	 * 
	 */
	public void interruptFilling() {

		// Only clears the reference. The filling thread notices at its next loop check, after its
		// current next() returns.
		if (fillingThread != null) {

			fillingThread = null;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return ((SearchResult)rows.get(rowIndex)).isCellEditable(columnIndex);
	}

	/**
	 * Cancella un listener dalla lista dei listeners agli eventi emessi dal
	 * model.
	 * 
	 * @param listener
	 */
	public void removeSearchTableModelListener(
			SearchTableModelListener listener) {

		eventSender.removeListener(listener);
	}

	/**
	 * Inizia il "riempimento" del modello. Il riempimento è asincrono.
	 * <b>IMPORTANTE </b>: quando il riempimento è terminato chiameremor close()
	 * sul searchResults.
	 * 
	 */
	public void startFilling() {

		// Thread.start throws IllegalThreadStateException on a second call, and after
		// interruptFilling fillingThread is null here.
		fillingThread.start(); 
	}
}
