package janus.gui.viewer.common.layers;

import janus.events.JanusListener;

/**
 * Listeners of a RenderDataLayer: the rendering, the data parameters or the
 * render property of the layer changed (types of RenderDataLayerEvent).
 */
public interface RenderDataLayerListener extends JanusListener
{
    /**
     * Method called by a RenderDataLayer when an event occurs.
     *
     * @param e the event (RENDER_CHANGED, DATA_PARAMETERS_CHANGED or RENDER_PROPERTY_CHANGED)
     */
    public void onRenderDataLayerEvent(RenderDataLayerEvent e);
}
