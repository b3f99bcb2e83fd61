package janus.settings;

import janus.events.JanusEventSender;

import java.util.Iterator;

/**
 * This class is in charge of sending SettingsEvents to 
 * SettingsListeners.
 *  
 */
public class SettingsEventSender extends JanusEventSender
{
  
  public SettingsEventSender(Object source) {
    super(source);
  }
  
  /**
   * Distribute an event.
   */
  private void fireEvent(SettingsEvent e)
  {
    // Listeners are called while this sender's lock is held, one after another on the calling
    // thread.
    synchronized(this) {
      for (Iterator it = listeners.iterator(); it.hasNext();) {
        SettingsListener listener = (SettingsListener)it.next();
        listener.onSettingsEvent(e);
      }
    }
  }

  /**
   * Signalize a settings change event to listeners. 
   */
  public void fireSettingsChanged(String key, Object oldValue, Object newValue) 
  {
    // Old value may be null when the setting had no previous value.
    fireEvent(new SettingsEvent(source,SettingsEvent.SETTING_CHANGED,key,oldValue,newValue));
  }
     
} // EOF SettingsEventSender
