/*
 * Editor input error that carries the component to focus, so the chooser dialog can point the user
 * at the bad field.
 */
package janus.gui.database;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

public class BaseIdEditorException extends JanisGuiException {

	public BaseIdEditorException(String message, java.lang.Throwable cause, JComponent focus) {
		super(message, cause, focus);
	}
	
	public BaseIdEditorException(String message, JComponent focus) {
		super(message, focus);
	}

}
