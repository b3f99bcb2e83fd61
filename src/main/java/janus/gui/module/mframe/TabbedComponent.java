package janus.gui.module.mframe;

import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Interface for tabbed components.
 * <br>A tabbed component is an interface that can be
 * put in each separator tab of a DataModuleFrame.
 * <br>It is composed of :
 *<br>- A displayed refs set
 *<br>- A main Panel, that contains every tabbed components
 *	used
 *<br>- A Property editor module that allows the user to
 *	modify properties of each tabbed component used in
 *	the main panel.
 *<br>- Tab properties                                                         	 	 	 	 	 
 *<br>- An hash string, used to save / load instances.
 *<br>- A print text, used for testing.<br>
 */
public interface TabbedComponent {

	/**
	 * Add a TabbedComponentListener.
	 * @param l listener to add.
	 */
	public void addTabbedComponentListener(TabbedComponentListener l);

	/**
	 * Return the displayed refs set of the tabbed component.
	 * @return the displayed refs of the tabbed component.
	 */
	public AbsoluteRefsSet getDisplayedRefs();

	/**
	 * Return the hash string edited by this component.
	 * @return the hash string edited by this component.
	 */
	public String getHashString();

	/**
	 * Return a string containing print settings for this tabbed component.
	 * <br>Used in testing.
	 * @return a string containing print settings for this tabbed component
	 */	
	public String getPrintSettingsString();

	/**
	 * Return the property editor of this tabbed component.
	 * <br>Intended to be used by property window components.
	 * @return the property editor of the component.
	 */
	public JPanel getPropertyEditor();

	/**
	 * Return the icon of the tab.
	 * @return icon of the tab.
	 */
	public Icon getTabIcon();

	/**
	 * Return the title of this tabbed component.
	 * <br>The title appear in the tab which is used to select
	 * the component / separate it from other components
	 * @return the title of this tabbed component.
	 */
	public String getTabName();

	/**
	 * Return the tool tip of the tab.
	 * @return tool tip of the tab.
	 */
	public String getTabTip();

	/**
	 * Return true if the component is currently displaying data associated to the
	 * given refs.
	 * @param ref refs of the data searched.
	 * @return true if the component is currently displaying data associated to the
	 * given refs.
	 */
	public boolean isDisplaying(AbsoluteRefs ref);

	/**
	 * Remove a TabbedComponentListener.
	 * @param l listener to remove.
	 */
	public void removeTabbedComponentListener(TabbedComponentListener l);
}
