/*
 * Exception for GUI input errors that also holds the component the user should be sent to;
 * getFocus returns it as given to the constructor.
 */
package janus.gui;

import janus.error.JanisException;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class JanisGuiException extends JanisException {

	private JComponent focus;

	public JanisGuiException(String s, Throwable cause, JComponent focus) {
		super(s, cause);
		this.focus = focus;
	}

	public JanisGuiException(String s, JComponent focus) {
		super(s);
		this.focus = focus;
	}

	public JComponent getFocus() {
		return focus;
	}


}
