package janus.settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Static class for accessing settings. Settings are in one of two categories:
 *     - persistent: preserved between application calls
 *     - transient: discarded at the end of the application
 * 
 * Settings are then stored in a SessionSettings object. This object is in turn
 * associated with PersistentSettings for stored persistent values
 * and with FactorySettings and MediaSettings for default values. Note that
 * a persistent value will shadow any default values provided.
 * 
 * Settings and SessionSettings are not synchronized. If multi-threading is
 * needed, then it is the client responsibility to access them within a synchronized
 * block.
 * 
 */
public class Settings implements SettingsKeys
{
  
  private static final Logger logger = Logger.getLogger(Settings.class);
  private static SessionSettings session = new SessionSettings();  // access to stored settings  
  /**
   * All settings events share this one sender, so listeners receive changes for every key.
   */
  private static SettingsEventSender eventSender = new SettingsEventSender(new Object());

  /**
   * Add a listener for settings change events.
   */
  public static void addSettingsListener(SettingsListener listener)
  {
    eventSender.addListener(listener);
  }

  /**
   * Get a boolean setting 
   */
  public static boolean getBoolean(String key)
  {
    Boolean b = (Boolean)session.getObject(key,Boolean.class);
    // Throws NullPointerException when no value exists; restoreJCheckBox relies on catching it.
    return b.booleanValue();
  }
  /**
   * Get a vector of booleans.
   */  
  public static Vector getBooleanVector(String key)
  {
    return session.getVector(key,Boolean.class);
  }  
  
  /**
   * Get a color setting
   */
  public static Color getColor(String key)
  {
    return (Color)session.getObject(key,Color.class);
  }
  
  /**
   * Get a BasicStroke setting
   */
  public static BasicStroke getBasicStroke(String key)
  {
    return (BasicStroke)session.getObject(key,BasicStroke.class);
  }
  /**
   * Get a vector of colors.
   */  
  public static Vector getColorVector(String key)
  {
    return session.getVector(key,Color.class);
  }
  
  /**
   * Get a double setting
   */
  public static double getDouble(String key)
  {
    Double d = (Double)session.getObject(key,Double.class);
    // Unlike getString or getColor, missing numeric settings throw instead of returning null.
    if (d == null)
      throw new RuntimeException("No double value for " + key + " in settings");
    return d.doubleValue();
  }
  
  /**
   * Get an int setting
   */
  public static int getInt(String key)
  {
    Integer i = (Integer)session.getObject(key,Integer.class);
    if (i == null)
      throw new RuntimeException("No int value for " + key + " in settings");
    return i.intValue();
  }
  
  /**
   * Get a String setting
   */
  public static String getString(String key)
  {
    return (String)session.getObject(key,String.class);
  }
  /**
   * Get a vector of strings.
   */
  public static Vector getStringVector(String key)
  {
    return session.getVector(key,String.class);
  }
  
  /**
   * Get a Font setting.
   */
  public static Font getFont(String key)
  {
    return (Font)session.getObject(key,Font.class);
  }

  /**
   * Return true if the key has been stored as a setting.
   */
  public static boolean isStored(String key) 
  {
    return session.hasAValue(key);   
  }
  
  /**
   * Unit test.
   */
  public static void main(String[] args)
  {
    System.out.println("Settings Test:");

    System.out.println("Unit test");
    int v = Settings.getInt("chart.cursor.n");
    System.out.println("chart.cursor.n = " + v);
    v++;
    System.out.println("setInt(chart.cursor.n, " + v + ")");
    Settings.setInt("chart.cursor.n",v);
    System.out.println("chart.cursor.n = " + Settings.getInt("chart.cursor.n"));
                                                             
    Settings.save();
  }
  
  /**
   * Remove a listener.
   */
  public static void removeSettingsListener(SettingsListener listener)
  {
    eventSender.removeListener(listener);
  }
  
  /**
   * Get the persistent <code>key.number</code>, <code>key.1,</code>, <code>key.2,</code>...
   * strings as values of a JComboBox. 
   * <code>key</code>.selected is used for the selected value.
   */
  public static void restoreJComboBoxStrings(String key, JComboBox cb)
  {
    if (cb == null) {
      logger.error("restoreJComboBoxStrings : cb is null !");
      return;
    }
    try {
      String keySuffix = ".number";
      // getInt throws RuntimeException, not MissingResourceException, when the count is absent, so
      // that case is caught separately below.
      int number = Settings.getInt(key + keySuffix);
      for (int i=1; i<=number; i++) {
        keySuffix = "." + Integer.toString(i);
        String entry = Settings.getString(key + keySuffix);
        cb.addItem(entry);
      }
      String selected = Settings.getString(key + ".selected");
      cb.setSelectedItem(selected);
    }
    catch (MissingResourceException e)
    {
      logger.info("JComboBox strings not restored : " + key);
    }
    catch (RuntimeException e)
    {
      logger.info("JComboBox strings not restored : " + key);
    }
  }
  
  /**
   * Set the current path of a JFileChooser from the persistent store under
   * <code>key</code>. If no setting can be found, the JFileChooser
   * is left unchanged.
   */
  public static void restoreJFileChooserState(String key, JFileChooser fc)
  {
    if (fc == null) {
      logger.error("restoreJFileChooserState : fc is null !");
      return;
    }
    try {
      String currentDirPath = Settings.getString(key);
      // A blank stored path is treated the same as no stored path.
      if ((currentDirPath == null) || (currentDirPath.trim().length() == 0))
        return; // No stored current directory
      File currentDir = new File(currentDirPath);
      // A directory deleted since the last run is skipped, leaving the chooser at its current
      // directory.
      if (!currentDir.exists()) {
        logger.warn("restoreJFileChooserState : previous directory don't exist");
        return;
      }
      fc.setCurrentDirectory(currentDir);
    }
    catch (MissingResourceException e)
    {
      logger.info("JFileChooser state not restored : " + key);
    }    
  }
  
  /**
   * Restore the text of a JTextField.
   */
  public static void restoreJTextField(String key, JTextField tf)
  {
    if (tf == null) {
      logger.error("restoreJTextField : tf is null !");
      return;
    }
    try {
      String s = Settings.getString(key);
      if (s != null)
        tf.setText(s);
    }
    catch (MissingResourceException e)
    {
      logger.info("JTextField text not restored : " + key);
    }
  }

  /**
   * Get the state of a JCheckBox from persistent settings.
   * An info message is logged if no value can be found for <code>key</code>; the JCheckBox
   * is unchanged in that case.
   */  
  public static void restoreJCheckBox(String key, JCheckBox cb)
  {
    if (cb == null) {
      logger.error("restoreJCheckBox : cb is null !");
      return;
    }
    try {
      boolean b = Settings.getBoolean(key);
      cb.setSelected(b);
    }
    catch (MissingResourceException e)
    {
      logger.info("JCheckBox state not restored : " + key);
    }
    catch (NullPointerException e) {
      logger.info("JCheckBox state not restored : " + key);
    }
  }    
  
  /**
   * Save the setting file.
   */
  public static void save() 
  {
    session.save();
  }
  
  /**
   * Set a boolean setting
   */
  public static void setBoolean(String key, boolean newValue)
  {
    // Routed through setObject, so listeners are notified only when the value actually changes.
    setObject(key,Boolean.class,newValue ? Boolean.TRUE : Boolean.FALSE,true);
  }
  
  /**
   * Set a vector of booleans.
   */
  public static void setBooleanVector(String key, Vector newValue)
  {
    setVector(key,Boolean.class,newValue,true);
  }  
  
  /**
   * Set a color setting
   */  
  public static void setColor(String key, Color newValue)
  {
    setObject(key,Color.class,newValue,true);
  }
  
  /**
   * Set a BasicStroke setting
   */
  public static void setBasicStroke(String key, BasicStroke newValue)
  {
    setObject(key,BasicStroke.class,newValue,true);
  }
  /**
   * Set a vector of colors.
   */  
  public static void setColorVector(String key, Vector newValue)
  {
    setVector(key,Color.class,newValue,true);
  }
  
  /**
   * Set a double setting
   */
  public static void setDouble(String key, double newValue)
  {
    setObject(key,Double.class,new Double(newValue),true);
  }
  
  /**
   * Set an int setting
   */
  public static void setInt(String key, int newValue)
  {
    // setInt and setString write to the session directly, so no change event is fired for them.
    session.setObject(key,new Integer(newValue),true);
  }
      
  /**
   * Wrapper for setting an object in the session.
   * Fires a SettingsEvent if the new value is different from the previous value.
   */
  private static void setObject(String key, Class type, Object newValue, boolean persistent)
  {
    // The old value is read through the full lookup, so a change from a factory default to an
    // equal value fires nothing and writes nothing.
    Object oldValue = session.getObject(key,type);
    // newValue must not be null here; a null would throw before anything is stored.
    if (!newValue.equals(oldValue)) {
      session.setObject(key,newValue,persistent);
      eventSender.fireSettingsChanged(key,oldValue,newValue);
    }
  }  
    
  /**
   * Set a Font setting
   */
  public static void setFont(String key, Font newValue)
  {
    setObject(key,Font.class,newValue,true);
  }
  
  /**
   * Set a String setting
   */
  public static void setString(String key, String newValue)
  {
    session.setObject(key,newValue,true);
  }
  
  /**
   * Set a vector of strings.
   */
  public static void setStringVector(String key, Vector newValue)
  {
    setVector(key, String.class,newValue,true);
  }
  
  /**
   * Set a vector of objects.
   */
  private static void setVector(String key, Class type, Vector newValue, boolean persistent)
  {
    Vector oldValue = session.getVector(key,type);
    // Vectors compare element by element, so an equal list causes no write and no event.
    if (!newValue.equals(oldValue)) {
      session.setVector(key,newValue,persistent);
      eventSender.fireSettingsChanged(key,oldValue,newValue);
    }
  }
    
  /**
   * Store the strings of a JComboBox.
   */  
  public static void storeJComboBoxStrings(String key, JComboBox cb)
  {
    if (cb == null) {
      logger.error("storeJComboBoxStrings : cb is null !");
      return;
    }
    // Configuration storage
    Settings.setInt(key + ".number", cb.getItemCount());    
    for (int i=1; i<=cb.getItemCount(); i++) {
      String keySuffix = "." + Integer.toString(i);
      // Keys are 1-based, combo box items are 0-based
      Settings.setString(key + keySuffix, cb.getItemAt(i - 1).toString());
    }    
    // Throws NullPointerException when the combo box has no selected item.
    Settings.setString(key + ".selected", cb.getSelectedItem().toString());    
  }
  
  /**
   * Save the current directory path of a JFileChooser to the persistent store
   * under <code>key</code>. 
   * Nothing is done if anything is wrong (i.e. no directory found).
   */
  public static void storeJFileChooserState(String key, JFileChooser fc)
  {
    if (fc == null) {
      logger.error("storeJFileChooserState : fc is null !");
      return;
    }
    File currentDir = fc.getCurrentDirectory();
    if (currentDir == null) {
      logger.error("storeJFileChooserState : current directory is null !");
      return;
    }
    Settings.setString(key,currentDir.getAbsolutePath());    
  }

  /**
   * Store the text from a JTextField
   */
  public static void storeJTextField(String key, JTextField tf)
  {
    if (tf == null) {
      logger.error("storeJTextField : tf is null !");
      return;
    }
    Settings.setString(key, tf.getText());
  }
      
  /**
   * Store the state of a JCheckBox.
   */  
  public static void storeJCheckBox(String key, JCheckBox cb)
  {
    if (cb == null) {
      logger.error("storeJCheckBox : cb is null !");
      return;
    }
    Settings.setBoolean(key, cb.isSelected());
  }

} // EOF Settings
