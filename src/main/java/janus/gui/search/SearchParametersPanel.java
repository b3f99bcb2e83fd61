/*
 * Contract for a search editor panel: it builds search parameters, can be filled from given
 * parameters or from a set of absolute refs, can be reset, and takes lookup values.
 */
package janus.gui.search;

import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersBuilder;
import janus.db.AbsoluteRefsSet;

public interface SearchParametersPanel extends SearchParametersBuilder {
	
	public void initParametersWith(SearchParameters searchParameters);
	
	public boolean initParametersWith(AbsoluteRefsSet refsSet);
	
	public void reset();
	
	public void setLookupValues(SearchLookupValues lookupValues);
}
