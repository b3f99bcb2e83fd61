/*
 * Base class for one display layer. It owns a RenderingDataParameters object and, while the viewer
 * accepts those parameters, a RenderProperty, and it listens to both. Their changes are turned
 * into layer events, sent through a lazily built event sender whose first listener is the layered
 * viewer. Validity is tracked so that a RenderProperty is created when the parameters become
 * valid, and dropped along with the cache when they become invalid. Subclasses supply the cache
 * reset and the two factory methods, all called from the constructor.
 */
package janus.gui.viewer.common.layers;

import janus.debug.Assertion;
import janus.gui.viewer.common.RenderDataLayered;
import janus.view.RenderProperty;
import janus.view.RenderPropertyEvent;
import janus.view.RenderPropertyListener;
import janus.view.RenderingDataParameters;
import janus.view.RenderingDataParametersEvent;
import janus.view.RenderingDataParametersListener;

import org.apache.log4j.Logger;

public abstract class RenderDataLayer implements RenderPropertyListener, RenderingDataParametersListener
{
    private static final Logger logger = Logger.getLogger(RenderDataLayer.class);
    
    protected RenderDataLayered       renderDataLayered;

    private RenderingDataParameters   renderingDataParameters;
    /**
     * Last validity answer from the viewer, compared with the new one in updateValidity to detect
     * transitions; isValid does not read it and asks the viewer again.
     */
    private boolean                   renderingDataParamsValid;
    private RenderProperty            renderProperty;
    private transient RenderDataLayerEventSender eventSender = null;

    /**
     * The abstract clearCache and factory methods run here, so subclass overrides execute before
     * the subclass's own field initializers and constructor body. The RenderProperty is created
     * only if the initial parameters are valid; otherwise it stays null until updateValidity sees
     * a change to valid.
     */
    public RenderDataLayer(RenderDataLayered renderDataLayered)
    {
        // check constructor's params
        Assertion.verify(renderDataLayered != null, "cstr : renderDataLayered == null");

        // set viewerLayered and default rendering properties
        this.renderDataLayered = renderDataLayered;
        this.renderProperty = null;
        
        // add the viewerLayered as 1st listener
        getEventSender().addListener(renderDataLayered.getViewerLayered());

        // initialize cache before creating renderingDataParams and renderProperty
        clearCache();

        // init renderingDataParameters
        this.renderingDataParameters = createRenderingDataParameters();
        this.renderingDataParameters.addListener(this);

        // init validity & renderProperty
        this.renderingDataParamsValid = renderDataLayered.getViewer().isRenderingDataParametersValid(renderingDataParameters);
        if (renderingDataParamsValid)
        {
            this.renderProperty = createRenderProperty();
            this.renderProperty.addListener(this);
        }
        
        // fire rendering changed
        getEventSender().fireRenderChanged();
    }

    public void addListener(RenderDataLayerListener l)
    {
        getEventSender().addListener(l);
    }

    protected abstract void clearCache();
    protected abstract RenderingDataParameters createRenderingDataParameters();
    protected abstract RenderProperty createRenderProperty();

    /**
     * Creates the sender on first use, which the constructor already needs before any subclass
     * field is set.
     */
    protected RenderDataLayerEventSender getEventSender()
    {
        if (eventSender == null) eventSender = new RenderDataLayerEventSender(this);
        return eventSender;
    }

    public RenderingDataParameters getRenderingDataParameters()
    {
        return renderingDataParameters;
    }

    public RenderProperty getRenderProperty()
    {
        return renderProperty;
    }

    public boolean isValid()
    {
        // check the renderProperty
        if (renderProperty == null) return false;

        // check the renderingDataParameters
        if (renderingDataParameters == null) return false;
        if (renderDataLayered.getViewer().isRenderingDataParametersValid(renderingDataParameters) == false) return false;

        // ok let's assume we are ok
        return true;
    }

    /**
     * Type 1 recomputes validity before announcing the parameter change, so notified listeners see
     * the current RenderProperty. The cache is cleared before the render change is fired, so
     * re-rendering does not reuse stale data. Other types are ignored.
     */
    public void onRenderingDataParametersEvent(RenderingDataParametersEvent e)
    {
        switch (e.getType())
        {
            case 1:
            {
                updateValidity();
                getEventSender().fireDataParametersChanged();
                clearCache();
                getEventSender().fireRenderChanged();
                break;
            }
        }
    }

    /**
     * Types 1 and 2 are forwarded as a render-property change carrying the property that sent the
     * event; other types are ignored.
     */
    public void onRenderPropertyEvent(RenderPropertyEvent e)
    {
        switch (e.getType())
        {
            case 1:
            case 2:
            {
                getEventSender().fireRenderPropertyChanged((RenderProperty)e.getSource());
                break;
            }
        }
    }

    public void removeListener(RenderDataLayerListener l)
    {
        getEventSender().removeListener(l);
    }

    /**
     * Moves this layer's listener from the old parameters to the new ones. A null value skips the
     * validity update and keeps the previous flag, but the cache is still cleared and a render
     * change fired. Passing the same object again re-registers the listener and refreshes
     * validity.
     */
    public void setRenderingDataParameters(RenderingDataParameters newRenderingDataParameters)
    {
        if (renderingDataParameters != null) renderingDataParameters.removeListener(this);
        this.renderingDataParameters = newRenderingDataParameters;
        if (renderingDataParameters != null) renderingDataParameters.addListener(this);
        if (renderingDataParameters != null) updateValidity();
        clearCache();
        getEventSender().fireRenderChanged();
    }

    /**
     * Stores any property, including null, without checking validity, rewires the listener and
     * announces the change.
     */
    public void setRenderProperty(RenderProperty newRenderProperty)
    {
        if (renderProperty != null) renderProperty.removeListener(this);
        this.renderProperty = newRenderProperty;
        if (renderProperty != null) renderProperty.addListener(this);

        getEventSender().fireRenderPropertyChanged(newRenderProperty);
    }

    /**
     * Acts only on transitions: invalid to valid creates a new RenderProperty, and valid to
     * invalid removes the listener, drops the property and clears the cache. An unchanged state
     * only stores the flag. The warnings log a RenderProperty that does not match the previous
     * state.
     */
    protected void updateValidity()
    {
        boolean isNowValid = renderDataLayered.getViewer().isRenderingDataParametersValid(renderingDataParameters);

        if (isNowValid && (renderingDataParamsValid == false))
        {
            // there was a state {invalid, notyetvalid, etc..} --> {valid}
            if (renderProperty != null) logger.warn("RenderingDataParametersEvent.VARIABLE_CHANGED --> valid and renderProperty was != null");
            this.renderProperty = createRenderProperty();
            this.renderProperty.addListener(this);
        }

        if ((isNowValid == false) && renderingDataParamsValid)
        {
            // there was a state {valid} --> {invalid, notyetvalid, etc..}
            if (renderProperty == null) logger.warn("RenderingDataParametersEvent.VARIABLE_CHANGED --> invalid and renderProperty was == null");
            if (renderProperty != null) renderProperty.removeListener(this);
            this.renderProperty = null;
            clearCache();
        }

        this.renderingDataParamsValid = isNowValid;
    }
}
