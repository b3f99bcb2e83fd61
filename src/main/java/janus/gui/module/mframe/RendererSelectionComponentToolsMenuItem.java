package janus.gui.module.mframe;

import janus.db.AbsoluteRefsSet;

/**
 * Interface for a tool that can be launched on the references selected in a
 * RendererSelectionComponent.
 */
public interface RendererSelectionComponentToolsMenuItem {

	/**
	 * Launch a renderer tool on the selected references.
	 * @param context context in which the renderer tool is launched.
	 * @param selectedRefs the references selected in the context's selection component.
	 */
	public void launchTool(RendererToolsContext context, AbsoluteRefsSet selectedRefs);

}
