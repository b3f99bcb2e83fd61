package janus.gui.jdbc;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

/**
 * The JDBC connection properties being edited are not valid; carries the field to focus.
 */
public class JDBCConnectionPropertiesEditorException extends JanisGuiException {

	/**
	 * Used to rethrow a DatabasePolicyPanelException, keeping it as the cause and keeping its
	 * focus field.
	 */
	public JDBCConnectionPropertiesEditorException(String message, Throwable cause, JComponent focus) {
		super(message, cause, focus);
	}

	public JDBCConnectionPropertiesEditorException(String message, JComponent focus) {
		super(message, focus);
	}
}
