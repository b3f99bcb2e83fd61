/*
 * Writes each search result as its own object and then Boolean.TRUE as an end marker; if iteration
 * throws SearchException, that exception is written instead of the marker.
 */
package janus.connection.http;

import janus.database.search.SearchException;
import janus.database.search.SearchResults;
import janus.tools.io.JanisObjectOutputStream;

import java.io.IOException;

public class ProgressiveSearchResults extends ProgressiveIntrumentedResult{

  private SearchResults searchResults;

  public ProgressiveSearchResults(SearchResults searchResults, long delay){
    super(delay);
    this.searchResults = searchResults;
  }


  /**
   * The finally block closes the search even when an IOException or another Throwable escapes.
   */
  public void serialize(JanisObjectOutputStream os) throws IOException,Throwable{
    try{
      while (searchResults.hasNext()) 
        os.writeObject(searchResults.next());
      //Write an end-marker
      os.writeObject(Boolean.TRUE);
    }
    catch(SearchException e){
      //Write an error
      os.writeObject(e);
    }
    finally{
      //Close the search
      searchResults.close();
    }
  }

}
