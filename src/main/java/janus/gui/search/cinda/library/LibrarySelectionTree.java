/*
 * Tree table for the library dialog. It feeds a LibrarySelectionTreeModel through a
 * ShorterTreeTableModelAdapter whose factory builds LibrarySelectionTreeShorterNode rows, and it
 * adds an "Unselect all" popup entry that clears every checked node in that model.
 */
package janus.gui.search.cinda.library;

import janus.gui.module.selection.tree.SelectionTree;
import janus.gui.module.selection.tree.ShorterTreeTableModelAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class LibrarySelectionTree extends SelectionTree
{
	/**
	 * LibrarySelectionTree constructor.
	 */
	public LibrarySelectionTree()
	{
		super(new ShorterTreeTableModelAdapter(new LibrarySelectionTreeModel(),
			                                   new LibrarySelectionTreeShorterNode.Factory()));
	}

	private JMenuItem menuItemUnselectAll = null;

	protected void customizePopupMenu(JPopupMenu popupMenu)
	{

		// Both go in at index 0, so the item inserted second lands first: the menu reads "Unselect
		// all", then the separator, then the inherited entries.
		popupMenu.insert(new JPopupMenu.Separator(), 0);
		popupMenu.insert(getMenuItemUnselectAll(), 0);
	}

	/**
	 * @return janus.gui.search.cinda.library.LibrarySelectionTreeModel
	 */
	public LibrarySelectionTreeModel getLibrarySelectionTreeModel()
	{
		return ((LibrarySelectionTreeModel)getSelectionTreeModel());
	}
	/**
	 * @return JMenuItem
	 */
	private JMenuItem getMenuItemUnselectAll()
	{
		// Created once and reused each time the popup is customized.
		if (this.menuItemUnselectAll == null)
		{
			this.menuItemUnselectAll = new JMenuItem();
        	this.menuItemUnselectAll.setText("Unselect all");
        	this.menuItemUnselectAll.addActionListener(new ActionListener()
	        {
		        public void actionPerformed(ActionEvent e)
		        {
			        getLibrarySelectionTreeModel().unselectAll();
		        }
	        });
		}
		return this.menuItemUnselectAll;
    }
}
