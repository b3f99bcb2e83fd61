/*
 * Wraps each change of a RenderDataLayer in a RenderDataLayerEvent carrying its type and an
 * optional message, and hands it to every registered listener in turn, while holding this sender's
 * lock.
 */
package janus.gui.viewer.common.layers;

import janus.events.JanusEventSender;
import janus.view.RenderProperty;

import java.util.Iterator;

/**
 * Dispatches the events of a RenderDataLayer to its listeners.
 */
public class RenderDataLayerEventSender extends JanusEventSender
{
    public RenderDataLayerEventSender(RenderDataLayer source)
    {
        super(source);
    }

    /**
     * Listeners run on the caller's thread, in the list's order; an exception thrown by one
     * listener leaves this loop and skips the rest.
     */
    private void fireEvent(RenderDataLayerEvent e)
    {
        synchronized (this)
        {
            Iterator it = listeners.iterator();
            while (it.hasNext())
            {
                ((RenderDataLayerListener)it.next()).onRenderDataLayerEvent(e);
            }
        }
    }

    public void fireDataParametersChanged()
    {
        // The source field is cast back to the layer given to the constructor; these events carry
        // no message.
        fireEvent(new RenderDataLayerEvent((RenderDataLayer)source, RenderDataLayerEvent.DATA_PARAMETERS_CHANGED, null));
    }

    public void fireRenderChanged()
    {
        fireEvent(new RenderDataLayerEvent((RenderDataLayer)source, RenderDataLayerEvent.RENDER_CHANGED, null));
    }

    /**
     * The message is the new render property (possibly null).
     */
    public void fireRenderPropertyChanged(RenderProperty renderProperty)
    {
        fireEvent(new RenderDataLayerEvent((RenderDataLayer)source, RenderDataLayerEvent.RENDER_PROPERTY_CHANGED, renderProperty));
    }
}
