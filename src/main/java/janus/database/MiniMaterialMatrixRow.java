package janus.database;

import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;
import janus.debug.Assertion;

import java.awt.Point;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Matrix row storing minimaterial info, sorted by N. This class is only used by the MiniMaterialMatrix class.
 */

class MiniMaterialMatrixRow implements Serializable {
  /**
   * Same id value as MiniMaterialMatrix. Stream compatibility depends on it staying unchanged
   * while the fields are unchanged.
   */
  public static final long serialVersionUID = 5350643909130537284L;
  /**
   * Logger for this class
   */
  private static final Logger logger = Logger.getLogger(MiniMaterialMatrixRow.class);

  /**
   * Z value, constant for a row.
   */
  private int Z;

  /**
   * MiniMaterial naturel.
   */
  private MiniMaterial natural;

  /**
   * Isotopes row. Map of (N , MiniMaterial)
   */
  private TreeMap isotopesMap;

  /**
   * NMin, NMax Caching values
   */
  private transient Integer NMin, NMax;

  /**
   * Builds an empty row for the specified Z.
   * @param Z
   *            value
   */
  public MiniMaterialMatrixRow(int Z) {
    this.Z = Z;
    isotopesMap = new TreeMap();
    natural = null;
    NMin = null;
    // The N bounds are cached lazily. Null means they must be recomputed. Being transient, they
    // are also null after deserialization.
    NMax = null;
  }

  /**
   * Creates a range of empty minimaterials, (Z, N)
   * @param nMin
   *            minimum N chart position
   * @param nMax
   *            maximum N chart position
   */
  void addEmptyMiniMaterials(int nMin, int nMax) {
    // Bounds are inclusive. The existing minimaterial at an N is kept, so states set earlier are
    // not lost.
    for (int n = nMin; n <= nMax; n++) {
      Integer N = new Integer(n);
      if (!isotopesMap.containsKey(N)) {
        isotopesMap.put(N, new MiniMaterial(Z, n));
      }
    }
    NMin = null;
    NMax = null;
  }

  /**
   * Returns ChartNMax (Integer.MIN_VALUE if neither isotopes nor natural registered)
   * @return NMax or MIN_VALUE
   */
  public int getChartNMax() {
    if (NMax == null) {
      if (isotopesMap.isEmpty()) {
        if (natural != null) {
          // A row holding only a natural places it on the diagonal. Z=26 gives N min and N max
          // both equal to 26.
          NMax = new Integer(Z);
        } else {
          NMax = new Integer(Integer.MIN_VALUE);
        }
      } else {
        MiniMaterial lastIsotope = (MiniMaterial) isotopesMap.get(isotopesMap.lastKey());
        NMax = new Integer(lastIsotope.getChartN());
      }
    }
    return NMax.intValue();
  }

  /**
   * Returns ChartNMin (Integer.MAX_VALUE if neither isotopes nor natural). Warning: this value is different from the lowest
   * isotope N position when a natural is present.
   * @return NMin or MAX_VALUE
   */
  public int getChartNMin() {
    if (NMin == null) {
      if (isotopesMap.isEmpty()) {
        if (natural != null) {
          // natural only, nmin = z
          NMin = new Integer(Z);
        } else {
          NMin = new Integer(Integer.MAX_VALUE);
        }
      } else {
        MiniMaterial firstIsotope = (MiniMaterial) isotopesMap.get(isotopesMap.firstKey());
        // if natural, this is the next to lower than the first isotope
        if (natural != null) {
          // The natural occupies the slot just before the lowest isotope. A first isotope at N=28
          // gives N min 27.
          NMin = new Integer(firstIsotope.getChartN() - 1);
        } else {
          NMin = new Integer(firstIsotope.getChartN());
        }
      }
    }
    return NMin.intValue();
  }

  /**
   * Returns position in this row as if it was contained in a (Z,N) matrix.
   * @param chartId
   *            = material id
   * @return (N,Z) position in the chart, null if not available
   */
  public Point getChartPosition(ChartableMaterialId chartId) {
    // firstN ends up as the lowest key because the TreeMap iterates in ascending order. Every id
    // of every minimaterial is scanned until a match is found.
    int firstN = Integer.MAX_VALUE;
    Iterator it = isotopesMap.keySet().iterator();
    while (it.hasNext()) {
      Integer N = (Integer) it.next();
      if (firstN == Integer.MAX_VALUE) {
        firstN = N.intValue();
      }
      MiniMaterial minimat = (MiniMaterial) isotopesMap.get(N);
      for (int i = 0; i < minimat.getMaterialsId().length; i++) {
        // minimat.getMaterialsId(): all isotopes id's
        if (minimat.getMaterialsId()[i].equals(chartId)) {
          return new Point(minimat.getChartN(), this.Z);
        }
      }
    }
    if (natural != null) {
      // Only the first id of the natural minimaterial is compared.
      if (natural.getMaterialsId()[0].equals(chartId)) {
        if (firstN == Integer.MAX_VALUE) {
          // no other isotopes use Z
          return new Point(Z, Z);
        } 
          // just before the first isotope
          return new Point(firstN - 1, Z);
        
      } 
        return null;
      
    } 
      // natural == null
      return null;
    
  }

  /**
   * Returns the MiniMaterial located at N.
   * @param chartN
   *            position in the chart
   * @return MiniMaterial at N, null if not registered.
   */
  public MiniMaterial getMiniMaterial(int chartN) {
    Integer N = new Integer(chartN);
    if (isotopesMap.containsKey(N)) {
      return (MiniMaterial) isotopesMap.get(N);
    } else if (natural != null) {
      if (natural.getChartN() == chartN) {
        return natural;
      }
    }
    return null;
  }

  /**
   * Returns the MiniMaterial located at N, creating it if needed.
   * @param n
   *            position in the chart
   * @return MiniMaterial at N
   */
  private MiniMaterial getOrCreateMiniMaterial(int n) {
    Integer N = new Integer(n);
    if (!isotopesMap.containsKey(N)) {
      isotopesMap.put(N, new MiniMaterial(Z, n));
      // The cache is reset only when a new N was actually added.
      NMin = null;
      NMax = null;
    }
    return (MiniMaterial) isotopesMap.get(N);
  }

  /**
   * Returns row Z
   * @return Z
   */
  public int getZ() {
    return Z;
  }

  public int hashCode() {
    // The hash depends only on Z. Equality is not overridden.
    return Z;
  }

  /**
   * Returns the iterator for a chart position NMin->NMax
   * @param NMin
   *            minimum N position
   * @param NMax
   *            maximum N position
   * @return a list iterator
   */
  protected Iterator iterator(int NMin, int NMax) {
    // For example, with bounds 27 to 30 and a first isotope at 28, the natural (slot 27) is listed
    // first. With bounds 28 to 30 it is left out.
    LinkedList linkedList = new LinkedList();
    // get the first position not empty
    Integer N = null;
    for (int n = NMin; n <= NMax; n++) {
      Integer I = new Integer(n);
      if (isotopesMap.containsKey(I)) {
        N = I;
        break;
      }
    }
    // With no isotope inside the bounds, the natural is assumed to sit at N = Z.
    if (N == null) {
      N = new Integer(Z);
    }
    // include natural if possible
    if (natural != null) {
      if ((N.intValue() - 1) >= NMin) {
        // not 100% sure : but could be an existing isotope below
        linkedList.addLast(natural);
      }
    }
    for (int n = NMin; n <= NMax; n++) {
      Integer I = new Integer(n);
      if (isotopesMap.containsKey(I)) {
        linkedList.addLast(isotopesMap.get(I));
      }
    }
    return linkedList.iterator();
  }

  /**
   * Returns a list of ids that match specified arguments. All args can be null.
   * @param materialName
   *            can be null
   * @param materialSymbol
   *            can be null
   * @param Z
   *            can be null
   * @param N
   *            can be null
   * @param A
   *            can be null
   * @return list of materials id that match arguments
   */
  public LinkedList search(String materialName, String materialSymbol, Integer Z, Integer N, Integer A) {
    // An id is kept only when every non-null criterion matches. Names and symbols are compared
    // ignoring case.
    LinkedList result = new LinkedList();
    if (isotopesMap.isEmpty() && natural == null) {
      return result;
    }
    Iterator it = isotopesMap.values().iterator();
    while (it.hasNext()) {
      MiniMaterial mini = (MiniMaterial) it.next();
      ChartableMaterialId[] ids = mini.getMaterialsId();
      for (int i = 0; i < ids.length; i++) {
        boolean match = true;
        if (materialName != null && !materialName.equalsIgnoreCase(ids[i].getName())) {
          match = false;
        }
        if (materialSymbol != null && !materialSymbol.equalsIgnoreCase(MaterialId.getSymbolFromZ(ids[i].getZ()))) {
          match = false;
        }
        if (Z != null && Z.intValue() != ids[i].getZ()) {
          match = false;
        }
        if (ids[i] instanceof IsotopeMaterialId) {
          IsotopeMaterialId isoId = (IsotopeMaterialId) ids[i];
          if (N != null && N.intValue() != isoId.getN()) {
            match = false;
          }
          if (A != null && A.intValue() != isoId.getA()) {
            match = false;
          }
        }
        if (ids[i] instanceof NaturalMaterialId) {
          logger.error("Isotope minimaterial contains natural(s) ids !");
        }
        if (match) {
          result.add(ids[i]);
        }
      }
    }
    // natural minimat
    if (natural != null) {
      ChartableMaterialId[] ids = natural.getMaterialsId();
      for (int i = 0; i < ids.length; i++) {
        boolean match = true;
        if (materialName != null && !materialName.equalsIgnoreCase(ids[i].getName())) {
          match = false;
        }
        if (materialSymbol != null && !materialSymbol.equalsIgnoreCase(MaterialId.getSymbolFromZ(ids[i].getZ()))) {
          match = false;
        }
        if (Z != null && Z.intValue() != ids[i].getZ()) {
          match = false;
        }
        if (ids[i] instanceof IsotopeMaterialId) {
          logger.error("Natural minimaterial contains isotope(s) ids !");
        }
        if (ids[i] instanceof NaturalMaterialId) {
          // A natural has no N or A, so giving either one excludes it.
          if ((N != null) || (A != null)) {
            match = false;
          }
        }
        if (match) {
          result.add(ids[i]);
        }
      }
      return result;
    } 
      return result;
    
  }

  /**
   * Sets a new minimaterialstate to the row. State's Z must equal this row's Z. If state is natural, it becomes the natural
   * minimaterial, else the minimaterialstate is located at N.
   * @param newMiniMaterialState
   *            = the MiniMaterialState
   */
  public void setMiniMaterialState(MiniMaterialState newMiniMaterialState) {
    Assertion.verifyClass(newMiniMaterialState.getMaterialId(), ChartableMaterialId.class);
    // Precondition: the id must be chartable and carry this row's Z.
    Assertion.verify(newMiniMaterialState.getMaterialId().getZ() == Z, "addMiniMaterialState : Z don't match");

    if (newMiniMaterialState.getMaterialId() instanceof NaturalMaterialId) {
      // Each natural state replaces the whole natural minimaterial, so states set on the earlier
      // natural are discarded.
      natural = new MiniMaterial(Z);
      natural.setMiniMaterialState(newMiniMaterialState);
      // The natural's position depends on the isotopes present when it is set.
      updateNPositions();
      NMin = null;
      NMax = null;
    } else {
      // including AEI
      int N = ((IsotopeMaterialId) newMiniMaterialState.getMaterialId()).getN();
      // The minimaterial at N is created on demand, so setting a state also registers the
      // position.
      MiniMaterial minimaterial = getOrCreateMiniMaterial(N);
      minimaterial.setMiniMaterialState(newMiniMaterialState);
      NMin = null;
      NMax = null;
    }
  }

  /**
   * Returns a readable representation of the row.
   * @return the representation
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    Iterator it = isotopesMap.keySet().iterator();
    while (it.hasNext()) {
      Integer N = (Integer) it.next();
      buffer.append(N.toString() + " ");
    }
    return buffer.toString();
  }

  /**
   * Updates natural's N position.
   */
  private void updateNPositions() {
    if (natural == null) {
      return;
    }
    if (isotopesMap.isEmpty()) {
      // default place = on diag.
      natural.setChartN(Z);
    } else {
      MiniMaterial firstIsotope = (MiniMaterial) isotopesMap.get(isotopesMap.firstKey());
      natural.setChartN(firstIsotope.getChartN() - 1);
    }
  }
}
