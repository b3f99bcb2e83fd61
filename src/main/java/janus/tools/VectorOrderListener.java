package janus.tools;

import java.util.EventListener;

/**
 * Listener dedicated to listen <code><b>VectorOrderEvent</b></code> to be informed that components order has changed.
 *
 *
 * @see java.util.EventObject
 * @see EventListener
 */
public interface VectorOrderListener extends EventListener
{
    /**
     *
     * Component notification used to notify the listener that components order has been modified.
     *
     * @param event the event whose source is the component that changed the order.
     */
    public void orderChanged(VectorOrderEvent event);
}
