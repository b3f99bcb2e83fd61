/*
 * Validation error from HostPortEditor that carries the text field to focus; both constructors
 * pass their arguments straight to JanisGuiException.
 */
package janus.gui;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class HostPortEditorException extends JanisGuiException {
public HostPortEditorException(String s, Throwable cause, JComponent focus) {
	super(s, cause, focus);
}
public HostPortEditorException(String s, JComponent focus) {
	super(s, focus);
}

}
