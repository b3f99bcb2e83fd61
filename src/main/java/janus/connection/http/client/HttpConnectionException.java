/*
 * Connection exception for HTTP failures; each constructor passes its cause and/or message
 * straight to JanisConnectionException.
 */
package janus.connection.http.client;

import janus.connection.JanisConnectionException;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class HttpConnectionException extends JanisConnectionException{

  public HttpConnectionException(StreamCorruptedException sce){
    super(sce);
  }

  public HttpConnectionException(Exception cause){
    super(cause);
  }

  public HttpConnectionException(String s){
    super(s);
  }

  public HttpConnectionException(String s, IOException cause){
    super(s,cause);
  }

}
