/*
 * Abstract base for delayed results whose payload is written progressively.
 */
package janus.connection.http;

public abstract class ProgressiveIntrumentedResult extends AbstractInstrumentedResult{
 
  public ProgressiveIntrumentedResult(long delay){
    super(delay);
  }

}
