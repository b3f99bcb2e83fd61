package janus.gui.settings;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

/**
 * A settings page could not store a value; carries the field to focus.
 */
public class SettingsPageException extends JanisGuiException {

	public SettingsPageException(String message, Throwable cause, JComponent focus) {
		super(message, cause, focus);
	}

	public SettingsPageException(String message, JComponent focus) {
		super(message, focus);
	}

}
