package janus.database.endf;

import janus.database.search.DatasetCriteria;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;

public class LinesSearchParameters implements SearchParameters {

  /**
   * Search all lines (no selection on particle).
   */
  public static final int SEARCH_ALL_LINES = 0;

  /**
   * Search alpha lines only.
   */
  public static final int SEARCH_ALPHA_LINES = 1;

  /**
   * Search photon lines only.
   */
  public static final int SEARCH_PHOTONS_LINES = 2;

  // *** BEANS ***

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * Search criteria for datasets.
   */
  private DatasetCriteria datasetCriteria;

  /**
   * Search type (see constants).
   */
  private int type = 0;

  /**
   * Search criteria for lines energy.
   */
  private DoubleCriteria energyCriteria = new DoubleCriteria();

  /**
   * Search criteria for lines intensity.
   */
  private DoubleCriteria intensityCriteria = new DoubleCriteria();

  /**
   * Search criteria for half-life.
   */
  private DoubleCriteria halfLifeCriteria = new DoubleCriteria();

  /**
   * Seach criteria for nuclide id.
   */
  private MaterialIdCriteria materialIdCriteria = new MaterialIdCriteria();

  // *** CREATOR ***

  public LinesSearchParameters() {
    // The other criteria are created at their declarations. Every criteria field starts non-null.
    datasetCriteria = new DatasetCriteria();
  }



  // *** OVERRIDES ***

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object o) {
    if(o == this) return true;
    if(!(o instanceof LinesSearchParameters)) return false;
    LinesSearchParameters other = (LinesSearchParameters) o;
    // Compares all six fields. A null criteria passed to a setter makes this method, hashCode,
    // isEmpty and toString throw NullPointerException.
    return
      datasetCriteria.equals(other.datasetCriteria) &&
      energyCriteria.equals(other.energyCriteria) &&
      halfLifeCriteria.equals(other.halfLifeCriteria) &&
      intensityCriteria.equals(other.intensityCriteria) &&
      materialIdCriteria.equals(other.materialIdCriteria) &&
      type == other.type;
  } // equals



  public DatasetCriteria getDatasetCriteria() {
    return datasetCriteria;
  } // getDatasetCriteria



  public DoubleCriteria getEnergyCriteria() {
    return energyCriteria;
  } // getEnergyCriteria



  public DoubleCriteria getHalfLifeCriteria() {
    return halfLifeCriteria;
  }



  public DoubleCriteria getIntensityCriteria() {
    return intensityCriteria;
  } // getIntensityCriteria



  public MaterialIdCriteria getMaterialIdCriteria() {
    return materialIdCriteria;
  } // getMaterialIdCriteria



  public SearchType getSearchType() {
    return SearchType.DECAYLINES;
  }



  /**
   * @return int The type of lines to search
   * (either {@link #SEARCH_ALL_LINES}, {@link #SEARCH_ALPHA_LINES}, or
   * {@link #SEARCH_PHOTONS_LINES}).
   */
  public int getType() {
    return type;
  }



  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Uses the same fields as equals, so equal parameters hash equally. The field order here does
    // not need to match equals.
    int result = 0;
    result = 27 * result + datasetCriteria.hashCode();
    result = 27 * result + type;
    result = 27 * result + energyCriteria.hashCode();
    result = 27 * result + intensityCriteria.hashCode();
    result = 27 * result + halfLifeCriteria.hashCode();
    result = 27 * result + materialIdCriteria.hashCode();
    return result;
  } // hashCode



  /**
   * A type other than SEARCH_ALL_LINES alone makes the parameters non-empty.
   */
  public boolean isEmpty() {
    return
      datasetCriteria.isEmpty() &&
      energyCriteria.isEmpty() &&
      halfLifeCriteria.isEmpty() &&
      intensityCriteria.isEmpty() &&
      materialIdCriteria.isEmpty() &&
      type == SEARCH_ALL_LINES;
  } // isEmpty



  /**
   * @param newDatasetCriteria The new DatasetCriteria value to set.
   */
  public void setDatasetCriteria(DatasetCriteria newDatasetCriteria) {
    datasetCriteria = newDatasetCriteria;
  } // setDatasetCriteria



  /**
   * @param newEnergyCriteria The new energyCriteria value to set.
   */
  public void setEnergyCriteria(DoubleCriteria newEnergyCriteria) {
    energyCriteria = newEnergyCriteria;
  } // setEnergyCriteria



  /**
   * @param newHalfLifeCriteria The new halfLifeCriteria value to set.
   */
  public void setHalfLifeCriteria(DoubleCriteria newHalfLifeCriteria) {
    halfLifeCriteria = newHalfLifeCriteria;
  } // setHalfLifeCriteria



  /**
   * @param newIntensityCriteria The new intensityCriteria value to set.
   */
  public void setIntensityCriteria(DoubleCriteria newIntensityCriteria) {
    intensityCriteria = newIntensityCriteria;
  } // setIntensityCriteria



  /**
   * @param newMaterialIdCriteria The new materialIdCriteria value to set.
   */
  public void setMaterialIdCriteria(MaterialIdCriteria newMaterialIdCriteria) {
    materialIdCriteria = newMaterialIdCriteria;
  } // setMaterialIdCriteria



  /**
   * @param newType The new type value to set (should be one of
   * the type constants).
   */
  public void setType(int newType) {
    // The value is not checked. toString prefixes only the alpha and photon constants.
    type = newType;
  } // setType



  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();

    // type
    switch(type) {
      case SEARCH_ALPHA_LINES:
        sb.append("[Alpha lines] ");
        break;
      case SEARCH_PHOTONS_LINES:
        sb.append("[Photons] ");
        break;
    }

    // Every part after the first one written is preceded by ", ".
    boolean putComma = false;

    // material id criteria
    if(!materialIdCriteria.isEmpty()) {
      if(putComma) {
        sb.append(", ");
      }
      putComma = true;
      sb.append(materialIdCriteria.toString());
    }

    // Data sets
    if(!datasetCriteria.isEmpty()) {
      if(putComma) {
        sb.append(", ");
      }
      putComma = true;
      sb.append("Evaluation=");
      sb.append(datasetCriteria.toString());
    }

    // energy
    if(!energyCriteria.isEmpty()) {
      if(putComma) {
        sb.append(", ");
      }
      putComma = true;
      sb.append(energyCriteria.toString("E"));
    }

    // intensity
    if(!intensityCriteria.isEmpty()) {
      if(putComma) {
        sb.append(", ");
      }
      putComma = true;
      sb.append(intensityCriteria.toString("I"));
    }

    // half-life
    if(!halfLifeCriteria.isEmpty()) {
      if(putComma) {
        sb.append(", ");
      }
      putComma = true;
      sb.append(halfLifeCriteria.toString("half-life"));
    }

    return sb.toString();

  }

} // LinesSearchParameters
