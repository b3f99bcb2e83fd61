package janus.database.endf;

import janus.data.IntCode;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds information about an ENDF MF section number
 * and provides "how to display" information for the Swing GUI
 * (either rendered in JList or JTable).
 */
public class MFCode implements Serializable, Comparable, IntCode {

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * Loaded once when the class initialises. A missing "mf" bundle makes getBundle throw, and the
   * class then fails to initialise.
   */
  private static ResourceBundle MFStrings = ResourceBundle.getBundle("mf");
  
  private int mf;



  public MFCode(int mf) {
    this.mf = mf;
  } // ctor



  /*
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o) {
    MFCode other = (MFCode) o;
    // Orders by ascending mf. Subtraction is correct only while the difference fits in an int. A
    // non-MFCode argument throws ClassCastException.
    return mf - other.mf;
  }



  public int getMf() {
    return mf;
  }



  /**
   * Returns the MF description or null if not found.
   * @param MF The MF number.
   * @return The description, or null.
   */
  public static String getMFDescription(int MF) {
    // For example, MF=3 looks up the key "mf3.text".
    String key = "mf" + Integer.toString(MF) + ".text";
    try {
      return MFStrings.getString(key);
    } catch(MissingResourceException e) {
      return null;
    }
  }



  /*
   * @see janus.data.IntCode#intValue()
   */
  public int intValue() {
    return mf;
  }



  /**
   * True when there is no description, or when the description starts with "?" or "Retired".
   */
  public boolean isRarelyUsed() {
	  String mfDescription = getMFDescription(mf);
	  // if still not found
	  if(mfDescription == null) {
		  return true;
	  }
	  // if descriptions indicates new or withdraw MFs
	  if(mfDescription.startsWith("?")) return true;
	  if(mfDescription.startsWith("Retired")) return true;
	  return false;
	}




  /**
   * Gives "MF=3 : " followed by the description, or just "MF=3" when no description exists.
   */
  public String toListString() {
    StringBuffer result = new StringBuffer();
    result.append("MF=");
    result.append(Integer.toString(mf));
    String description = getMFDescription(mf);
    if(description != null) {
      result.append(" : ");
      result.append(description);
    }
    return result.toString();
  } // toListString

  

  /**
   * Lists show no tooltip.
   */
  public String toListTooltip() {
	  return null;
  }




  /*
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("MF=");
    result.append(Integer.toString(mf));
    return result.toString();
  } // toString



  /**
   * The table shows the bare number, and toTableTooltip supplies the description.
   */
  public String toTableString() {
    return Integer.toString(mf);
  } // toTableString



  public String toTableTooltip() {
    return getMFDescription(mf);
  } // toTableTooltip

} // MFCode
