/*
 * Customizes the default tree cell look for SelectionTreeShorterNode values: the superclass sets
 * up the label first, then, for nodes whose refs carry a DataId, the tooltip is cleared. A leaf
 * whose DataId reports isProducer for the DataFunctionVirtual class also gets the
 * iconComputedBroken icon.
 */
package janus.gui.module.selection.tree;

import janus.data.DataId;
import janus.db.AbsoluteRefs;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Default selection tree cell renderer.
 */

public class SelectionTreeCellRenderer extends DefaultTreeCellRenderer {

    private ImageIcon iconComputedBroken = new ImageIcon(getClass().getResource("/images/middle.gif"));
    private ImageIcon iconComputedOk = new ImageIcon(getClass().getResource("/images/leaf.gif"));
    private ImageIcon iconNormal = new ImageIcon(getClass().getResource("/images/infoviewer.gif"));

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {

        // The superclass call must come first so its label, colors and default icon are in place
        // before the overrides below, and so that returning this hands back a fully prepared
        // component.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);


        if(value != null && value instanceof SelectionTreeShorterNode) {

            SelectionTreeShorterNode node = (SelectionTreeShorterNode) value;

            AbsoluteRefs refs = node.getRefs();
            DataId dId = refs.getDataId();

            if(dId != null) {

                // The DataFunctionVirtual class is looked up by name only on the first render that
                // reaches here, then cached in the static field for all later calls.
                boolean virtual = refs.getDataId().isProducer(dataFunctionVirtualClass == null ? (dataFunctionVirtualClass = loadClass("janus.data.calculus.DataFunctionVirtual")) : dataFunctionVirtualClass);

                if(leaf) {

                    if(virtual) {
                        setIcon(iconComputedBroken);
                        setToolTipText(null);
                    } else {
                        setToolTipText(null);
                    }

                } else {
                    setToolTipText(null);
                }

            }
        }



        return this;
    }

    //--------------------------------------------------------------------
    //--------------------------------------------------------------------

    static Class dataFunctionVirtualClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // A missing class surfaces as an Error instead of a checked exception, so rendering
            // code needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
