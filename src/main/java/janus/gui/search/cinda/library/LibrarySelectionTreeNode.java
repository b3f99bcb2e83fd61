/*
 * Adds a readable and writable selected flag to the general selection tree node.
 */
package janus.gui.search.cinda.library;

import janus.gui.module.selection.tree.SelectionTreeNode;

public interface LibrarySelectionTreeNode extends SelectionTreeNode
{
	boolean isSelected();

	void setSelected(boolean selected);
}
