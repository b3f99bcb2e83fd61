/*
 * Event passed to WizardPageListener objects; NEXT_PAGE, value 1, is the only type constant
 * defined here.
 */
package janus.gui.wizard;

import janus.events.JanusEvent;

public class WizardPageEvent extends JanusEvent {
    public final static int NEXT_PAGE = 1;

    public WizardPageEvent(Object source, int type, Object message) {
        super(source, type, message);
    }
}
