/*
 * Base for a result sent together with a delay value; subclasses decide how the payload is written
 * to a JanisObjectOutputStream.
 */
package janus.connection.http;

import janus.tools.io.JanisObjectOutputStream;

import java.io.IOException;

public abstract class AbstractInstrumentedResult{
  
  private long delay;

  public AbstractInstrumentedResult(long delay){
    this.delay = delay;
  }
  
  public long getDelay(){
    return delay;
  }

  public abstract void serialize(JanisObjectOutputStream os) throws IOException,Throwable;
  
}
