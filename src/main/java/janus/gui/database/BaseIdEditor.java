/*
 * Builds a BaseId from user input and loads or saves its settings under a key prefix.
 */
package janus.gui.database;

import janus.database.BaseId;

public interface BaseIdEditor {

	public BaseId getBaseId() throws BaseIdEditorException;
	
	public void initialValues(String keyRadical);
	
	public void saveValues(String keyRadical);

}
