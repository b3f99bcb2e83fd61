/*
 * Gathers what a set of selected search items points to and opens it through a strategy. open
 * sorts each item: search parameters are run again through the connection pool, and every open
 * object, whether given directly or found in the results, goes into a set of URLs or a set of
 * refs. Any object of another type, and every failure, becomes a message in a shared error list.
 * After asking for confirmation when there are many URLs or any errors, it opens URLs first, then
 * refs. Library choices made for CINDA names and the list of libraries loaded on first need are
 * kept for the life of the instance.
 */
package janus.gui.search;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.pool.GetAllMatchingRoots;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.endf.ENDFSearchParameters;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.search.IntegerCriteria;
import janus.database.search.SearchException;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdSet;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.db.RelativesRefs;
import janus.debug.Trace;
import janus.error.JanisException;
import janus.gui.search.cinda.library.LibraryDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SearchOpenResults {

	/**
	 * Receives every URL and refs that open finally opens.
	 */
	private SearchesResultsOpenStrategy strategy = null;
	private JFrame parentFrame = null;
	/**
	 * Hash sets, so a URL or refs reached from two items is opened once, as far as their equals
	 * allows.
	 */
	private Set urlsSet = null;
	private Set refsSet = null;
	/**
	 * Collects messages from every step of open; they are shown together before anything is
	 * opened.
	 */
	private List/*String*/errorsMessages = null;
	/**
	 * open asks for confirmation only above this count, so 6 URLs bring up a prompt and 5 do not.
	 */
	private static final int WARNING_TOO_MUCH_URL_TRESHOLD = 5;
	/**
	 * At most this many messages are listed in the error confirmation; any more add a "..." line.
	 */
	private static final int MAX_SHOWN_ERRORS = 6;
	
	/**
	 * Maps a CINDA library name to the DataSetId the user chose for it, filled by
	 * libraryUserChoice.
	 */
	private Map cindaLibrariesChoices = null;
	/**
	 * Built by getLibrariesRefsSet on first need; null until then.
	 */
	private AbsoluteRefsSet librariesRefsSet = null;
	
	public SearchOpenResults(SearchesResultsOpenStrategy strategy, JFrame parentFrame) {

		this.strategy = strategy;
		this.parentFrame = parentFrame;
		urlsSet = new HashSet/*URL*/();
		refsSet = new HashSet/*Refs*/();
		errorsMessages = new ArrayList/*String*/();
		cindaLibrariesChoices = new HashMap();
	}
	
	/**
	 * Runs an ENDF search up to four times, widening it after each attempt that yields no rows:
	 * attempt 0 uses the parameters as given, 1 swaps in a dataset the user picks for the searched
	 * library's name, 2 replaces the MT criteria with a new IntegerCriteria and 3 also replaces
	 * the MF criteria. Changes from earlier attempts stay on the parameters object, which is the
	 * caller's.
	 */
	private void addENDFSearchResults(ENDFSearchParameters searchParameters) {
		
		try {
			
			for (int attempt = 0; attempt < 4; attempt++) {
				
				boolean successfull = false;
				
				switch (attempt) {
					case 1 : {
						
						DataSetId cindaSearchedLibrary = searchParameters.getDatasetId();
						
						// The user is asked only at the first empty attempt, and a name already
						// answered reuses the stored choice without a dialog.
						DataSetId selectedDatasetId = libraryUserChoice(cindaSearchedLibrary.getName());
						
						if (selectedDatasetId == null) {
							
							// Cancelling ends the whole ENDF lookup, so attempts 2 and 3 are
							// skipped.
							errorsMessages.add("You have canceled library choice");
							return;

						} else {
							
							searchParameters.setDatasetId(selectedDatasetId);
						}
					}
					break;
					
					case 2 : {
						
						searchParameters.setMtCriteria(new IntegerCriteria());
					}
					break;
					
					case 3 : {
						
						searchParameters.setMfCriteria(new IntegerCriteria());
					}
					break;
				}
				
				SearchesResults ssr = JanisConnectionsPool.getInstance().search(searchParameters); 

				// One SearchResults per connection, and the same index gives the connection it
				// came from.
				for (int i = 0; i < ssr.getResultsCount(); i++) {
	
					SearchResults sr = ssr.getResults(i);
					JanisConnectionId connId = ssr.getConnectionId(i);

					while (sr.hasNext()) {
	
						// Any single row marks the attempt successful, even when its open object
						// is null.
						successfull = true;
						
						SearchResult r = sr.next();
						Object o = r.getOpenObject();
	
						// Each refs is tagged with its source connection, which the later check in
						// open requires.
						if (o instanceof Refs) { // Absolute or Relative Refs
	
							((Refs)o).setConnectionId(connId);
						}
						
						// A RefsSet gets the connection id on every member before its members are
						// merged into refsSet.
						if (o instanceof RefsSet) {
							
							RefsSet rs = (RefsSet)o;
							
							for (Iterator it = rs.iterator(); it.hasNext(); ) {
								
								Refs refs = (Refs)it.next();
								refs.setConnectionId(connId);
							}
						}
	
						if (o != null) {
	
							addObjectToOpen(o);
						}
					}
				}
				
				// Stops after the first attempt with rows; if all four come back empty, nothing is
				// added and no message is recorded.
				if (successfull) break;
			}
		} catch (JanisConnectionException e) {
			
			// A connection or search failure ends every remaining attempt and is kept as an error
			// message.
			errorsMessages.add(e.getMessage());
			
		} catch (SearchException e) {
			
			errorsMessages.add(e.getMessage());
		}
	}
	
	/**
	 * Runs an EXFOR search once, tagging single Refs with their connection; if no connection
	 * returns a row, whether after a failure or on an empty result, a not-found message naming
	 * work.subwork is added.
	 */
	private void addEXFORSearchResults(EXFOR_SearchParameters searchParameters) {

		boolean success = false;

		
		try {
			
			SearchesResults ssr = JanisConnectionsPool.getInstance().search(searchParameters); 

			for (int i = 0; i < ssr.getResultsCount(); i++) {
	
				SearchResults sr = ssr.getResults(i);
				JanisConnectionId connId = ssr.getConnectionId(i);

				while (sr.hasNext()) {
	
					success = true;
					SearchResult r = sr.next();
					Object o = r.getOpenObject();
	
					// Only single Refs get the connection id here; a RefsSet is passed on as it
					// is.
					if (o instanceof Refs) { // Absolute or Relative Refs
	
						((Refs)o).setConnectionId(connId);
					}
					
					if (o != null) {
	
						addObjectToOpen(o);
					}
				}
			}
			
		} catch (JanisConnectionException e) {
			
			errorsMessages.add(e.getMessage());
			
		} catch (SearchException e) {
			
			errorsMessages.add(e.getMessage());
		}
		
		// A failure caught above also leaves success false unless rows were read before it, so
		// then both the exception message and the not-found message are recorded.
		if (success) return;
		
		errorsMessages.add(new StringBuffer().append("EXFOR work ").append(searchParameters.getWork()).append(".").append(searchParameters.getSubwork()).append(" not found in base(s)").toString());
	}
	
	/**
	 * Sorts one open object into refsSet or urlsSet by its type; Refs is tested before RefsSet,
	 * and any other type becomes an error naming its class.
	 */
	private void addObjectToOpen(Object o) {
		
		if (o instanceof Refs) {

			refsSet.add((Refs)o);
			
		} else if (o instanceof RefsSet) {
			
			// Members of a RefsSet are added one by one, so each is deduplicated against refs
			// already present.
			refsSet.addAll((RefsSet)o);
			
		} else if (o instanceof URL) {

			urlsSet.add(o); 

		} else {

			errorsMessages.add(new StringBuffer().append("Don't known how to open ").append(o.getClass()).toString());
		}		
	}
	
	/**
	 * Path for every search type other than EXFOR and ENDF: runs the search once and collects each
	 * non-null open object without setting connection ids; an empty result adds no message.
	 */
	private void addSearchResults(SearchParameters searchParameters) {
		
		try {
			
			boolean successfull = false;
			
			SearchesResults ssr = JanisConnectionsPool.getInstance().search(searchParameters); 

			for (int i = 0; i < ssr.getResultsCount(); i++) {
	
				SearchResults sr = ssr.getResults(i);

				while (sr.hasNext()) {
	
					successfull = true;
					
					SearchResult r = sr.next();
					Object o = r.getOpenObject();

					if (o != null) {
						addObjectToOpen(o);
					}
				}
			}
			
		} catch (JanisConnectionException e) {
			
			errorsMessages.add(e.getMessage());
			
		} catch (SearchException e) {
			
			errorsMessages.add(e.getMessage());
		}
	}
	
	
	/**
	 * Lists the libraries a user may pick: for each root in the pool matching the INTER_NEUTRON
	 * data type, one AbsoluteRefs per child dataset, copied from that root with the dataset id
	 * replaced. The set is stored before loading, so after a connection error the partial set is
	 * kept and loading is not tried again.
	 */
	private AbsoluteRefsSet getLibrariesRefsSet() {
		
		if (librariesRefsSet == null) {
			
			librariesRefsSet = new AbsoluteRefsHashSet();
			
			try {
				RelativesRefs matchRelRefs = new RelativesRefs();
				matchRelRefs.setDatatypeId(DataTypeId.INTER_NEUTRON);
				
				AbsoluteRefsSet interNeutronRefsSet = GetAllMatchingRoots.getAllRoots(JanisConnectionsPool.getInstance(), matchRelRefs);
				
				for (AbsoluteRefsSet.AbsoluteRefsIterator itr = interNeutronRefsSet.iteratorAbsoluteRefs(); itr.hasNext(); ) {
					AbsoluteRefs interNeutronRefs = itr.nextAbsoluteRefs();
					JanisIdSet idSet = JanisConnectionsPool.getInstance().getChildren(interNeutronRefs);
					
					for (Iterator itr2 = idSet.iterator(); itr2.hasNext(); ) {
						DataSetId id = (DataSetId)itr2.next();
						// EXFOR children are left out of the list.
						if (!id.equals(DataSetId.EXFOR)) {
							// A fresh copy per child keeps the root's other fields, so entries
							// differ only in their dataset id.
							AbsoluteRefs libraryRefs = new AbsoluteRefs(interNeutronRefs);
							libraryRefs.setDatasetId(id);
							librariesRefsSet.add(libraryRefs);
						}
					}
				}
				
				
			} catch (JanisConnectionException jcex) {	
				JanisErrorHandler.catchError(jcex);
			}
		}
		
		return librariesRefsSet;
	}
	
	/**
	 * Asks the user which library matches the given CINDA library name;
	 * the choice is remembered for later calls.
	 * @param cindaLibName
	 * @return the chosen dataset id, or null if the user cancelled
	 */
	private DataSetId libraryUserChoice(String cindaLibName) {
		
		// Only accepted choices are stored; a cancel returns null without storing, so the same
		// name brings up the dialog again next time.
		if (cindaLibrariesChoices.containsKey(cindaLibName)) {
			
			return (DataSetId)cindaLibrariesChoices.get(cindaLibName);
		}
		
		String dlgTitle = new StringBuffer()
			.append("Select the library which match the best '").append(cindaLibName).append("'")
			.toString();
		AbsoluteRefs selectedLibrariesRefs = LibraryDialog.showDialog(getLibrariesRefsSet(), dlgTitle);
		 
		if (selectedLibrariesRefs == null) {

			Trace.user.info("User hasn't selected any libraries");
			return null;
		}

		DataSetId choice = selectedLibrariesRefs.getDatasetId();
		cindaLibrariesChoices.put(cindaLibName, choice);
		
		return choice;
	}
	
	
	/**
	 * Items that are search parameters are searched only after every other item has been sorted.
	 * Then come the URL confirmation, the refs checks and the error confirmation, and a refusal at
	 * either prompt stops before any URL or refs is opened.
	 */
	public void open(Set/*SearchParameters | Refs | RefsSet | URL*/ objectsToOpen) {
		
		// A set, so equal parameters run a single search.
		Set searchParametersSet = new HashSet();
		
		for (Iterator it = objectsToOpen.iterator(); it.hasNext(); ) {
			
			Object o = it.next();
			
			if (o instanceof SearchParameters) {
				
				searchParametersSet.add((SearchParameters)o);
				
			} else {
				
				addObjectToOpen(o);
			}
		}
		
		for (Iterator it = searchParametersSet.iterator(); it.hasNext(); ) {
			
			SearchParameters sp = (SearchParameters)it.next();
			
			if (sp instanceof EXFOR_SearchParameters) {
				
				addEXFORSearchResults((EXFOR_SearchParameters)sp);
				
			} else if (sp instanceof ENDFSearchParameters) {
				
				addENDFSearchResults((ENDFSearchParameters)sp);
				
			} else {
				
				addSearchResults(sp);
			}
		}
		
		// Asked before the refs checks, so declining here also skips the error summary.
		if (urlsSet.size() > WARNING_TOO_MUCH_URL_TRESHOLD) {
		
			int choice = JOptionPane.showConfirmDialog(parentFrame, new StringBuffer().append("Do you really want to open ").append(urlsSet.size()).append(" HTML pages ?").toString(), parentFrame.getTitle(),
					 JOptionPane.YES_NO_OPTION,
					  JOptionPane.QUESTION_MESSAGE);
			
			if (choice != JOptionPane.YES_OPTION) return;
		}
		
		// A refs missing any of the five ids adds one message per missing id, but is still opened
		// if the user continues.
		for (Iterator it = refsSet.iterator(); it.hasNext(); ) {
		
			Refs r = (Refs)it.next();
			
			if (r.getConnectionId() == null) {
				errorsMessages.add(new StringBuffer().append("ConnId not set for ").append(r).toString());
			}
			if (r.getDatatypeId() == null) {
				errorsMessages.add(new StringBuffer().append("DatatypeId not set for ").append(r).toString());
			}
			if (r.getDatasetId() == null) {
				errorsMessages.add(new StringBuffer().append("DatasetId not set for ").append(r).toString());
			}
			if (r.getCategoryId() == null) {
				errorsMessages.add(new StringBuffer().append("CategoryId not set for ").append(r).toString());
			}
			if (r.getMaterialId() == null) {
				errorsMessages.add(new StringBuffer().append("MaterialId not set for ").append(r).toString());
			}
		}
		
		if (errorsMessages.size() > 0) {
		
			StringBuffer sbMessage = new StringBuffer();
			// The count covers all messages while the list shows at most six; with 9 messages, 6
			// lines are listed and then "...".
			sbMessage.append(new StringBuffer().append(errorsMessages.size()).append(" errors occured :").toString());
		
			for (int i = 0; i < Math.min(errorsMessages.size(), MAX_SHOWN_ERRORS); i++) {
				
				sbMessage.append(new StringBuffer().append("\n").append(errorsMessages.get(i)).toString());
			}
			
			if (errorsMessages.size() > MAX_SHOWN_ERRORS) {
				
				sbMessage.append("\n...");
			}
			
			sbMessage.append("\n\nDo you want to continue ?");
			
			int choice = JOptionPane.showConfirmDialog(parentFrame, sbMessage.toString(), parentFrame.getTitle(),
					 JOptionPane.YES_NO_OPTION,
					  JOptionPane.QUESTION_MESSAGE);
			
			if (choice != JOptionPane.YES_OPTION) return;
		}
		
		// A failure opening one URL shows an error dialog and skips the remaining URLs, but the
		// refs are still opened afterwards.
		try {
			for (Iterator it = urlsSet.iterator(); it.hasNext(); ) {
				
				URL url = (URL)it.next();
				
				strategy.openURL(url);
			}
			
		} catch (JanisException e) {
			
			JOptionPane.showMessageDialog(parentFrame, e.getMessage(), parentFrame.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		
		for (Iterator it = refsSet.iterator(); it.hasNext(); ) {
			
			Refs ref = (Refs)it.next();
			
			strategy.openRefs(ref);
		}
		
	}
}
