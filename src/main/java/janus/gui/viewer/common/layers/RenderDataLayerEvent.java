/*
 * Layer event whose source is the RenderDataLayer, carrying an int type such as the three
 * constants below and an optional message.
 */
package janus.gui.viewer.common.layers;

import janus.events.JanusEvent;

public class RenderDataLayerEvent extends JanusEvent
{
    public static final int RENDER_CHANGED       = 2;
    public static final int DATA_PARAMETERS_CHANGED  = 3;
    public static final int RENDER_PROPERTY_CHANGED  = 4;

    public RenderDataLayerEvent(RenderDataLayer source, int type, Object message)
    {
        super(source, type, message);
    }

}
