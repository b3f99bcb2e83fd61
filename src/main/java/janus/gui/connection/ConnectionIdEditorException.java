/*
 * Error raised by a connection id editor, with a message, an optional cause and the component that
 * showDialog focuses after showing the message.
 */
package janus.gui.connection;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

public class ConnectionIdEditorException extends JanisGuiException {

	public ConnectionIdEditorException(String message, Throwable cause, JComponent focus) {
		super(message, cause, focus);
	}

	public ConnectionIdEditorException(String message, JComponent focus) {
		super(message, focus);
	}

	/**
	 * Takes the message and the focus of an editor's exception.
	 */
	public ConnectionIdEditorException(JanisGuiException cause) {
		super(cause.getMessage(), cause, cause.getFocus());
	}

}
