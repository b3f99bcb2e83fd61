package janus.gui.jdbc;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

/**
 * A DatabasePolicyPanel could not build its JDBC URL; carries the field to focus.
 */
public class DatabasePolicyPanelException extends JanisGuiException {

	public DatabasePolicyPanelException(String message, Throwable cause, JComponent focus) {
		super(message, cause, focus);
	}

	/**
	 * For a missing or wrong field with no exception to chain as cause.
	 */
	public DatabasePolicyPanelException(String message, JComponent focus) {
		super(message, focus);
	}
}
