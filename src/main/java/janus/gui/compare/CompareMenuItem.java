/*
 * Menu item that opens a new CompareExplorer window and registers the renderer's selection
 * component as its listener, so that component receives the explorer's events. The two launchTool
 * variants differ only in whether a current selection of refs is handed to the explorer first.
 */
package janus.gui.compare;

import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSelectionComponentToolsMenuItem;
import janus.gui.module.mframe.RendererToolsContext;
import janus.gui.module.mframe.RendererToolsMenuItem;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class CompareMenuItem extends JMenuItem implements RendererToolsMenuItem, RendererSelectionComponentToolsMenuItem {

    public void launchTool(RendererToolsContext context) {
        CompareExplorer compareExplorer = new CompareExplorer();

        if (compareExplorer == null) {
            JOptionPane.showMessageDialog(this, "Can't open compare explorer", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        compareExplorer.addCompareExplorerListener(context.getSelectionComponent());
        compareExplorer.setVisible(true);
    }

    public void launchTool(RendererToolsContext context, AbsoluteRefsSet selectedRefs) {

        CompareExplorer compareExplorer = new CompareExplorer();

        if (compareExplorer == null) {
            JOptionPane.showMessageDialog(this, "Can't open compare explorer", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The selection is applied before the listener is registered and before the window becomes
        // visible.
        compareExplorer.setSelectedRefs(selectedRefs);
        compareExplorer.addCompareExplorerListener(context.getSelectionComponent());
        compareExplorer.setVisible(true);
    }
}
