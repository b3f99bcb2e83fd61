/*
 * Holds one decay-line search hit: dataset, energy, intensity, material, half-life and radiation
 * type, each set only by the constructor. Table views read it column by column through getValueAt,
 * and every cell is read-only because isCellEditable always returns false. getOpenObject turns the
 * same fields into a RelativesRefs that points at the decay datablock and this hit's discrete
 * spectrum.
 */
package janus.database.endf;

import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.search.SearchResult;
import janus.db.RelativesRefs;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;

public class LinesSearchResult implements SearchResult {
  
  public static final long serialVersionUID = 5350643909130537284L;
  
  private DataSetId datasetId;
  
  private double energy;
  
  private double intensity;
  
  private MaterialId materialId;
  
  private double halfLife;
  
  private int radiationType;
  
  public LinesSearchResult(DataSetId datasetId, double energy, double intensity,
    MaterialId materialId, double halfLife, int radiationType) {
    
    this.datasetId = datasetId;
    this.energy = energy;
    this.intensity = intensity;
    this.materialId = materialId;
    this.halfLife = halfLife;
    this.radiationType = radiationType;
    
  } // ctor
  
  public DataSetId getDatasetId() {
    return datasetId;
  } // getDatasetId
  
  public double getEnergy() {
    return energy;
  } // getEnergy
  
  /**
   * Codes 0, 4 and 9 get a label. Any other code falls through to a text that still shows the raw
   * number, so 7 gives "Radiation type = 7".
   */
  public String getFormattedRadiationType() {
    switch(radiationType) {
      case 0:
        return "Gamma";
      case 4:
        return "Alpha";
      case 9:
        return "X-rays";
      default:
        return "Radiation type = " + radiationType;
    }
  } // getFormattedRadiationType

  public double getHalfLife() {
    return halfLife;
  } // getHalfLife
  
  public double getIntensity() {
    return intensity;
  } // getIntensity
  
  public MaterialId getMaterialId() {
    return materialId;
  } // getMaterialId
  
  /**
   * Fixed type, category and datablock ids are combined with this hit's dataset and material, and
   * the radiation type selects the single spectrum id. A new object is built on each call.
   */
  public Object getOpenObject() {
    RelativesRefs result = new RelativesRefs();
    result.setDatatypeId(DataTypeId.RADIO);
    result.setDatasetId(datasetId);
    result.setCategoryId(CategoryId.DECAY);
    result.setMaterialId(materialId);
    result.setDatablockId(MaterialDatablockId.DECAY);
    result.setDataIds(
      new DataId[] {new DecayDiscreteSpectrum.Id(radiationType)});
    return result;
  }
  
  public int getRadiationType() {
    return radiationType;
  }
  
  /**
   * Columns 0 to 5 map to dataset, energy, intensity, radiation label, material and half-life.
   * Energy and intensity are boxed as Double, and column 3 gives the label rather than the raw
   * code. Any other index throws a RuntimeException.
   */
  public Object getValueAt(int columnIndex) {
    switch(columnIndex) {
      case 0:
        return datasetId;
      case 1:
        return new Double(energy);
      case 2:
        return new Double(intensity);
      case 3:
        return getFormattedRadiationType();
      case 4:
        return materialId;
      case 5:
        return new HalfLifeBound(halfLife);
      default:
        throw new RuntimeException(
          this.getClass() + ".getValueAt(" + columnIndex +
          ") : bad value for columnIndex");
    }
  }
  
  public boolean isCellEditable(int columnIndex) { 
    return false; 
  }
}
