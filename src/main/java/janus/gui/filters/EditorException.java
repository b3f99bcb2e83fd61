/*
 * Exception for editor input problems that carries a message, an optional cause and the component
 * to focus, all passed unchanged to the JanisGuiException constructors.
 */
package janus.gui.filters;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

public class EditorException extends JanisGuiException {
    public EditorException(final String message, Throwable cause, JComponent focus) {
        super(message, cause, focus);
    }

    public EditorException(final String message, JComponent focus) {
        super(message, focus);
    }
}
