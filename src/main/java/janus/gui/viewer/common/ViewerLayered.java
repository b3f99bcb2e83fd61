package janus.gui.viewer.common;

import janus.gui.viewer.common.layers.RenderDataLayerListener;

/**
 * This interface defines the specifics of a Viewer that renders
 * collections of RenderDataLayers.
 * <p>It is emphasized by the presence of the interfaces :
 * RenderDataLayeredListener and RenderDataLayerListener.
 */
public interface ViewerLayered extends Viewer, RenderDataLayeredListener, RenderDataLayerListener {

}
