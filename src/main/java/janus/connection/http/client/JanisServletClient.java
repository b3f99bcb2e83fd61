/*
 * Posts a method code and argument objects to a servlet and reads back the reply. postObjects
 * writes the request body as the method code, the object count, then each object. It closes the
 * output and returns a gzip-decoding object stream over the response. getInstrumentedResult reads
 * a delay long followed by one object from such a stream.
 */
package janus.connection.http.client;

import janus.connection.JanisConnectionException;
import janus.connection.http.InstrumentedResult;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class JanisServletClient{

  public InstrumentedResult getInstrumentedResult(JanisObjectInputStream is)
                                                   throws JanisConnectionException{
    try{
      // The delay comes before the payload, so the two reads must stay in this order.
      long delay = is.readLong();
      Serializable o = (Serializable)is.readObject();
      // A server-side JanisConnectionException is rethrown as it is; any other Throwable is
      // wrapped, and every non-throwable object becomes the payload.
      if (o instanceof JanisConnectionException){
        throw (JanisConnectionException) o;
      }
      else
        if (o instanceof Throwable){
          throw new JanisConnectionException("getResult - Throwable", (Throwable)o);
        }
        else{
           return new InstrumentedResult(o, delay);
        }
    }
    catch(ClassNotFoundException e){
      throw new JanisConnectionException("getResult ClassNotFound", e);
    }
    catch(IOException e){
      throw new JanisConnectionException("getResult IO", e);
    }
  }

  public JanisObjectInputStream postObjects(URL servletUrl,
                                             int methodCode,
                                             Serializable[] objs) 
                                             throws HttpConnectionException{
    try{
      URLConnection con = servletUrl.openConnection();
      con.setDoInput(true);
      con.setDoOutput(true);
      con.setUseCaches(false);
      
      con.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
      
      JanisObjectOutputStream out = new JanisObjectOutputStream(con.getOutputStream());
      out.writeInt(methodCode);
      int numObjects = objs.length;
      out.writeInt(numObjects);
      for (int x=0;x<numObjects;x++)
        out.writeObject(objs[x]);
      // The request body must be complete and closed before getInputStream, which sends the
      // request and waits for the reply.
      out.flush();
      out.close();
      InputStream is = con.getInputStream();
      // The reply is expected to be gzip-compressed; 32000 is the decompressor's buffer size.
      GZIPInputStream unzipperIs = new GZIPInputStream(is, 32000);
      return new JanisObjectInputStream(unzipperIs);
    }
    catch(StreamCorruptedException sce){
      throw new HttpConnectionException("Stream corrupted with " 
                                        + servletUrl.toString(), sce);
    }
    catch(IOException ioe){
      throw new HttpConnectionException("I/O Error with " 
                                        + servletUrl.toString(), ioe);
    }
  }

  /**
   * Single-argument form: wraps obj in a one-element array, so the count written is 1.
   */
  public JanisObjectInputStream postObjects(URL servletUrl,
                                             int methodCode,
                                             Serializable obj) 
                                             throws HttpConnectionException{
    return postObjects(servletUrl,
                        methodCode,
                        new Serializable[]{obj});

  }

}
