package janus.gui.viewer.common;

import janus.data.Variable;
import janus.gui.module.mframe.TabbedComponent;
import janus.view.RenderingDataParameters;

/**
 * The basis behaviour for a Viewer.
 * 
 */
public interface Viewer extends TabbedComponent, RenderDataListener {

	/** 
	 * @return the variables displayed on all the axis of this viewer.
	 */
  public Variable[] getAxisVariables();

  /**
	 * <p>Adds a listener to catch basic viewer events.
	 * @param li the listener that must implement ViewerListener.
	 * @see ViewerListener
	 * @see ViewerEventSender
	 */
  public void addViewerListener(ViewerListener li);

  /**
	 * <p>Checks whether a rendering parameters set contains valid values 
   * for the variables involved in the current viewer.
	 * @param params the parameters to test.
	 * @return true if the parameters are valid for this viewer.
	 */
  public boolean isRenderingDataParametersValid(RenderingDataParameters params);

  /**
	 * Removes a listener previously attached to the viewer to detect ViewerEvents.
	 * @param li the listener that implements ViewerListener.
	 * @see ViewerListener
	 * @see ViewerEventSender
	 */
  public void removeViewerListener(ViewerListener li);
	
}
