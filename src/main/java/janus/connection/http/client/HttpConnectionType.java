/*
 * Singleton connection type for HTTP: the private constructor makes instance the only object, and
 * both string forms return HttpConnectionId.HTTP_PREFIX.
 */
package janus.connection.http.client;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionType;
import janus.connection.JanisConnectionTypeVisitor;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpConnectionType extends JanisConnectionType{

  public static final JanisConnectionType instance = new HttpConnectionType();

  private HttpConnectionType(){
  }

  public void accept(JanisConnectionTypeVisitor visitor){
    visitor.visitHttpConnectionType(this);
  }

  public JanisConnectionId buildNewConnectionId(){
    try{
      return new HttpConnectionId( new URL("http://"));
    }
    catch(MalformedURLException e){
      JanisErrorHandler.catchError(e);
    }
    return null;
  }

  public String toExternalForm(){
    return toString();
  }

  public String toString(){
    return HttpConnectionId.HTTP_PREFIX;
  }


}
