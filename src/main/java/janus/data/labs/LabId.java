package janus.data.labs;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *
 * Class describing an working labo.
 *
 * <P> The class is used to decribe a lab.
 * Instances are related to {@link LabsSet}.
 *
 */
public class LabId implements StringCode, Serializable
{ 

  public static final long serialVersionUID = 5350643909130537284L;


  private String labCode;

  private String labName;

  private String obsoleteFlag;

  private String comment;

  private String countryCode;

  private int areaCode;


  /**
   * Constructor  with unknown lab name, country and area.
   * @param labCode a code of 3 characters.
   */
  public LabId(String labCode)
  { this(labCode, "???", null, null, "???", -1); }


  /**
   * The country code must not be null: equals and hashCode call it, and the single-argument
   * constructor sets it to "???".
   */
  public LabId(String labCode, String labName, String obsoleteFlag, String comment, String countryCode, int areaCode)
  { 
    this.labCode = labCode;
    this.labName = labName;
    this.obsoleteFlag = obsoleteFlag;
    this.comment = comment;
    this.countryCode = countryCode;
    this.areaCode = areaCode;
  }


  /**
   * Compares  with another object ({@link LabId}).
   *
   * The comparison is made on the lab code, ignoring case.
   * @return zero if the objects are equal, a negative or positive number otherwise.
   */
  public int compareTo(Object o)
  { 
    LabId other = (LabId)o;
    // Compares only the lab code, while equals also needs the country, so two labs that compare as
    // 0 can still be unequal.
    return this.labCode.compareToIgnoreCase(other.labCode);
  }

  
  /**
   * Test the equality with another object ({@link LabId}).
   * Two instance of this class are equal if they have the same lab code and country code.
   *
   * @return true if the objects are equal.
   */
  public boolean equals(Object o)
  { 
    if (! (o instanceof LabId)) return false;
    LabId other = (LabId)o;
    // Case-sensitive on both codes; this matches the country-plus-lab key used in LabsSet.
    return (this.labCode.equals(other.labCode) && this.countryCode.equals(other.countryCode));
  }


  /**
   * @return the area code (0 means unknown).
   */
  public int getAreaCode()
  { return this.areaCode; }


  /**
   * @return the country code.
   */
  public String getCountryCode()
  { return this.countryCode; }
    

  /**
   * @return the lab code.
   */
  public String getLabCode()
  { return this.labCode; }
    

  /**
   * @return the lab name.
   */
  public String getName()
  { return this.labName; }


  /**
   * Returns a hash code for this lab.
   */
  public int hashCode()
  { return this.labCode.hashCode()+27*this.countryCode.hashCode(); }


  /**
   * Returns <code>false</code>.
   */
  public boolean isCaseSensitive()
  { return false; }
    

  /**
   * @return <code>true</code> if this lab is obsolete and should not appear in drop-down list.
   */
  public boolean isObsolete()
  {
    // A null flag means not obsolete; a blank flag means rarely used but still not obsolete.
    if (obsoleteFlag==null) return false;
    if (obsoleteFlag.trim().length()>0) return true;
    return false;
  }
    

  /**
   * @return <code>true</code> if an obsolete flag is set for this lab, even a blank one.
   */
  public boolean isRarelyUsed()
  { return obsoleteFlag!=null; }


  /**
   * Returns <code>#labCode</code>.
   */
  public String stringValue()
  { return this.labCode; }


  /**
   * Returns <code>(labCode) labName</code>.
   */
  public String toListString()
  { 
    return new StringBuffer().append("(").append(this.labCode).append(") ").append(this.labName).toString();
  }


  /**
   * Returns the comment, or <code>null</code>.
   */
  public String toListTooltip()
  { return this.comment; }

  
  /**
   * Returns <code>toListString()</code> value.
   */
  public String toString()
  { return this.toListString(); }


  /**
   * Returns the lab code.
   */
  public String toTableString()
  { return this.labCode; }


  /**
   * Returns  <code>name[/comment]</code>.
   */
  public String toTableTooltip()
  { 
    StringBuffer sb=new StringBuffer(); 
    sb.append(this.labName);
    if (this.comment != null) {
      sb.append("\n"); 
      sb.append(this.comment); 
    }
    return sb.toString();
  }

} // LabId

/* end */
