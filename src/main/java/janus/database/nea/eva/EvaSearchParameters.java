/*
 * Carries the optional criteria of an EVA search as a mutable bean, with one private field, getter
 * and setter for each EVA column, such as library, material, Z, A, excitation level and the MF/MT
 * numbers. Every field starts null, and the numeric ones are boxed Integer, so an unset criterion
 * stays distinct from a value of 0. getSearchType reports SearchType.EVA, matching
 * EvaSearch.getType, and EvaSearch.search casts the parameters it receives to this class.
 */
package janus.database.nea.eva;

import janus.database.search.SearchParameters;
import janus.database.search.SearchType;

/**
 *  EVA search parameters
 */
public class EvaSearchParameters implements SearchParameters
{
  /**
    * Serial version UID
    */
  public final static long serialVersionUID = 5350643909130537284L;

  /**
   * Null in any field means its setter has not been called or was passed null.
   */
  private String libraryName = null;
  /**
    * lib_ver_no
    */
  private Integer libVerNo = null;
  /**
    * lib_rel_No
    */
  private Integer libRelNo = null;

  /**
   * category code
    */
  private String categoryCode = null;

  /**
    * material_no
    */
  private Integer materialNo = null;

  /**
    *  Z number
    */
  private Integer zNo = null;

  /**
    *  A number
    */
  private Integer isoNo = null;
  /**
    *    exciation level code
    *    values can be : 'G', 'M', 'N'
    */
  private String excLevCode = null;


  /**
    *   EVA project code
    */
  private String projecCode = null;

  /**
    *  Processing code name
    */
  private String processName = null;

  /**
    * Parameter name
    */
  private String parameterName = null;

  /**
   * Modifier name
   */
  private String modifierName = null;

  /**
   * Constituent particle code
   */
  private String consPartCode = null;


  /**
   * Number of records
   */
  private Integer noRecs = null;

  /**
   * MF number
   */
  private Integer mfNo = null;

  /**
   * MT number
   */
  private Integer mtNo = null;

  /**
   * ipart_no
   */
  private Integer ipartNo = null;

  public String getCategoryCode()
  {
    return categoryCode;
  }

  public String getConsPartCode()
  {
    return consPartCode;
  }

  public String getExcLevCode()
  {
    return excLevCode;
  }

  public Integer getIpartNo()
  {
    return ipartNo;
  }

  public Integer getIsoNo()
  {
    return isoNo;
  }

  public String getLibraryName()
  {
    return libraryName;
  }

  public Integer getLibRelNo()
  {
    return libRelNo;
  }

  public Integer getLibVerNo()
  {
    return libVerNo;
  }

  public Integer getMaterialNo()
  {
    return materialNo;
  }

  public Integer getMfNo()
  {
    return mfNo;
  }

  public String getModifierName()
  {
    return modifierName;
  }

  public Integer getMtNo()
  {
    return mtNo;
  }

  public Integer getNoRecs()
  {
    return noRecs;
  }

  public String getParameterName()
  {
    return parameterName;
  }

  public String getProcessName()
  {
    return processName;
  }

  public String getProjecCode()
  {
    return projecCode;
  }

  /**
   * A fixed value, whatever the fields hold.
   */
  public SearchType getSearchType()
  {
    return SearchType.EVA;
  }

  public Integer getZNo()
  {
    return zNo;
  }

  public boolean isEmpty()
  {
    return true;
  }

  /**
   * Setters store what they receive without checks, so passing null returns a criterion to unset.
   */
  public void setCategoryCode(String newCategoryCode)
  {
    categoryCode = newCategoryCode;
  }

  public void setConsPartCode(String newConsPartCode)
  {
    consPartCode = newConsPartCode;
  }

  /**
   * Stored as given; the G, M, N rule in the field comment is not enforced here, whereas
   * EvaMaterialId rejects any other code.
   */
  public void setExcLevCode(String newExcLevCode)
  {
    excLevCode = newExcLevCode;
  }

  public void setIpartNo(Integer newIpartNo)
  {
    ipartNo = newIpartNo;
  }

  /**
   * EvaMaterialId treats an iso_no of 0 as a natural element rather than an isotope.
   */
  public void setIsoNo(Integer newIsoNo)
  {
    isoNo = newIsoNo;
  }

  public void setLibraryName(String newLibraryName)
  {
    libraryName = newLibraryName;
  }

  public void setLibRelNo(Integer newLibRelNo)
  {
    libRelNo = newLibRelNo;
  }

  public void setLibVerNo(Integer newLibVerNo)
  {
    libVerNo = newLibVerNo;
  }

  public void setMaterialNo(Integer newMaterialNo)
  {
    materialNo = newMaterialNo;
  }

  public void setMfNo(Integer newMfNo)
  {
    mfNo = newMfNo;
  }

  public void setModifierName(String newModifierName)
  {
    modifierName = newModifierName;
  }

  public void setMtNo(Integer newMtNo)
  {
    mtNo = newMtNo;
  }

  public void setNoRecs(Integer newNoRecs)
  {
    noRecs = newNoRecs;
  }

  public void setParameterName(String newParameterName)
  {
    parameterName = newParameterName;
  }

  public void setProcessName(String newProcessName)
  {
    processName = newProcessName;
  }

  public void setProjecCode(String newProjecCode)
  {
    projecCode = newProjecCode;
  }

  public void setZNo(Integer newZNo)
  {
    zNo = newZNo;
  }
}
