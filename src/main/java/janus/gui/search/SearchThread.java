/*
 * Thread that runs one search through the connection pool at the lowest priority. It keeps either
 * the results or the exception, and the getters expose them for reading once run has finished.
 */
package janus.gui.search;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.search.SearchException;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.error.JanisException;

/**
 * Esegue una Search
 * 
 */
public class SearchThread extends Thread {

	private SearchType searchType;
	private SearchParameters searchParameters;
	/**
	 * Set only inside run; both getters return null before run has been called.
	 */
	private SearchesResults result;
	private JanisException exception;

	public SearchThread(SearchType searchType,
			SearchParameters searchParameters) {

		super("SearchThread");

		setPriority(Thread.MIN_PRIORITY); // Low priority; Java docs: "Thread
											// priorities range from 1 to 10\"

		this.searchType = searchType;
		this.searchParameters = searchParameters;
	}

	public JanisException getException() {
		return exception;
	}

	public SearchesResults getSearchesResults() {
		return result;
	}

	public SearchParameters getSearchParameters() {
		return searchParameters;
	}

	public void run() {

		 
		try {

			result = new SearchesResults();
			exception = null;

			// On success the pool's results replace the empty placeholder set made just before.
			result = JanisConnectionsPool.getInstance().search(searchParameters); 

		} catch (JanisConnectionException e) {

			// A connection or search failure leaves results null and keeps the exception for the
			// caller.
			result = null;
			exception = e;

		} catch (SearchException e) {

			result = null;
			exception = e;

		} catch (Throwable t) {

			// Any other throwable goes to the error handler and leaves both results and exception
			// null, so callers see neither.
			result = null;
			JanisErrorHandler.catchError(t);
		}
	}
}
