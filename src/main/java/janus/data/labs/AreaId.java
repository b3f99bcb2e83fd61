package janus.data.labs;

import janus.data.IntCode;

import java.io.Serializable;

/**
 *
 * This classe describe an area according to a code and a name.
 *
 * <P> The class is used to decribe an area of the world.
 * Instances are related to {@link CountryId} and {@link LabId}.
 *
 */
public class AreaId implements IntCode, Serializable
{ 

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * The code constants must match the codes given to the public instances below, or getFromCode
   * returns the wrong area.
   */
  private final static int AREA_UNKNOWN = 0;

  private final static int AREA_USA_CANADA = 1;

  private final static int AREA_NEA = 2;

  private final static int AREA_IAEA = 3;

  private final static int AREA_CIS = 4;

  /**
   * Unknown area.
   */
  public final static AreaId UNKNOWN = new AreaId(0, "Unknown");

  /**
   * USA and Canada
   */
  public final static AreaId USA_CANADA = new AreaId(1, "USA/Canada");

  /**
   * Nuclear Energy Agency
   */
  public final static AreaId NEA = new AreaId(2, "NEA");

  /**
   * International Atomic Energy Agency
   */
  public final static AreaId IAEA = new AreaId(3, "IAEA");

  /**
   * States of the former USSR
   */
  public final static AreaId CIS = new AreaId(4, "CIS");



  private int areaCode;

  private String areaName;

  /**
   * Constructor.
   */
  private AreaId(int areaCode, String areaName)
  { 
    this.areaCode = areaCode;
    this.areaName = areaName;
  }


  /**
   * Compares  with another object ({@link AreaId}).
   *
   * @return zero if the objects are equal, a negative or positive number otherwise.
   */
  public int compareTo(Object o)
  { 
    AreaId other = (AreaId)o;
    // A plain subtraction is enough because codes are small non-negative values (0 to 4); it would
    // overflow for codes near the int limits.
    return this.areaCode - other.areaCode;
  }

  
  /**
   * Tests the equality with another object ({@link AreaId}) ; two instances are equal
   * if their codes are identical.
   *
   * @return true if the objects are equal.
   */
  public boolean equals(Object o)
  { 
    if (! (o instanceof AreaId)) return false;
    AreaId other = (AreaId)o;
    return this.areaCode == other.areaCode;
  }


  /**
   * Returns the code of this instance.
   */
  public int getCode()
  { return this.areaCode; }



  /**
   * Returns the singular instance corresponding to the given area code, or <code>null</code>
   * is the code does not correspond to an existing area.
   */
  public static AreaId getFromCode(int areaCode) 
  {
    // Every area exists as a single instance, so the result can be compared with == as well as
    // with equals.
    switch (areaCode) {

    case AREA_UNKNOWN:
      return UNKNOWN;

    case AREA_USA_CANADA:
      return USA_CANADA;

    case AREA_NEA:
      return NEA;

    case AREA_IAEA:
      return IAEA;

    case AREA_CIS:
      return CIS;

    }

    return null;
  }


  /**
   * Returns the singular instance corresponding to the given area name, or <code>null</code>
   * is the name does not correspond to an existing area.
   */
  public static AreaId getFromName(String name) 
  {
    // Throws NullPointerException on a null name; surrounding blanks and case are ignored.
    name = name.trim();
    // Both spellings are accepted for the unknown area; only "UNKNOWN" matches its display name.
    if (name.equalsIgnoreCase("UNKNOWN") || name.equalsIgnoreCase("UNKOWN")) return UNKNOWN;
    if (name.equalsIgnoreCase("USA/CANADA")) return USA_CANADA;
    if (name.equalsIgnoreCase("NEA")) return NEA;
    if (name.equalsIgnoreCase("IAEA")) return IAEA;
    if (name.equalsIgnoreCase("CIS")) return CIS;
    return null;
  }
  
      
  /**
   * Returns the name of this instance.
   */
  public String getName()
  { return this.areaName; }


  /**
   * Returns a hash code for this instance.
   */
  public int hashCode()
  { return this.areaCode; }


  /**
   * Returns the code as an integer.
   */
  public int intValue()
  { return this.areaCode; }
    

  /**
   * Returns <code>false</code>.
   */
  public boolean isRarelyUsed()
  { return false; }


  /**
   * Returns <code>(areaCode) areaName</code>.
   */
  public String toListString()
  { 
    return new StringBuffer().append("(").append(this.areaCode).append(") ").append(this.areaName).toString();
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
   * Returns the area name.
   */
  public String toTableString()
  { return this.areaName; }


  /**
   * Returns <code>null</code>.
   */
  public String toTableTooltip()
  { return null; }


}  // AreaId

/* end */
