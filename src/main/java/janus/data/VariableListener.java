/*
 * Callback for objects receiving VariableEvent notices from a VariableEventSender.
 */
package janus.data;

import janus.events.JanusListener;

public interface VariableListener extends JanusListener {

    public void onVariableEvent(VariableEvent event);

}
