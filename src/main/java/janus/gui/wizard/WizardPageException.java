/*
 * Wizard page error that carries a message, an optional cause and the component to focus, all
 * passed straight to JanisGuiException.
 */
package janus.gui.wizard;

import janus.gui.JanisGuiException;

import javax.swing.JComponent;

public class WizardPageException extends JanisGuiException {
    public WizardPageException(String message, Throwable cause, JComponent focus) {
        super(message, cause, focus);
    }

    public WizardPageException(String message, JComponent focus) {
        super(message, focus);
    }
}
