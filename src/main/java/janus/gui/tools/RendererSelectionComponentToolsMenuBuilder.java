package janus.gui.tools;

import janus.gui.computation.ComputationsMenu;
import janus.gui.module.mframe.RendererToolsContext;

import java.util.List;

/**
 * Builds the items of the Selected menu of a renderer: the tools of the Tools menu, with the
 * computations offered as a menu of the pooled equations, which apply to the selection.
 */
public class RendererSelectionComponentToolsMenuBuilder extends RendererToolsMenuBuilder {

	public RendererSelectionComponentToolsMenuBuilder(RendererToolsContext context) {
		super(context);
	}

	/**
	 * Same items as the Tools menu, but the computations item is replaced by the equations menu.
	 */
	protected List createMenuItems() {
		List items = super.createMenuItems();
		items.set(2, new ComputationsMenu("Computations"));
		return items;
	}
}
