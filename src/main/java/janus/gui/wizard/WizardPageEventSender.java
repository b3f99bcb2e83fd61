/*
 * Delivers wizard page events to the registered WizardPageListener objects. fireNextPage builds a
 * NEXT_PAGE event with a null message, using the page given to the constructor as its source, and
 * hands it to each listener in turn.
 */
package janus.gui.wizard;

import janus.events.JanusEventSender;

import java.util.Iterator;

public class WizardPageEventSender extends JanusEventSender {
    public WizardPageEventSender(WizardPage source) {
        super(source);
    }

    private void fireEvent(WizardPageEvent e) {
        // Iterates while holding this sender's monitor, and casts each listener to
        // WizardPageListener, so a listener of any other type throws ClassCastException.
        synchronized(this) {
            Iterator it = listeners.iterator();
            while(it.hasNext())
                ((WizardPageListener)it.next()).onWizardPageEvent(e);
        }
    }

    public void fireNextPage() {
        fireEvent(new WizardPageEvent(source, WizardPageEvent.NEXT_PAGE, null));
    }
}
