/*
 * Callback interface through which EquationsPoolEventSender delivers each pool event.
 */
package janus.data.calculus;

import janus.events.JanusListener;

public interface EquationsPoolListener extends JanusListener {
  
  public void onEquationsPoolEvent(EquationsPoolEvent e);

}
