package janus.gui.search;

/**
 * This is the common contract for search widgets: read criteria, clear, load criteria
 * programmatically, and enable or disable input.
 */
public interface CriteriaEditor
{
	/** Get search criteria as found in the editor
	  * @return Search criteria
	  * @exception EditorException in case of a malformed query string
	  */
	public janus.database.search.SearchCriteria getCriteria() throws EditorException;

	/** Reset all values to default (empty)
	  */
	public void reset();

	/** Programmatically decode criteria and update Widget
	  * @param criteria Search criteria to decode
	  */
	public void setCriteria( janus.database.search.SearchCriteria criteria );

	/** Set the enabled criteria editor state
	  * @param newState New enabled criteria editor state
	  */
	public void setEnabledCriteriaEditor( boolean newState );
}
