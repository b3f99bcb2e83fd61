/*
 * Search results read lazily from a servlet reply stream. The constructor picks column metadata
 * for the search type, reads the server's delay, and reads one result ahead. next returns that
 * buffered result and reads the following one, so hasNext only checks the buffer. The stream ends
 * with a Boolean marker or an exception object.
 */
package janus.connection.http.client;

import janus.connection.JanisConnectionException;
import janus.database.cinda.CindaSearchResults;
import janus.database.endf.ENDFSearchResults;
import janus.database.endf.LinesSearchResults;
import janus.database.endf.ResonancesSearchResults;
import janus.database.exfor.EXFOR_SearchResults;
import janus.database.nea.eva.EvaSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.database.search.SearchTypeVisitor;
import janus.tools.io.JanisObjectInputStream;

import java.io.IOException;
import java.io.Serializable;

public class HttpSearchResults implements SearchResults{

  private JanisObjectInputStream is;
  private long delay;
  private String[] columnsHeaders;
  private Class[] columnsClasses;

  /**
   * One-result lookahead; null once the end marker has been read.
   */
  private SearchResult nextResult;

  /**
   * Visitor that assigns the matching search type's static header and class arrays to this
   * object's fields; the arrays are shared references, not copies.
   */
  private class ColumnsSetter implements SearchTypeVisitor{
    public void visitENDF(){
      columnsHeaders = ENDFSearchResults.columnsHeaders;
      columnsClasses = ENDFSearchResults.columnsClasses;
    }
    public void visitEXFOR(){
      columnsHeaders = EXFOR_SearchResults.columnsHeaders;
      columnsClasses = EXFOR_SearchResults.columnsClasses;
    }
    public void visitCINDA(){
      columnsHeaders = CindaSearchResults.columnsHeaders;
      columnsClasses = CindaSearchResults.columnsClasses;
    }
    public void visitResonances(){
      columnsHeaders = ResonancesSearchResults.columnsHeaders;
      columnsClasses = ResonancesSearchResults.columnsClasses;
    }
    public void visitEVA(){
      columnsHeaders = EvaSearchResults.columnsHeaders;
      columnsClasses = EvaSearchResults.columnsClasses;
    }
		public void visitDecayLines() {
			columnsHeaders = LinesSearchResults.columnsHeaders;
			columnsClasses = LinesSearchResults.columnsClasses;
		}
  }

  /**
   * The delay long comes before the first result object in the reply, so it must be read before
   * readNext. An IOException on the delay becomes a SearchException; errors on the first result
   * come from readNext.
   */
  public HttpSearchResults(SearchType searchType, 
    JanisObjectInputStream is)
  throws SearchException, JanisConnectionException{
    this.is = is;
    searchType.accept(new ColumnsSetter());
    try{
      delay = is.readLong();
    }
    catch(IOException e){
      throw new SearchException(e);
    }
    readNext();
  }


  /**
   * is becomes null only after a successful close, so repeated calls do nothing, while a failed
   * close leaves it set.
   */
  public void close() throws SearchException{
    if (is != null){
      try{
        is.close();
        is = null;
      }
      catch(IOException e){
        throw new SearchException("Can't close search results",e);
      }
    }
  }


  public Class getColumnClass(int columnIndex){
    return columnsClasses[columnIndex];
  }

  public int getColumnCount(){
    return columnsClasses.length;
  }

  public String getColumnName(int columnIndex){
    return columnsHeaders[columnIndex];
  }

  public long getDelay(){
    return delay;
  }

  public boolean hasNext() throws SearchException{
    return nextResult!=null;
  }

  /**
   * Returns the buffered result and reads ahead. For example, with replies R1, R2, TRUE, the
   * constructor buffers R1. The first next returns R1 and buffers R2; the second returns R2 and
   * reads TRUE, so hasNext becomes false.
   */
  public SearchResult next() throws SearchException{
    SearchResult result = nextResult;
    try{
      readNext();
    }
    catch(JanisConnectionException e){
      throw new SearchException(e);
    }
    return result;
  }

  
  /**
   * Server exceptions that are JanisConnectionException or SearchException are rethrown as they
   * are, because they are checked before the general Throwable case, which gets wrapped; any
   * object other than a SearchResult or a Boolean is an error.
   */
  private void readNext() 
    throws SearchException, JanisConnectionException{
    try{
      Serializable o = (Serializable)is.readObject();
      if (o instanceof JanisConnectionException){
        throw (JanisConnectionException) o;
      }
      else
        if (o instanceof SearchException){
          throw (SearchException) o;
        }
        else
          if (o instanceof Throwable){
            throw new JanisConnectionException("readNext - Throwable", (Throwable)o);
          }
          else
            if (o instanceof SearchResult){
              nextResult = (SearchResult)o;
            }
            else
              if (o instanceof Boolean){
                //This is an end marker
                nextResult = null;
              }
              else{
                throw new JanisConnectionException("readNext : unexpected object : " +
                  o.getClass());
              }
    }
    catch(ClassNotFoundException e){
      throw new JanisConnectionException("readNext ClassNotFound", e);
    }
    catch(IOException e){
      throw new JanisConnectionException("getResult IO", e);
    }
  }


}
