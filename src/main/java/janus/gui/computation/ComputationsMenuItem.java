/*
 * Menu item that opens a ComputationDialog for the current renderer context, passing it the
 * read-write connections and the selection component.
 */
package janus.gui.computation;

import janus.gui.module.mframe.RendererToolsContext;
import janus.gui.module.mframe.RendererToolsMenuItem;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * @see RendererToolsMenuItem
 */
public class ComputationsMenuItem extends JMenuItem implements
        RendererToolsMenuItem {

    public ComputationsMenuItem() {
        // Default label; ComputationsMenu replaces it with "New..." for its first item.
        super("Computations...");
    }

    /**
     * @see RendererToolsMenuItem#launchTool(RendererToolsContext)
     */
    public void launchTool(RendererToolsContext context) {
        ComputationDialog frame = new ComputationDialog();
        frame.setReadWriteConnections(context.getRwConnections());

        // The dialog is shown only if it could take something from the selection
        int nbRefsTaken = frame.setSelectionComponent(context
                .getSelectionComponent());
        // The returned count decides; with zero or fewer references the dialog is created but
        // never shown.
        if (nbRefsTaken > 0) {
            frame.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this,
                    "Nothing can be used in computations", "Computations",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

}
