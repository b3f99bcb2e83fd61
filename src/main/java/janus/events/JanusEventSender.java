package janus.events;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Help to manage the listeners of <tt>JanusEvent</tt>s.<br>
 * 
 * <b>Usage</b>
 * <p>
 * Many Janus objects have the same way of keeping listeners, this class help to
 * factorized code.<br>
 * Create a new instance of this class and use it to store/remove listeners.
 */
public class JanusEventSender {

  /** Logger for this class */
  private final static Logger logger = Logger
      .getLogger(janus.events.JanusEventSender.class);

  /**
   * The list of listeners that want to be noticed for JanusEvent
   * 
   * @see janus.events.JanusEvent
   */
  protected Vector listeners;

  /**
   * Source of the events that will be sent
   */
  protected Object source;

  /**
   * Construct a Janus Event Sender
   * 
   * @param source
   *          Source of the events that will be sent
   */
  public JanusEventSender(Object source) {
    this.source = source;
    listeners = new Vector();
  }

  /**
   * Add one listener in the list of listeners.
   * <p>
   * Check if the listener is already present
   */
  public synchronized void addListener(JanusListener aListener) {
    // Logging takes the class name of the argument, so a null listener fails here before it can
    // reach the list.
    logger.debug("addListener(" + aListener.getClass().toString() + ")");

    // A duplicate only gets a warning and is still added, so the same listener can sit in the list
    // twice and be counted twice.
    if (listeners.contains(aListener)) {
      logger.warn("listener [" + aListener.getClass().toString()
          + "] already present !");
    }
    listeners.add(aListener);
  }

  /**
   * return the number of listeners
   */
  public synchronized int getListenersCount() {
    return listeners.size();
  }

  /**
   * Remove the listener.
   * <p>
   * Check if the listener was already present (else add a comment in log)
   */
  public synchronized void removeListener(JanusListener aListener) {
    logger.debug("removeListener(" + aListener.getClass().toString() + ")");

    // A missing listener only gets a warning; Vector.remove takes out just the first match, so a
    // listener added twice stays once.
    if (!listeners.contains(aListener)) {
      logger.warn("listener [" + aListener.getClass().toString()
          + "] not present !");
    }
    listeners.remove(aListener);
  }
}
