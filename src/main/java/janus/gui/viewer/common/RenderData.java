package janus.gui.viewer.common;

import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.debug.Trace;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Base class for all data managed by every viewers.
 *
 */
public abstract class RenderData {
	
	/**
	 * Each subclass has its own logger, so debug output shows which level of the hierarchy logged
	 * it.
	 */
	private static final Logger logger = Logger.getLogger(RenderData.class);
	
//***** Attributes ******
	
	/** References to a rendering data. */
	private AbsoluteRefs dataRefs;
	
	/** Variables involved in the rendering. */
	protected Variable[] variables;

	/** Viewer that renders current data. */
	private Viewer viewer;
	
	/** Associated title. */
	private String userTitle;
	
	/** When set to true, the user has forced a title manually. */
	private boolean titleSetByUser;

	/** An object that dispatches events from current render data. */
	protected RenderDataEventSender renderDataEventSender;
	
//***** Constructors ******
 
	/**
	 * Standard constructor.
	 * 
	 * @param dataRefs the parameters required to access the data being rendered.
	 * @param viewer a viewer that renders current data.
	 * @param variables variables involved in the rendering. 
	 */
	public RenderData(AbsoluteRefs dataRefs, Viewer viewer, Variable[] variables) {
		super();
		logger.debug("cstr(dataRefs="+dataRefs+",...,variables="+Trace.objectArray(variables)+")");
		this.dataRefs = dataRefs;
		this.variables = variables;
		this.viewer = viewer;
		this.titleSetByUser = false;
		// Starts empty rather than null so callers can read the title without a null check.
		this.userTitle = "";
		// Creates an event sender and automatically add a listener (the viewer)
		this.renderDataEventSender = new RenderDataEventSender(this);
		// The viewer is registered as the first listener, so it hears every title change from this
		// object, including ones fired during subclass construction.
		renderDataEventSender.addListener(viewer);
	}

//***** Methods ******
 
	/**
	 * Adds the specified listener to receive events from this RenderData.
	 *
	 * @param li the listener to add.
	 */
	public void addRenderDataListener(RenderDataListener li) {
		renderDataEventSender.addListener(li);
	}

	/** 
	 * Returns DataRefs.
	 * @return the references to the rendering data.
	 */
	public AbsoluteRefs getDataRefs() {
		return dataRefs;
	}

	/**
	 * Returns RenderingPane, to show this RenderData in the Viewer.
	 * @return the rendering pane to display.
	 */
	public abstract JPanel getRenderingPane();

	/**
	 * getUserTitle accessor.
	 * @return the user title of this RenderData.
	 */
	public String getUserTitle() {
		return userTitle;
	}

	/**
	 * getVariables accessor.
	 * @return the variables associated to this RenderData.
	 */
	public Variable[] getVariables() {
		return variables;
	}

	/**
	 * getViewer accessor.
	 * @return the viewer in which was created this RenderData.
	 */
	public Viewer getViewer() {
		return viewer;
	}

	/**
	 * isTitleSetByUser accessor.
	 * @return a boolean indicating whether the title was set by the user.
	 * @see #setUserTitle
	 */
	public boolean isTitleSetByUser() {
		return titleSetByUser;
	}

	/**
	 * Removes a RenderDataListener from the render data.
	 * @param li the listener to detach.
	 */
	public void removeRenderDataListener(RenderDataListener li) {
		renderDataEventSender.removeListener(li);
	}

	/** 
	 * titleSetByUser accessor.
     * @param newTitleSetByUser a boolean indicating whether the title is manually set by the user.
  	 */
	public void setTitleSetByUser(boolean newTitleSetByUser) {
		// Only a real change fires TITLE_CHANGED; setting the same flag twice sends no event.
		if (newTitleSetByUser != titleSetByUser) {
			titleSetByUser = newTitleSetByUser;
			renderDataEventSender.fireTitleChanged();
		}
	}

	/** 
	 * setUserTitle accessor.
     * @param newUserTitle the new user title.
  	 */
	public void setUserTitle(String newUserTitle) {
		// Unlike the flag setter, this fires even when the title is unchanged, and stores null as
		// given.
		userTitle = newUserTitle;
		renderDataEventSender.fireTitleChanged();
	}

}
