package janus.gui.module.mframe;

/**
 * Interface for a tool that can be launched from a RendererSelectionComponent.
 */
public interface RendererToolsMenuItem	{

	/**
	 * Launch a renderer tool on a RendererSelectionComponent
	 * @param context context in which the renderer tool is launched.
	 */
	public void launchTool(RendererToolsContext context);
	
}
