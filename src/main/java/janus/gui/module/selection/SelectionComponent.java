package janus.gui.module.selection;

import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;

/**
 * This interface must be implemented by every component triggering a SelectionEvent.
 */

public interface SelectionComponent {

  /**
   * 
   * @return root referenced by the component.
   */
  public AbsoluteRefs getRoot();

  public AbsoluteRefsSet getCurrentSelection();

  /**
   * Each registered listener is told of selection changes through SelectionEvent.
   */
  public void addSelectionListener(SelectionListener listener);

  public void removeSelectionListener(SelectionListener listener);

  public AbsoluteRefsSet getAllRefs();

  public AbsoluteRefsSet getAllLeavesRefs();

  /**
   * Returns a set of refs for the given parent.
   */
  public AbsoluteRefsSet getChildren(AbsoluteRefs parent);

  public void addRefs(AbsoluteRefs refs);
  
}
