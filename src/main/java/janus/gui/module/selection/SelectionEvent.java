package janus.gui.module.selection;

import janus.db.AbsoluteRefsSet;
import janus.events.JanusEvent;

/**
 * This event is fired to warn of a change on the referenced data selection. The
 * selection can be retrieved.
 */
public class SelectionEvent extends JanusEvent {

  /**
   * The selected data has changed.
   */
  public static final int SELECTED_DATA_CHANGED = 1;

  /**
   * The selected data has been double clicked.
   */
  public static final int DOUBLE_CLICK = 2;
  
  /**
   * Data has been added to the select componant by the user.
   */
  public static final int DATA_ADDED = 4;
  
  /**
   * Data has been removed from the select componant by the user.
   */
  public static final int DATA_REMOVED = 5;

  /**
   * Creates a new <code>SelectionEvent</code> instance.
   * 
   * @param source the Object on which the Event initially occurred.
   * @param type the type of the particular <code>SelectionEvent</code>
   * @param refsSet the selection.
   */
  public SelectionEvent(Object source, int type, AbsoluteRefsSet refsSet) {

    // Types are plain codes, not flags: DATA_REMOVED (5) shares bits with 4 and 1.
    super(source, type, refsSet);

  } // SelectionEvent

  /**
   * The message is the refs set given to the constructor, so the cast holds.
   */
  public AbsoluteRefsSet getRefsSet() {
    return (AbsoluteRefsSet) getMessage();
  } // getRefsSet

} // SelectionEvent
