package janus.database.search;

import janus.data.labs.CountryId;
import janus.data.labs.LabId;

/**
   <P>Stores criteria on a laboratory.
   <P><B>The class does NOT implement the interface Cloneable.</B>
   @see SearchCriteria, Search
 *
 */


public class LabCriteria implements SearchCriteria {

  public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Area codes are tested against getAreaCode() of country and lab ids through areaCodeCriteria.
	 */
	public static final int AREA_UNKNOWN = 0;
	public static final int AREA_USA_CANADA = 1;
	public static final int AREA_NEA = 2;
	public static final int AREA_IAEA = 3;
  public static final int AREA_CIS = 4;


/*****************************************************************************/
// Private Members
/*****************************************************************************/

	private IntegerCriteria areaCodeCriteria;
	private StringCriteria countryCodeCriteria;
	private StringCriteria labCodeCriteria;


/*****************************************************************************/
// Public constructors
/*****************************************************************************/

/** Constructs an empty LabCriteria. */
public LabCriteria() {
	this.areaCodeCriteria = new IntegerCriteria();
	this.countryCodeCriteria = new StringCriteria();
	this.labCodeCriteria = new StringCriteria();
}


/*****************************************************************************/
// Public methods
/*****************************************************************************/

/** Indicates whether the country criteria matches some laboratory object's country. */
public boolean countryIdMatch(janus.data.labs.CountryId countryId) {
  // Each empty sub-criteria is skipped, so an empty LabCriteria matches every country; set ones
  // must all match. The lab code criteria are not consulted here.
  if (!countryCodeCriteria.isEmpty() && !countryCodeCriteria.match(countryId)) return false;
  if (!areaCodeCriteria.isEmpty() && !areaCodeCriteria.intMatch(countryId.getAreaCode())) return false;
  return true;
}
/** Tests the equality of currently stored criteria with another object
 *  (only if this one is an object of class LabCriteria). */
public boolean equals(Object o) {
	if (o==this) return true;
	if (!(o instanceof LabCriteria)) return false;
	LabCriteria other = (LabCriteria) o;
  return areaCodeCriteria.equals(other.areaCodeCriteria) &&
         countryCodeCriteria.equals(other.countryCodeCriteria) &&
         labCodeCriteria.equals(other.labCodeCriteria);
}
/** Returns the object storing the laboratory area criteria. */
public IntegerCriteria getAreaCodeCriteria() {
	// Returns the held object itself, so changes made through it change this criteria.
	return areaCodeCriteria;
}
/** Returns the object storing the laboratory country criteria. */
public StringCriteria getCountryCodeCriteria() {
	return countryCodeCriteria;
}
/** Returns the object storing the laboratory code criteria. */
public StringCriteria getLabCodeCriteria() {
	return labCodeCriteria;
}
/** Calculates the hash code of this object. */
public int hashCode() {
	int result = 0;
  result = result*27 + areaCodeCriteria.hashCode();
  result = result*27 + countryCodeCriteria.hashCode();
  result = result*27 + labCodeCriteria.hashCode();
	return result;
}
/** Indicates whether the area, country and laboratory code criteria are all empty. */
public boolean isEmpty() {
	return areaCodeCriteria.isEmpty() &&
         countryCodeCriteria.isEmpty() &&
         labCodeCriteria.isEmpty();
}
/** Indicates whether the laboratory criteria match some laboratory object. */
public boolean labIdMatch(janus.data.labs.LabId labId) {
  if (!labCodeCriteria.isEmpty() && !labCodeCriteria.match(labId)) return false;
  // For labs, the country criteria are tested against the lab's country code string rather than a
  // CountryId.
  if (!countryCodeCriteria.isEmpty() && !countryCodeCriteria.stringMatch(labId.getCountryCode(), false)) return false;
  if (!areaCodeCriteria.isEmpty() && !areaCodeCriteria.intMatch(labId.getAreaCode())) return false;
  return true;
}
/** Modifies the object storing the laboratory area criteria. */
public void setAreaCodeCriteria(IntegerCriteria newAreaCodeCriteria) {
	// Must not be null; equals, hashCode, isEmpty and the match methods dereference it.
	areaCodeCriteria = newAreaCodeCriteria;
}
/** Modifies the object storing the laboratory country criteria. */
public void setCountryCodeCriteria(StringCriteria newCountryCodeCriteria) {
	countryCodeCriteria = newCountryCodeCriteria;
}
/** Modifies the object storing the laboratory code criteria. */
public void setLabCodeCriteria(StringCriteria newLabCodeCriteria) {
	labCodeCriteria = newLabCodeCriteria;
}
/**
 * e.g. "Area=1, Country=..., Lab=..."; empty sub-criteria are left out, and all empty gives "".
 */
public String toString() {
  StringBuffer sb = new StringBuffer();
  if (!areaCodeCriteria.isEmpty()) {
    sb.append(areaCodeCriteria.toString("Area"));
  }
  if (!countryCodeCriteria.isEmpty()) {
    if (sb.length()>0) sb.append(", ");
    sb.append("Country=" + countryCodeCriteria.toString());
  }
  if (!labCodeCriteria.isEmpty()) {
    if (sb.length()>0) sb.append(", ");
    sb.append("Lab=" + labCodeCriteria.toString());
  }
  return sb.toString();
}

}; // End LabCriteria
