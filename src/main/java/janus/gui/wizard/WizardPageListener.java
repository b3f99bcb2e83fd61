/*
 * Callback interface for each WizardPageEvent fired by a WizardPageEventSender.
 */
package janus.gui.wizard;

import janus.events.JanusListener;

public interface WizardPageListener extends JanusListener {
    void onWizardPageEvent(WizardPageEvent e);
}
