package janus.gui.connection;

import janus.connection.JanisConnectionId;

/**
 * Editor for one connection type's id; values are stored in settings under a key prefix given
 * by the caller.
 */
public interface ConnectionIdEditor {

	/**
	 * Throws, naming the field to focus, when the input is invalid.
	 */
	public JanisConnectionId getConnectionId() throws ConnectionIdEditorException;

	/**
	 * Fills the fields from the settings under keyRadical.
	 */
	public void initialValues(String keyRadical);

	public void saveValues(String keyRadical);

}
