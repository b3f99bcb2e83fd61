/*
 * Builds EquationsPoolEvent objects with a numeric type code for pool entry changes and hands each
 * one to every registered EquationsPoolListener. The source and the listener list come from
 * JanusEventSender, and dispatch happens inside one synchronized block.
 */
package janus.data.calculus;

import janus.events.JanusEventSender;

import java.util.Iterator;

public class EquationsPoolEventSender  extends JanusEventSender {

  public EquationsPoolEventSender(Object newSource) {
    super(newSource);
  }
  
  // event types : 1 = entry added, 2 = entry removed, 3 = auto apply changed
  public void fireEntryAdded(EquationsPool.EquationsPoolEntry newEntry) {
    fireEvent(new EquationsPoolEvent(source, 1, newEntry));
  }
  
  public void fireEntryAutoApplyChanged(EquationsPool.EquationsPoolEntry concernedEntry) {
    fireEvent(new EquationsPoolEvent(source, 3, concernedEntry));
  }
  
  public void fireEntryRemoved(EquationsPool.EquationsPoolEntry newEntry) {
    fireEvent(new EquationsPoolEvent(source, 2, newEntry));
  }
  
  private void fireEvent(EquationsPoolEvent e) {
    synchronized (this) {
      Iterator it = listeners.iterator();
      // Each listener is called in turn while the lock is held, so a listener that blocks delays
      // the rest.
      while (it.hasNext())
        ((EquationsPoolListener) it.next()).onEquationsPoolEvent(e);
    }
  }

}
