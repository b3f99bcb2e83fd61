/*
 * Builds SelectionEvents of each of the four types for a fixed source and delivers them
 * synchronously to the listeners held by JanusEventSender. Each public fire method only pairs the
 * given set with its event type, and the set becomes the event's message.
 */
package janus.gui.module.selection;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefsSet;
import janus.events.JanusEventSender;

import java.util.Iterator;

public class SelectionEventSender extends JanusEventSender {

  public SelectionEventSender(Object source) {
    super(source);
  }

  public void fireDatasAdded(AbsoluteRefsSet datasAdded) {
    fireEvent(new SelectionEvent(source, SelectionEvent.DATA_ADDED, datasAdded));
  }

  public void fireDatasRemoved(AbsoluteRefsSet datasRemoved) {
    fireEvent(new SelectionEvent(source, SelectionEvent.DATA_REMOVED, datasRemoved));
  }

  public void fireDoubleClick(AbsoluteRefsSet newSelection) {
    fireEvent(new SelectionEvent(source, SelectionEvent.DOUBLE_CLICK, newSelection));
  }

  /**
   * Iterates while holding this sender's monitor and catches each listener's Throwable separately,
   * so one failing listener does not keep the later ones from being called.
   */
  private void fireEvent(SelectionEvent e) {
    synchronized (this) {
      Iterator i = listeners.iterator();
      while (i.hasNext()) {
        try {
          ((SelectionListener) i.next()).onSelectionEvent(e);
        }
        catch (Throwable t) {
          JanisErrorHandler.catchError(t);
        }
      }
    }
  }

  public void fireSelectedDatasChanged(AbsoluteRefsSet newSelection) {
    fireEvent(new SelectionEvent(source, SelectionEvent.SELECTED_DATA_CHANGED,
        newSelection));
  }

}
