package janus.settings;

import janus.events.JanusListener;

/******************************************************************************
 * A listener of settings events.
 *****************************************************************************/
public interface SettingsListener extends JanusListener {

  /** Handle a settings event. */
  public void onSettingsEvent(SettingsEvent ev);
}
