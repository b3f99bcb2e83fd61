package janus.database.endf;

import janus.database.search.SearchLookupValues;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of dataset names and material ids offered to a lines search. HashSet drops duplicates by
 * equals and hashCode.
 */
public class LinesSearchLookupValues implements SearchLookupValues {

  public static final long serialVersionUID = 5350643909130537284L;

  // *** BEANS ***

  private Set materials = new HashSet();

  private Set datasets = new HashSet();

  // *** CREATOR ***

  /**
   * Creates a new LinesSearchLookupValues instance (Beans standard).
   */
  public LinesSearchLookupValues() {
    // default constructor
  }



  // *** PUBLIC ***

  /**
   * Adds datasets names known to the search.
   * 
   * @param newDatasets A Set of libraries names (String).
   */
  public void addDatasets(Set newDatasets) {
    // A null argument throws NullPointerException.
    datasets.addAll(newDatasets);
  } // addDatasets



  /**
   * Adds material ids known to the search.
   * 
   * @param newMaterials A Set of material ids (MaterialId).
   */
  public void addMaterials(Set newMaterials) {
    materials.addAll(newMaterials);
  } // addMaterials



  /**
   * Gets the available datasets names in search context.
   *
   * @return A Set of datasets names (String).
   */
  public Set getDatasets() {
    // The live set is returned, so a caller's changes alter this object.
    return datasets;
  } // getDatasets



  /**
   * Gets the available search material ids.
   *
   * @return A Set of material ids (MaterialId).
   */
  public Set getMaterials() {
    return materials;
  } // getMaterials



  /* 
   * @see janus.database.search.SearchLookupValues#unionWith(janus.database.search.SearchLookupValues)
   */
  public SearchLookupValues unionWith(SearchLookupValues other) {
    // A different SearchLookupValues type throws ClassCastException. The result is a new instance,
    // and neither input is modified.
    LinesSearchLookupValues otherLS = (LinesSearchLookupValues) other;
    LinesSearchLookupValues result = new LinesSearchLookupValues();
    result.addMaterials(getMaterials());
    result.addDatasets(getDatasets());
    result.addMaterials(otherLS.materials);
    result.addDatasets(otherLS.datasets);
    return result;
  }

  } // LinesSearchLookupValues
