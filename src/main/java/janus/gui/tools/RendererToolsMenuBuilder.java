package janus.gui.tools;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefsSet;
import janus.debug.Trace;
import janus.gui.compare.CompareMenuItem;
import janus.gui.computation.ComputationsMenu;
import janus.gui.computation.ComputationsMenuItem;
import janus.gui.module.mframe.RendererSelectionComponentToolsMenuItem;
import janus.gui.module.mframe.RendererToolsContext;
import janus.gui.module.mframe.RendererToolsMenuItem;
import janus.gui.search.SearchesMenu;
import janus.gui.tools.x4link.X4LinkMenuItem;
import janus.gui.weighting.WeightingDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Builds the items of the Tools menu of a renderer: searches, comparison, computations,
 * weighting and EXFOR files. Each item launches its tool in the renderer's context, or, when the
 * menu acts on the selection, on the references selected in the renderer.
 */
public class RendererToolsMenuBuilder {

	/** Context the tools are launched in. */
	protected RendererToolsContext context;

	/** True when the items act on the selected references. */
	private boolean onSelection;

	/**
	 * Launches the tool of the item that fired.
	 */
	private ActionListener launcher = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				launch(e.getSource());
			} catch (Throwable t) {
				JanisErrorHandler.catchError(t);
			}
		}
	};

	public RendererToolsMenuBuilder(RendererToolsContext context) {
		this.context = context;
	}

	/**
	 * Inserts the items in menu from index on.
	 * @param onSelection true if the items act on the selected references.
	 * @return the index following the last inserted item.
	 */
	public int insertMenuItems(JMenu menu, int index, boolean onSelection) {
		this.onSelection = onSelection;
		List items = createMenuItems();
		for (int i = 0; i < items.size(); i++) {
			JComponent item = (JComponent) items.get(i);
			if (item instanceof SearchesMenu) {
				((SearchesMenu) item).setMenuItemListener(launcher);
			} else if (item instanceof ComputationsMenu) {
				((ComputationsMenu) item).setMenuItemListener(launcher);
			} else if (item instanceof JMenuItem && !(item instanceof JMenu)) {
				((JMenuItem) item).addActionListener(launcher);
			}
			menu.add(item, index++);
		}
		return index;
	}

	/**
	 * Items of the Tools menu.
	 */
	protected List createMenuItems() {
		List items = new ArrayList();
		SearchesMenu searchesMenu = new SearchesMenu("Search");
		searchesMenu.setMnemonic('S');
		items.add(searchesMenu);
		CompareMenuItem compareItem = new CompareMenuItem();
		compareItem.setText("Compare...");
		items.add(compareItem);
		items.add(new ComputationsMenuItem());
		items.add(new WeightingMenuItem());
		X4LinkMenuItem x4LinkItem = new X4LinkMenuItem();
		x4LinkItem.setText("Show EXFOR file...");
		items.add(x4LinkItem);
		return items;
	}

	/**
	 * Launches the tool of an item: on the selected references if the menu acts on them and the
	 * item can, else in the renderer's context.
	 */
	protected void launch(Object item) {
		Trace.user.info("Renderer : tool " + ((JMenuItem) item).getText());
		if (onSelection && item instanceof RendererSelectionComponentToolsMenuItem) {
			AbsoluteRefsSet selectedRefs = context.getSelectionComponent().getCurrentSelection();
			((RendererSelectionComponentToolsMenuItem) item).launchTool(context, selectedRefs);
		} else if (item instanceof RendererToolsMenuItem) {
			((RendererToolsMenuItem) item).launchTool(context);
		}
	}

	/**
	 * Opens the multigroup weighting of the weightable data of the renderer, or of the selected
	 * ones.
	 */
	static class WeightingMenuItem extends JMenuItem implements RendererToolsMenuItem,
			RendererSelectionComponentToolsMenuItem {

		WeightingMenuItem() {
			super("Weighting...");
		}

		public void launchTool(RendererToolsContext context) {
			WeightingDialog dialog = createDialog(context);
			if (dialog != null) {
				dialog.setVisible(true);
			}
		}

		public void launchTool(RendererToolsContext context, AbsoluteRefsSet selectedRefs) {
			WeightingDialog dialog = createDialog(context);
			if (dialog != null) {
				dialog.setSelectedRefs(selectedRefs);
				dialog.setVisible(true);
			}
		}

		/**
		 * The dialog, or null (with a warning) if the renderer holds no weightable data.
		 */
		private WeightingDialog createDialog(RendererToolsContext context) {
			WeightingDialog dialog = new WeightingDialog();
			dialog.setReadWriteConnections(context.getRwConnections());
			if (dialog.setSelectionComponent(context.getSelectionComponent()) > 0) {
				return dialog;
			}
			dialog.dispose();
			JOptionPane.showMessageDialog(context.getRenderer(), "Nothing can be weighted", "Weighting",
					JOptionPane.WARNING_MESSAGE);
			return null;
		}
	}
}
