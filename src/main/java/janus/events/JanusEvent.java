package janus.events;

import java.util.EventObject;

/**
 * A JanusEvent described something that starts/ends in Janus<br>
 * 
 * <b>Usage</b>
 * <p>
 * Define your own event by creating extending JanusEvent.
 */
public abstract class JanusEvent extends EventObject {
  /**
   * The meaning of type is left to each subclass; this class only stores it and hands it back.
   */
  protected int type;

  protected Object message;

  public JanusEvent(Object source, int type, Object message) {
    super(source);
    this.type = type;
    this.message = message;
  }

  public Object getMessage() {
    return message;
  }

  public int getType() {
    return type;
  }
}
