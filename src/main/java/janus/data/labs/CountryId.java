package janus.data.labs;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *
 * Class describing an country.
 *
 * <P> The class is used to decribe a country.
 * Instances are related to {@link CountriesSet}.
 *
 */
public class CountryId implements StringCode, Serializable
{ 

  public static final long serialVersionUID = 5350643909130537284L;


  private String countryCode;

  private String countryName;

  private String obsoleteFlag;

  private int areaCode;


  /**
   * Constructor  with unknown country name and area.
   * @param countryCode the 3 character country code. Can be empty but not <code>null</code>.
   */
  public CountryId(String countryCode)
  { this(countryCode, "???", null, -1); }


  /**
   * Constructor.
   * @param countryCode the 3 character country code. Can be empty but not <code>null</code>.
   */
  public CountryId(String countryCode, String countryName, String obsoleteFlag, int areaCode)
  { 
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.obsoleteFlag = obsoleteFlag;
    this.areaCode = areaCode;
  }


  /**
   * Compares  with another object ({@link CountryId}).
   *
   * The comparison is made on 2 field : first the country name and second - if required the
   * country code.
   *
   * @return zero if the objects are equal, a negative or positive number otherwise.
   */
  public int compareTo(Object o)
  { 
    // Orders by name first, but equals uses only the code, so this order is not consistent with
    // equals. A null name throws here.
    CountryId other = (CountryId)o;
    int r;
    r = this.countryName.compareToIgnoreCase(other.countryName);
    if (r!=0) return r;
    r = this.countryCode.compareToIgnoreCase(other.countryCode);
    return r;
  }

  
  /**
   * Test the equality with another object ({@link CountryId}).
   * Two instance of this class are equal if they have the same code.
   *
   * @return true if the objects are equal.
   */
  public boolean equals(Object o)
  { 
    if (! (o instanceof CountryId)) return false;
    CountryId other = (CountryId)o;
    // The comparison is exact and case-sensitive, while CountriesSet.getFromCode ignores case;
    // hashCode also uses only the code.
    return (this.countryCode.equals(other.countryCode));
  }


  /**
   * @return the area code (0 means unknown).
   */
  public int getAreaCode()
  { return this.areaCode; }


  /**
   * @return the 3-letters country code.
   */
  public String getCode()
  { return this.countryCode; }


  /**
   * @return the name.
   */
  public String getName()
  { return this.countryName; }


  /**
   * Returns a hash code for this Country.
   */
  public int hashCode()
  { return this.countryCode.hashCode(); }


  /**
   * Returns <code>false</code>.
   */
  public boolean isCaseSensitive()
  { return false; }
    

  /**
   * @return <code>true</code> if this country is obsolete and should not appear in drop-down list.
   */
  public boolean isObsolete()
  {
    // A null flag means not obsolete; a blank flag means rarely used but still not obsolete.
    if (obsoleteFlag==null) return false;
    if (obsoleteFlag.trim().length()>0) return true;
    return false;
  }
    

  /**
   * @return <code>true</code> if an obsolete flag is set for this country, even a blank one.
   */
  public boolean isRarelyUsed()
  { return obsoleteFlag!=null; }


  /**
   * Returns <code>#countryCode</code>.
   */
  public String stringValue()
  { return this.countryCode; }


  /**
   * Returns <code>countryName (countryCode)</code>.
   */
  public String toListString()
  { 
      return new StringBuffer().append(this.countryName).append(" (").append(this.countryCode).append(")").toString();
  }


  /**
   * Returns <code>null</code>.
   */
  public String toListTooltip()
  { return null; }

  
  /**
   * Returns <code>toListString()</code> value.
   */
  public String toString()
  { return this.toListString(); }


  /**
   * Returns the country code.
   */
  public String toTableString()
  { return this.countryCode; }


  /**
   * Returns the country name.
   */
  public String toTableTooltip()
  { return this.countryName; }


}  // CountryId

/* end */
