package janus.settings;

import janus.events.JanusEvent;

/**
 * This class capsulates a change in a settings.
 * 
 */
public class SettingsEvent extends JanusEvent
{
  /**
   * The only event type produced by SettingsEventSender.
   */
  public static final int SETTING_CHANGED = 1;
  private Object oldValue, newValue; // Old and new vales of the changed setting
  
  public SettingsEvent(Object source, int type, String key, Object oldValue, Object newValue) 
  {
    super(source,type,key);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }
  
  /**
   * Get the key of the affected setting.
   */
  public String getKey()
  {
    // The setting key is stored as the event message.
    return (String)getMessage();
  }
  
  /**
   * Get the new value of the changed setting. May return null if not defined.
   */
  public Object getNewValue()
  {
    return newValue;
  }

  /**
   * Get the old value of the changed setting. May return null if not defined.
   */
  public Object getOldValue()
  {
    return oldValue;
  }
  
} // EOF SettingsEvent
