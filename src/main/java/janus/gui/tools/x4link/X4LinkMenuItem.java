/*
 * Offers the X4 viewer as a renderer tool in two ways. Without a selection it asks for a work and
 * subwork through a modal X4LinkDialog. With a selection it opens one Info for each selected
 * reference whose datablock id is an EXFORWorkId. Failures from X4Link are shown in message boxes
 * instead of being thrown.
 */
package janus.gui.tools.x4link;

import janus.database.exfor.EXFORWorkId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSelectionComponentToolsMenuItem;
import janus.gui.module.mframe.RendererToolsContext;
import janus.gui.module.mframe.RendererToolsMenuItem;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class X4LinkMenuItem
	extends JMenuItem
	implements RendererToolsMenuItem, RendererSelectionComponentToolsMenuItem {

	public void launchTool(RendererToolsContext context) {
		X4LinkDialog dlg = new X4LinkDialog(context.getRenderer(), true);
		// The dialog is modal, so show blocks and the result is read only after the user has
		// closed it.
		dlg.show();

		if (dlg.isResultValid()) {
			X4Link x4Link = new X4Link();
			try {
				x4Link.showInInfoPane(
					context.getRenderer(),
					dlg.getWork(),
					dlg.getSubwork());
			} catch (X4LinkException e) {
				JOptionPane.showMessageDialog(
					context.getRenderer(),
					e.getMessage(),
					"Show EXFOR file",
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * References whose datablock id is not an EXFORWorkId are skipped without any message.
	 */
	public void launchTool(
		RendererToolsContext context,
		AbsoluteRefsSet selectedRefs) {

		X4Link x4Link = new X4Link();
		AbsoluteRefsSet.AbsoluteRefsIterator it = selectedRefs.iteratorAbsoluteRefs();
		while (it.hasNext()) {
			AbsoluteRefs r = it.nextAbsoluteRefs();
			if ((r.getDatablockId() != null)
				&& (r.getDatablockId() instanceof EXFORWorkId)) {
				EXFORWorkId id = (EXFORWorkId) r.getDatablockId();
				try {
					x4Link.showInInfoPane(context.getRenderer(), id);
				} catch (X4LinkException e) {
					// If more references remain, the user is asked whether to continue, and any
					// answer other than Yes stops the loop. For the last reference the error is
					// only reported. The remaining references counted here include ones that would
					// be skipped.
					if (it.hasNext()) {
						int choice =
							JOptionPane.showConfirmDialog(
								this,
								e.getMessage() + "\nContinue ?",
								"Show X4 file(s)",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);
						if (choice != JOptionPane.YES_OPTION)
							return;
					} else {
						JOptionPane.showMessageDialog(
							this,
							e.getMessage(),
							"Show X4 file(s)",
							JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}
}
