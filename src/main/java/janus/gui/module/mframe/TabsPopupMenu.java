package janus.gui.module.mframe;

import janus.debug.Trace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

/**
 * Popup menu of the tabs of a renderer: it closes the tab it was opened on.
 */
public class TabsPopupMenu extends MouseAdapter {

	private Renderer renderer;

	private JTabbedPane tabbedPane;

	public TabsPopupMenu(Renderer renderer, JTabbedPane tabbedPane) {
		this.renderer = renderer;
		this.tabbedPane = tabbedPane;
	}

	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	/**
	 * Popup triggers come on press on some platforms and on release on others.
	 */
	private void maybeShowPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int index = tabbedPane.indexAtLocation(e.getX(), e.getY());
		// -1 means the click was off every tab, so no menu is shown.
		if (index < 0) {
			return;
		}
		// Every tab must be a TabbedComponent, or the cast throws. The component is kept rather
		// than the index, so Close closes this tab even if the tabs move first.
		final TabbedComponent tab = (TabbedComponent) tabbedPane.getComponentAt(index);
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem closeItem = new JMenuItem("Close");
		closeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Trace.user.info("Renderer : tab popup close " + tab.getTabName());
				renderer.closeTabbedComponent(tab);
			}
		});
		popupMenu.add(closeItem);
		// Placed at the click, in the tabbed pane's coordinates.
		popupMenu.show(tabbedPane, e.getX(), e.getY());
	}
}
