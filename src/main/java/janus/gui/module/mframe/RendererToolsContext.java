package janus.gui.module.mframe;

import janus.connection.pool.JanisReadWriteConnections;

/**
 * Context that launch a RendererTool in a RendererSelectionComponent.
 * 
 *
 *
 */
public class RendererToolsContext	{

	/** Renderer on which action is launched on menu toolbar. */
	private Renderer renderer;
	/** Read write connections of the RendererSelectionComponent. */
	private JanisReadWriteConnections rwConnections;
	
	/** SelectionComponent of the Tab on which menu toolbar is launched. */
	private RendererSelectionComponent selectionComponent;

	/**
	 * Constructor of a RendererToolsContext.
	 * @param renderer renderer on which action is launched
	 * @param rwConnections read write connections
	 * @param selectionComponent selection component of the tab
	 */
	public RendererToolsContext(
		Renderer renderer,
		JanisReadWriteConnections rwConnections,
		RendererSelectionComponent selectionComponent
		) {
		// The references are kept as given, with no null checks.
		this.renderer = renderer;
		this.rwConnections = rwConnections;
		this.selectionComponent = selectionComponent;
	}
	
	/**
	 * Return the Renderer on which action is launched on menu toolbar.
	 * @return the Renderer on which action is launched on menu toolbar.
	 */
	public Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Return the read write connections of the RendererSelectionComponent.
	 * @return the read write connections of the RendererSelectionComponent.
	 */
	public JanisReadWriteConnections getRwConnections() {
		return rwConnections;
	}
	
	/**
	 * Return the SelectionComponent of the Tab on which menu toolbar is launched.
	 * @return the SelectionComponent of the Tab on which menu toolbar is launched.
	 */
	public RendererSelectionComponent getSelectionComponent() {
		return selectionComponent;
	}
	
	/**
	 * Set the Renderer on which action is launched on menu toolbar.
	 * @param newRenderer new Renderer on which action is launched on menu toolbar to set.
	 */
	public void setRenderer(Renderer newRenderer) {
		// The setters let one context be pointed at another renderer, connection set or component.
		this.renderer = newRenderer;
	}
	
	/**
	 * Set the new read write connections of the RendererSelectionComponent.
	 * @param newRwConnections new read write connections of the RendererSelectionComponent to set.
	 */
	public void setRwConnections(JanisReadWriteConnections newRwConnections) {
		this.rwConnections = newRwConnections;
	}
	
	/**
	 * Set the new SelectionComponent of the Tab on which menu toolbar is launched.
	 * @param newSelectionComponent new SelectionComponent of the Tab on which menu toolbar is launched to set.
	 */
	public void setSelectionComponent(RendererSelectionComponent newSelectionComponent) {
		this.selectionComponent = newSelectionComponent;
	}
	
}
