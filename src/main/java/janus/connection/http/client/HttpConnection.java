/*
 * Client side of a read connection that forwards each query to a remote servlet over HTTP. Each
 * query method posts its argument and a method code with the inherited postObjects, reads the
 * reply with getInstrumentedResult, logs the local and server-reported delays, and casts the
 * payload to the expected type. Search works differently: it hands the open reply stream to
 * HttpSearchResults, which reads results lazily, so that stream stays open until the results are
 * closed. The id and servlet URL are fixed at construction and shared by all calls.
 */
package janus.connection.http.client;

import janus.Versions;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.connection.http.HttpConnectionInterface;
import janus.connection.http.InstrumentedResult;
import janus.data.Data;
import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;
import janus.tools.StringToolbox;
import janus.tools.io.JanisObjectInputStream;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Gets postObjects and getInstrumentedResult from JanisServletClient, and SERVLET_NAME and the
 * method codes from HttpConnectionInterface.
 */
public class HttpConnection extends JanisServletClient implements JanisReadConnection,HttpConnectionInterface{

  private static final Logger logger = Logger.getLogger(HttpConnection.class);
  private HttpConnectionId id;
  /**
   * Servlet endpoint, resolved once from the id's root URL; every request posts to it.
   */
  private URL url; 

  public HttpConnection(HttpConnectionId id) 
                        throws JanisConnectionException{
    this.id = id;
    try{
      if (id.getRootUrl().toString().endsWith("DEV/"))
        url = new URL(id.getRootUrl(),SERVLET_NAME);
      else
        url = new URL(id.getRootUrl(), 
                      Versions.version + "/" + SERVLET_NAME);
      logger.debug("URL = " + url.toString());
    }
    catch(MalformedURLException e){
      throw new JanisConnectionException(e);
    }
  }
  

  public JanisIdSet getChildren(AbsoluteRefs levelRefs) 
                                throws JanisConnectionException{
    // An empty level needs no request: the answer is a set built from this connection's id.
    if (levelRefs.length()==0){
      return new JanisIdHashSet(id);
    }

    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            GET_CHILDREN,
                                            levelRefs);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    // The local delay covers the whole HTTP exchange and deserialization; logCall subtracts the
    // server's reported delay from it.
    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "getChildren(" + 
            levelRefs.toShortString() + 
            ")");
    
    // The cast relies on the server answering GET_CHILDREN with a JanisIdSet; any other payload
    // type throws ClassCastException here.
    JanisIdSet result = (JanisIdSet)instrumentedResult.getSerializable();

    return result;

  }
 
  /**
   * Get an optimized subtree with children below the level specified.
  */ 
  public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs)
    throws JanisConnectionException{ 

    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            GET_CHILDRENTREE,
                                            levelRefs);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "getChildrenTree(" + 
            levelRefs.toShortString() + 
            ")");
    
    AbsoluteRefsSet result = (AbsoluteRefsSet)instrumentedResult.getSerializable();

    //Set this connection id on each received refs
    Iterator it = result.iterator();
    while (it.hasNext()){
      AbsoluteRefs r = (AbsoluteRefs)it.next();
      r.setConnectionId(id);
    }

    return result;

  }
 
  public JanisConnectionId getConnectionId(){
    return id;
  }
  
  public JanisNode getJanisNode(AbsoluteRefs refs) 
                                throws JanisConnectionException{
    long start = System.currentTimeMillis();
    JanisObjectInputStream is = 
      postObjects(url,GET_JANISNODE,refs);
		
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);
		
    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "getJanisNode(" + 
            refs.toShortString() + 
            ")");
    
    JanisNode result = (JanisNode)instrumentedResult.getSerializable();
    // Only Data nodes get their origin set, to this connection and the requested refs; other
    // JanisNode types are returned as received.
    if (result instanceof Data){
      ((Data)result).setOrigin(this,refs);
    }
    return result;
  }

  public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs)
    throws JanisConnectionException{
    
    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            GET_MINIMATERIALMATRIX,
                                            categoryRefs);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "getMinimaterialMatrix(" + 
            categoryRefs.toShortString() + 
            ")");
    
    MiniMaterialMatrix result = (MiniMaterialMatrix)instrumentedResult.getSerializable();

    return result;
  }

  public SearchLookupValues getSearchLookupValues(SearchType searchType)
    throws JanisConnectionException{
    
    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            GET_SEARCHLOOKUPVALUES,
                                            searchType);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "getSearchLookupValues(" + 
            searchType.toString() + 
            ")");
    
    SearchLookupValues result = (SearchLookupValues)instrumentedResult.getSerializable();

    return result;
  }

  /**
   * The server answers with a Boolean, sent in the same delay-then-object reply as the other
   * queries.
   */
  public boolean isJanisNodePresent(AbsoluteRefs refs) 
                                    throws JanisConnectionException{
    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            IS_JANISNODE_PRESENT,
                                            refs);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "isJanisNodePresent(" + 
            refs.toShortString() + 
            ")");
    
    Boolean result = (Boolean)instrumentedResult.getSerializable();

    return result.booleanValue();
  }

  public boolean isSearchPresent(SearchType searchType) 
                                    throws JanisConnectionException{
    long start = System.currentTimeMillis();
		
    JanisObjectInputStream is = postObjects(url,
                                            IS_SEARCHPRESENT,
                                            searchType);
    InstrumentedResult instrumentedResult = 
      getInstrumentedResult(is);

    long delay = System.currentTimeMillis()-start;
    logCall(delay,
            instrumentedResult.getDelay(),
            "isSearchPresent(" + 
            searchType.toString() + 
            ")");
    
    Boolean result = (Boolean)instrumentedResult.getSerializable();

    return result.booleanValue();
  }

  /**
   * Logs the local time and the part of it not covered by the server's delay. For example,
   * localDelay 120 and distantDelay 80 give roundTrip 40; these go to rightJustisfy with widths 5
   * and 4, followed by the call description.
   */
  private void logCall(long localDelay, long distantDelay, String s){
    long roundTrip = localDelay - distantDelay;
    logger.info(StringToolbox.rightJustisfy(Long.toString(localDelay),5)+" "+
                StringToolbox.rightJustisfy(Long.toString(roundTrip),4)+" "+s);
  }
  
  
  /**
   * The reply is not read in full here. HttpSearchResults reads the server delay and the first
   * result in its constructor and the rest on each next, so the caller must close the results to
   * release the stream.
   */
  public SearchResults search(SearchParameters searchParameters) 
                              throws JanisConnectionException,
                                     SearchException{
    long start = System.currentTimeMillis();
    JanisObjectInputStream is = 
      postObjects(url, SEARCH, searchParameters);
		
    HttpSearchResults httpSearchResults = 
      new HttpSearchResults(searchParameters.getSearchType(), is);

    // Measured after the first result has been read, so it does not cover results fetched later.
    long delay = System.currentTimeMillis()-start;
    logCall(delay, 
            httpSearchResults.getDelay(),"search(" + 
            searchParameters.toString() + 
            ")");

    return httpSearchResults;
  }

  /**
   * Only logs a zero-delay entry; each call opens its own URL connection, and this object keeps no
   * stream to release.
   */
  public void shutdown() throws JanisConnectionException{
    logCall(0,0,"shutdown");
  }

}
