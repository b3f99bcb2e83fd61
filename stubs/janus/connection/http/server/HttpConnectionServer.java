/*
 * Stand-in for the servlet server of HTTP connections, which is not in this source. It serves one
 * base (a connection id of any kind the program opens) on localhost: it answers
 * POST <root>/<Versions.version>/connection as JanisServletClient and HttpConnection ask, calling
 * the program's own JanisReadConnection of that base, and sends back a GZIP stream holding the
 * server delay and the result (or the exception raised). Start:
 * java janus.connection.http.server.HttpConnectionServer <port> <connection id>
 */
package janus.connection.http.server;

import janus.Versions;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.JanisReadConnection;
import janus.connection.http.AbstractInstrumentedResult;
import janus.connection.http.HttpConnectionInterface;
import janus.connection.http.InstrumentedResult;
import janus.connection.http.ProgressiveSearchResults;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HttpConnectionServer implements HttpHandler, HttpConnectionInterface{

  private static final String PATH = "/" + Versions.version + "/" + SERVLET_NAME;

  private JanisConnectionId servedId;
  private JanisReadConnection connection;
  private HttpServer server;

  /**
   * Opens the base of servedId and serves it on localhost at port (0: a free port).
   */
  public HttpConnectionServer(int port, JanisConnectionId servedId) throws Exception{
    this.servedId = servedId;
    connection = servedId.openConnection();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this);
    server.start();
  }

  public int getPort(){
    return server.getAddress().getPort();
  }

  public void stop() throws Exception{
    server.stop(0);
    connection.shutdown();
  }

  public void handle(HttpExchange exchange) throws IOException{
    if (!exchange.getRequestMethod().equals("POST") ||
        !exchange.getRequestURI().getPath().endsWith(PATH)){
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    long start = System.currentTimeMillis();
    AbstractInstrumentedResult result;
    try{
      JanisObjectInputStream is = new JanisObjectInputStream(exchange.getRequestBody());
      int methodCode = is.readInt();
      Serializable[] objs = new Serializable[is.readInt()];
      for (int x=0;x<objs.length;x++)
        objs[x] = (Serializable)is.readObject();
      result = call(methodCode, objs, start);
    }
    catch(Throwable t){
      result = new InstrumentedResult(t, System.currentTimeMillis()-start);
    }
    exchange.sendResponseHeaders(200, 0);
    JanisObjectOutputStream os = new JanisObjectOutputStream(new GZIPOutputStream(exchange.getResponseBody()));
    try{
      os.writeLong(result.getDelay());
      result.serialize(os);
    }
    catch(Throwable t){
      t.printStackTrace();
    }
    finally{
      os.close();
    }
  }

  private AbstractInstrumentedResult call(int methodCode, Serializable[] objs, long start) throws Exception{
    // The refs carry the client's HTTP connection id: they point into the served base here.
    if (objs[0] instanceof AbsoluteRefs)
      ((AbsoluteRefs)objs[0]).setConnectionId(servedId);
    Serializable result;
    switch (methodCode){
      case GET_CHILDREN:
        result = connection.getChildren((AbsoluteRefs)objs[0]);
        break;
      case GET_JANISNODE:
        result = connection.getJanisNode((AbsoluteRefs)objs[0]);
        break;
      case GET_MINIMATERIALMATRIX:
        result = connection.getMiniMaterialMatrix((AbsoluteRefs)objs[0]);
        break;
      case SEARCH:
        return new ProgressiveSearchResults(connection.search((SearchParameters)objs[0]),
                                            System.currentTimeMillis()-start);
      case IS_JANISNODE_PRESENT:
        result = Boolean.valueOf(connection.isJanisNodePresent((AbsoluteRefs)objs[0]));
        break;
      case IS_SEARCHPRESENT:
        result = Boolean.valueOf(connection.isSearchPresent((SearchType)objs[0]));
        break;
      case GET_SEARCHLOOKUPVALUES:
        result = connection.getSearchLookupValues((SearchType)objs[0]);
        break;
      case GET_CHILDRENTREE:
        result = connection.getChildrenTree((AbsoluteRefs)objs[0]);
        break;
      default:
        throw new IllegalArgumentException("Unknown method code " + methodCode);
    }
    return new InstrumentedResult(result, System.currentTimeMillis()-start);
  }

  public static void main(String[] args) throws Exception{
    if (args.length != 2){
      System.out.println("Usage : <port> <connection id>");
      System.exit(-1);
    }
    JanisConnectionId id = JanisConnectionIdFactory.buildFromString(args[1]);
    if (id == null){
      System.out.println("Malformed connection Id : " + args[1]);
      System.exit(-1);
    }
    HttpConnectionServer server = new HttpConnectionServer(Integer.parseInt(args[0]), id);
    System.out.println("Serving " + id.toExternalForm() + " at http://localhost:" + server.getPort() + "/");
  }

}
