package janus.gui.module.selection;

import janus.events.JanusListener;

/**
 * This interface specify the requirements for being listener of a SelectionEvent.
 */
public interface SelectionListener extends JanusListener {

  /**
   * Receives all four event types; the event's type code tells which one occurred.
   */
  public void onSelectionEvent(SelectionEvent event);

} // SelectionListener
