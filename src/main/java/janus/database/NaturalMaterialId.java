package janus.database;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This file contains the representation of a Natural Material Id
 */

public class NaturalMaterialId extends ChartableMaterialId {

  static public final long serialVersionUID = 5350643909130537284L;

  /**
   * Constructor
   * @param value: Charge number
   */
  public NaturalMaterialId(int value) {
    super(value);
  }

  /** {@inheritDoc} */
  public int compareToSameClass( MaterialId idValue) {
    int result = 0;
    NaturalMaterialId nma = (NaturalMaterialId)idValue;
    // Only the charge number takes part in ordering. The cast assumes the caller has already
    // matched the class. A negative result means this Z is smaller.
    if( Z!=nma.Z) result = Z - nma.Z;
    return result;
  }
  
  /** {@inheritDoc} */
  public int getClassOrder() {
    return 3;
  }
  
  /** {@inheritDoc} */
  public String getLongName() {

    StringBuffer longName = new StringBuffer();

    String name = MaterialId.getNameFromZ(Z);
    longName.append( name);
    longName.append(" natural");
    return( longName.toString());
  }

  /** {@inheritDoc} */
  public String getSpecificSymbol() {

    StringBuffer symbol = new StringBuffer();
    symbol.append(MaterialId.getSymbolFromZ(Z));
    // The suffix marks the natural element: if getSymbolFromZ gives "Fe", the result is "FeNat".
    symbol.append("Nat");

    return( symbol.toString());
  }

  /** {@inheritDoc} */
  public int getType() {
    // type code of natural materials
    return 1;
  }

  /**
   * Computes a hashcode for the object.
   * @return value of the hashcode
   */
  public int hashCode() {
    // The hash depends only on Z, like compareToSameClass. 3^6 = 729, so Z = 26 hashes to 18954.
    return 3*3*3*3*3*3 * Z;
  }
  
  /** {@inheritDoc} */
  public void streamSave(DataOutputStream dos) throws IOException
  {
  }
  
  /**
   * @return a concise string describing the object
   */
  public String toShortString()
  {
    return getSpecificSymbol();
  }

  /**
   * @return a string describing the object
   */
  public String toString() {
    return getSpecificSymbol();
  }

}
