package janus.database.search;

import janus.data.cinda.SpecialCindaMaterialId;
import janus.database.CompoundMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

/**
   <P>Stores criteria on material identifiers.
   <P><B>The class does NOT implement the interface Cloneable.</B>
   @see SearchCriteria, Search
 *
 */


public class MaterialIdCriteria implements SearchCriteria {

  public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * A null field places no restriction. A, natural and compoundCode are alternatives: setA(int),
	 * setNatural() and setCompoundCode clear the other two, but the Integer and Boolean setters do
	 * not.
	 */
	private Integer Z, A, state;
	private Boolean natural;
	private String compoundCode;


/** Constructs an empty criteria. */
public MaterialIdCriteria() {
  Z = null;
  A = null;
  state = null;
  natural = null;
  compoundCode = null;
}
/** Constructs a criteria for material Id from a material id object.
  * The isotope state is not kept.
  */
public MaterialIdCriteria(MaterialId materialId) {
  // Starts empty; a SpecialCindaMaterialId or any other type adds nothing, leaving a criteria that
  // matches every natural, isotope and compound id.
  this();
  if (materialId instanceof IsotopeMaterialId) {
     IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;
     setZ(isoId.getZ());
     setA(isoId.getA());
  }
  else if (materialId instanceof CompoundMaterialId) {
     CompoundMaterialId compoundId = (CompoundMaterialId) materialId;
     setZ(compoundId.getZ());
     setCompoundCode(compoundId.getCompoundCode());
  }
  else if (materialId instanceof NaturalMaterialId) {
     NaturalMaterialId natId = (NaturalMaterialId) materialId;
     setZ(natId.getZ());
     setNatural();
  }
  else if (materialId instanceof SpecialCindaMaterialId) {
  }
}
/** Returns true is the id is compound and matches the criteria. */
private boolean compoundIdMatch(CompoundMaterialId id) {
  // Any A, state or natural restriction rules out compound ids; the compound code is compared
  // ignoring case.
  if (Z!=null && id.getZ()!=Z.intValue()) return false;
  if (A!=null) return false;
  if (state!=null) return false;
  if (natural!=null) return false;
  if (compoundCode!=null && !compoundCode.equalsIgnoreCase(id.getCompoundCode())) return false;
  return true;
}
/** Creates a criteria from a material id, keeping the isotope state
*   if keepState is true.
*/
public static MaterialIdCriteria createWith(MaterialId materialId, boolean keepState) {
  // Same as the MaterialId constructor, except the isotope state is copied when keepState is true.
  MaterialIdCriteria result = new MaterialIdCriteria();
  if (materialId instanceof IsotopeMaterialId) {
     IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;
     result.setZ(isoId.getZ());
     result.setA(isoId.getA());
     if (keepState) result.setState(isoId.getState());
  }
  else if (materialId instanceof CompoundMaterialId) {
     CompoundMaterialId compoundId = (CompoundMaterialId) materialId;
     result.setZ(compoundId.getZ());
     result.setCompoundCode(compoundId.getCompoundCode());
  }
  else if (materialId instanceof NaturalMaterialId) {
     NaturalMaterialId natId = (NaturalMaterialId) materialId;
     result.setZ(natId.getZ());
     result.setNatural();
  }
  else if (materialId instanceof SpecialCindaMaterialId) {
  }
  return result;
}
/** Tests the equality of currently stored criteria with another object
 *  (only if this one is an object of class MaterialIdCriteria). */
public boolean equals(Object o) {
	if (o==this) return true;
	if (!(o instanceof MaterialIdCriteria)) return false;
	MaterialIdCriteria other = (MaterialIdCriteria) o;
  return ((A==null)?(other.A==null):(A.equals(other.A))) &&
         ((Z==null)?(other.Z==null):(Z.equals(other.Z))) &&
         ((state==null)?(other.state==null):(state.equals(other.state))) &&
         ((natural==null)?(other.natural==null):(natural.equals(other.natural))) &&
         ((compoundCode==null)?(other.compoundCode==null):(compoundCode.equals(other.compoundCode)));
}
/** Returns the value of A criteria. */
public Integer getA() {
	return A;
}
/** Returns the value of compound code criteria. */
public String getCompoundCode() {
	return compoundCode;
}
/** Returns the natural element criteria. */
public Boolean getNatural() {
	return natural;
}
/** Returns the state of the isotope. */
public Integer getState() {
	return state;
}
/** Returns the value of Z criteria. */
public Integer getZ() {
	return Z;
}
/** Calculates the hash code of this object. */
public int hashCode() {
	int result = 0;
  // A null field still multiplies by 27, so position matters: Z=26 alone gives 26*27*27*27 =
  // 511758.
  result = (A==null)?result*27:result*27 + A.hashCode();
  result = (Z==null)?result*27:result*27 + Z.hashCode();
  result = (state==null)?result*27:result*27 + state.hashCode();
  result = (natural==null)?result*27:result*27 + natural.hashCode();
  result = (compoundCode==null)?result*27:result*27 + compoundCode.hashCode();
	return result;
}
/** Indicates whether the criteria is empty. */
public boolean isEmpty() {
	return (A==null && Z==null && state==null && natural==null && compoundCode==null);
}
/** Returns true is the id is isotope and matches the criteria. */
private boolean isotopeIdMatch(IsotopeMaterialId id) {
  // Z, A and state must equal the id's values when set; a natural or compound restriction rules
  // out isotopes.
  if (Z!=null && id.getZ()!=Z.intValue()) return false;
  if (A!=null && id.getA()!=A.intValue()) return false;
  if (state!=null && id.getState()!=state.intValue()) return false;
  if (natural!=null) return false;
  if (compoundCode!=null) return false;
  return true;
}
/** Tests a material id object against the criteria. */
public boolean materialIdMatch(MaterialId id) {
  // Type 1 is natural, 2 isotope, 3 compound; the casts rely on getType agreeing with the class,
  // and other types throw.
  switch (id.getType()) {
    case 1 :
      // Natural object
      return naturalIdMatch((NaturalMaterialId)id);
    case 2 :
      // Isotope object
      return isotopeIdMatch((IsotopeMaterialId)id);
    case 3 :
      // Compound object
      return compoundIdMatch((CompoundMaterialId)id);
    default :
      throw new RuntimeException("Unexpected id : " + id);
  }
}
/** Returns true is the id is natural and matches the criteria. */
private boolean naturalIdMatch(NaturalMaterialId id) {
  if (Z!=null && id.getZ()!=Z.intValue()) return false;
  if (A!=null) return false;
  if (state!=null) return false;
  // natural set to FALSE rejects every natural id; TRUE or null accepts them.
  if (natural!=null && !natural.booleanValue()) return false;
  if (compoundCode!=null) return false;
  return true;
}
public void setA(int a) {
  A = new Integer(a);
  natural = null;
  compoundCode = null;
}
public void setA(Integer newA) {
	A = newA;
}
/** Parse a string and set value to A criteria.
 *  The string can be a value integer or NAT for natural elements or a compound code. */
public boolean setAString(String AStr) {
  String AStrTrim = AStr.trim();
  // All three alternatives are cleared first, so a failed parse leaves them all null.
  A = null; compoundCode = null; natural = null;
  try {
    A = new Integer(AStrTrim);
    // A of 0 stands for the natural element: "0" sets natural TRUE and leaves A null.
    if (A.intValue()==0) {
      A = null; natural = new Boolean(true);
    }
    return true;
  }
  catch (NumberFormatException e) {
    A = null;
    // "NAT" in any case means natural; any other three-character text is taken as a compound code;
    // other text returns false.
    if (AStrTrim.equalsIgnoreCase("NAT"))
      natural = Boolean.TRUE;
    else if (AStrTrim.length()==3)
      compoundCode = AStrTrim;
    else
      return false;
    return true;
  }
}
/** Set the compound code. */
public void setCompoundCode(String code) {
  A = null; natural = null; compoundCode = code;
}
public void setNatural() {
	A = null; natural = Boolean.TRUE; compoundCode = null;
}
public void setNatural(Boolean newNatural) {
	natural = newNatural;
}
public void setState(int s) {
  state = new Integer(s);
}
public void setState(Integer newState) {
  state = newState;
}
/** Parse a string and set value to state criteria. */ 
public boolean setStateString(String stateStr) {
  String stateStrTrim = stateStr.trim();
  // Cleared first, so unparsable text leaves no state restriction and returns false.
  state = null;
  try {
    state = new Integer(stateStrTrim);
    return true;
  }
  catch (NumberFormatException e) {
    state = null;
    return false;
  }
}
public void setZ(int z) {
	Z = new Integer(z);
}
public void setZ(Integer newZ) {
	Z = newZ;
}
/** Parse a string and set value to Z criteria.
 *  The string can be a value integer or a element symbol or
 * a element name. */
public boolean setZString(String ZStr) {
  String ZStrTrim = ZStr.trim();
  // Tried in order: integer, element symbol, element name; a negative lookup result means not
  // found, and Z stays null.
  Z = null;
  try {
    Z = new Integer(ZStrTrim);
    return true;
  }
  catch (NumberFormatException e) {
    Z = null;
    if(MaterialId.getZFromSymbol(ZStrTrim)>=0) {
      Z = new Integer(MaterialId.getZFromSymbol(ZStrTrim));
      return true;
    }
    if(MaterialId.getZFromName(ZStrTrim)>=0) {
      Z = new Integer(MaterialId.getZFromName(ZStrTrim));
      return true;
    }
    return false;
  }
}
/**
 * Each set field adds a trailing space, e.g. "Z=26 A=56 "; an empty criteria gives "".
 */
public String toString() {
  StringBuffer sb = new StringBuffer();
  if (Z != null) sb.append("Z=" + Z + " ");
  if (A != null) sb.append("A=" + A + " ");
  if (state != null) sb.append("state=" + state + " ");
  if (natural != null) sb.append("natural=" + natural + " ");
  if (compoundCode != null) sb.append("compound=" + compoundCode + " ");
  return sb.toString();
}


}; // End MaterialIdCriteria
