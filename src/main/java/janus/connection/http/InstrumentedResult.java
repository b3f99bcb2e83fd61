/*
 * Wraps one Serializable payload with its delay and writes it as a single object, which
 * JanisServletClient.getInstrumentedResult reads back after the delay long.
 */
package janus.connection.http;

import janus.tools.io.JanisObjectOutputStream;

import java.io.IOException;
import java.io.Serializable;

public class InstrumentedResult extends AbstractInstrumentedResult{
  
  private Serializable serializable;

  public InstrumentedResult(Serializable serializable, long delay){
    super(delay);
    this.serializable = serializable;
  }

  public Serializable getSerializable(){return serializable;}

  public void serialize(JanisObjectOutputStream os) throws IOException{
    os.writeObject(serializable);
  }
  
}
