package janus.gui.viewer.common;

import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.gui.viewer.common.layers.RenderDataLayer;
import janus.view.Producer;
import janus.view.RenderingDataParameters;
import janus.view.RenderingException;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Base class for the data managed by layered viewers.
 * 
 */
public abstract class RenderDataLayered extends RenderData {

	private static final Logger logger = Logger.getLogger(RenderDataLayered.class);
	
	// ------- Attributes -------

	/** A producer to obtain variable information. */
	private Producer producer; 
	
	/** The layers. */
    protected ArrayList layers;

    /** An object to fire events. */
	protected RenderDataLayeredEventSender renderDataLayeredEventSender;
	
    // ------- Constructors -------

	/**
	 * Standard constructor.
	 * 
	 * @param dataRefs the way to access the data being rendered.
	 * @param viewerLayered the viewer that renders the data.
	 * @param producer a producer to obtain variable information.
	 * @param variables variables involved in the rendering. 
	 */
	public RenderDataLayered(AbsoluteRefs dataRefs, ViewerLayered viewerLayered, Producer producer, Variable[] variables) {
		super(dataRefs, viewerLayered, variables);
		this.producer = producer;
		// Layers keep insertion order; getLayer indexes into this list.
		this.layers = new ArrayList();
		// Creates an event sender and automatically add a listener (the viewer)
		this.renderDataLayeredEventSender = new RenderDataLayeredEventSender(this);
		// The viewer thus listens on two senders: title events through the base class and layer
		// events through this one.
		renderDataLayeredEventSender.addListener(viewerLayered);
	}

	// ------- Methods -------

	/**
	 * Adds a newly allocated layer to the RenderData.
	 * <p>The LAYER_ADDED event is sent automatically.
	 * @param layer the layer to add.
	 */
	public void addLayer(RenderDataLayer layer) {
		logger.debug("addLayer("+layer+")");
		// The layer is in the list before LAYER_ADDED fires, so listeners can already find it
		// through getLayer or getLayersCount.
		layers.add(layer);
		renderDataLayeredEventSender.fireLayerAdded(layer);
	}

	/**
	 * Adds the specified listener to receive events from RenderData.
	 *
	 * @param li the listener to add.
	 */
	public void addRenderDataLayeredListener(RenderDataLayeredListener li) {
		renderDataLayeredEventSender.addListener(li);
	}

	/**
	 * <p>Instanciates a layer and adds it to the layers list.
	 * All the rendering parameter have to be fixed by the user.
	 * @throws RenderingException when then renderer involved fails in initialisation.
	 */
	public void createEmptyLayer() throws RenderingException {
		logger.debug("createEmptyLayer()");
		addLayer(createLayer());
  }

	/**
	 * <p>Instanciates a layer and adds it to the layers list.
	 * All the rendering parameters apart of the current xAxisVariable
	 * are fixed at their preferred values.
	 * 
	 * @param xAxisVariable the variable that will varie along the x Axis.
	 */
	public void createInitializedLayer(Variable xAxisVariable) {
		logger.debug("createInitializedLayer(xAxisVariable"+xAxisVariable+")");
	  RenderDataLayer l = createLayer();
		// The layer is added, and LAYER_ADDED fired, before its parameters are fixed, so listeners
		// first see it with unset parameters and only get the final ones at the end.
		addLayer(l);
		RenderingDataParameters p = l.getRenderingDataParameters();
		// Determine the fixed values for each parameters
    for (int i = 0; i < variables.length; i++) {
    	Variable v = variables[i];
    	// Every variable except the x-axis one is pinned; with three variables and one on the x
    	// axis, two get fixed values.
    	if (!v.equals(xAxisVariable)) {
    		double value = producer.getVariablePreferredValue(p, v);
    		// Fix the variable value
    		p.fixVariableValue(v, new Double(value));
    	}
    }
    // The edited parameters are set back on the layer once all variables have been fixed.
    l.setRenderingDataParameters(p);
	}
	
	/**
	 * <p>Creates a rendering layer for the current RenderDataLayered.
	 * @return the created layer.
	 */
	protected abstract RenderDataLayer createLayer();
	
	/**
	 * getLayer accessor.
	 * @return the layer located at the given position.
	 */
	public RenderDataLayer getLayer(int i) {
		// Throws IndexOutOfBoundsException when i is outside 0 to getLayersCount() - 1.
		return (RenderDataLayer)layers.get(i);
	}
	/** 
	 * getLayersCount accessor 
     * @return the number of entries in the layers list.
  	 */
	public int getLayersCount() {
		return layers.size();
	}
	
	/**
	 * Producer accessor.
	 * @return the producer associated to this RenderData.
	 */
	public Producer getProducer() {
		return producer;
	}
	
	/** 
	 * getValidLayersCount accessor.
	 * @return the number of valid layers.
	 */
	public int getValidLayersCount() {
		// Counts only layers whose isValid() is true, so this is at most getLayersCount().
		int result = 0;
		Iterator it = layers.iterator();
		while(it.hasNext()) {
			RenderDataLayer l = (RenderDataLayer)it.next();
			if (l.isValid()) {
				result += 1;
			}
		}
		return result;
	}
	
	/**
	 * ViewerLayered accessor.
	 * @return the viewer in which was created this RenderData.
	 */
	public ViewerLayered getViewerLayered() {
		return (ViewerLayered)getViewer();
	}
	
	/** 
	 * <p>Removes a layer from the list of layers.
     * @param layer the layer to remove.
  	 */
	public void removeLayer(RenderDataLayer layer) {
		logger.debug("removeLayer("+layer+")");
		// LAYER_REMOVED fires even when the layer was not in the list.
		layers.remove(layer);
		renderDataLayeredEventSender.fireLayerRemoved(layer);
	}

	/**
	 * Removes a RenderDataLayeredListener part of the render data.
	 * @param li the listener to remove.
	 */
	public void removeRenderDataLayeredListener(RenderDataLayeredListener li) {
		renderDataLayeredEventSender.removeListener(li);
	}

}
