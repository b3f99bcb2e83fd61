/*
 * Shows the given popup menu at the mouse position over the parent component when the event is the
 * platform's popup trigger. Checking both press and release covers platforms that signal the
 * trigger on either one.
 */
package janus.gui.viewer.plot;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

// Acts on popup menu trigger
class PopupMouseAdapter extends MouseAdapter {

  private final JPopupMenu menu;
  private final Component parent;
  private final PlotterConfigDialogPageStrings owner;

  PopupMouseAdapter(PlotterConfigDialogPageStrings owner, JPopupMenu menu, Component parent) {
    this.owner = owner;
    this.menu = menu;
    this.parent = parent;
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger())
      menu.show(parent, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger())
      menu.show(parent, e.getX(), e.getY());

  }

}
