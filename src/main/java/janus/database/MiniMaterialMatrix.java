package janus.database;

import janus.database.minimaterials.DecayMiniMaterialState;
import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.RadioactiveMiniMaterialState;
import janus.format.endf.data.decay.DecayMode;
import janus.format.endf.problems.ENDF_Exception;
import janus.tools.ColorToolbox;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Matrix storing minimaterial information, sorted by Z and N.
 */
public class MiniMaterialMatrix implements Serializable {

  /**
   * This value also appears in MiniMaterialMatrixRow. Serialized matrices stay readable only while
   * the class shape matches this id.
   */
  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger(MiniMaterialMatrix.class);

  /**
   * Resource prefix.
   */
  private static final String RESOURCE_PREFIX = "z";

  /**
   * Resource suffix.
   */
  private static final String RESOURCE_SUFFIX = ".c";

  /**
   * Type of special matrix : empty matrix (all materials found in resource file)
   */
  private static final int SPECIAL_EMPTY = 0;

  /**
   * Type of special matrix : test matrix (virtual minimaterials out of chart limits)
   */
  private static final int SPECIAL_TEST = 1;

  /**
   * Type of special matrix : AEI
   */
  private static final int SPECIAL_AEI = 2;

  /**
   * Empty matrix.
   */
  public static final MiniMaterialMatrix EMPTY_MATRIX = new MiniMaterialMatrix(SPECIAL_EMPTY);

  /**
   * Rows. Map of (Z , MiniMaterialMatrixRow)
   */
  protected TreeMap rows;

  /**
   * Minimum position.
   */
  protected Point min;

  /**
   * Maximum position.
   */
  protected Point max;

  /**
   * Creates a MiniMaterialMatrix built from resource file.
   */
  public MiniMaterialMatrix() {
    logger.debug("constructor MiniMaterialMatrix()");
    // Bounds are cleared after loading, so the first getMin or getMax call computes them from the
    // loaded rows.
    create();
    min = null;
    max = null;
  }

  /**
   * Creates a physical (fake) matrix:
   * <li>empty 
   * <li>test 
   * <li>aei
   */
  private MiniMaterialMatrix(int specialCode) {
    logger.debug("constructor MiniMaterialMatrix(" + specialCode + ")");
    min = null;
    max = null;
    switch (specialCode) {
      case SPECIAL_EMPTY:
        createEmptyMatrix();
        break;
      case SPECIAL_TEST:
        createTestMatrix();
        break;
      case SPECIAL_AEI:
        createAEIMatrix();
        break;
      default:
        // Only the three SPECIAL_ codes are accepted. Any other value fails at construction.
        throw new RuntimeException("Unknown special matrix");
    }
  }

  /**
   * Adds an empty minimaterial(s) to the matrix.
   * 
   * @param z
   *            Z value
   * @param minN
   *            minimum N value
   * @param maxN
   *            maximum N value
   */
  private void addEmptyMiniMaterials(int z, int minN, int maxN) {
    Integer Z = new Integer(z);
    // Any new row or position can move the bounds, so the cached min and max are dropped before
    // changing rows.
    min = null;
    max = null;
    MiniMaterialMatrixRow row;
    if (!rows.containsKey(Z)) {
      row = new MiniMaterialMatrixRow(z);
      rows.put(Z, row);
    } else {
      row = (MiniMaterialMatrixRow) rows.get(Z);
    }
    // If minN is greater than maxN, nothing is added. Positions that already exist keep their
    // minimaterial and its states.
    row.addEmptyMiniMaterials(minN, maxN);
  }

  /**
   * Creates matrix from resources.
   */
  private void create() {
    logger.debug("create()");
    createEmptyMatrix();
  }

  /**
   * Creates the AEI matrix from an image, each pixel color giving a half life.
   */
  private void createAEIMatrix() {
    logger.debug("createAEIMatrix()");
    // The map is created before loading the image, so an interrupted or failed load leaves an
    // empty matrix rather than a null map.
    rows = new TreeMap();
    Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/aei.gif"));
    MediaTracker tracker = new MediaTracker(new JPanel());
    tracker.addImage(image, 1);
    try {
      // Toolkit.getImage loads asynchronously. Without this wait, the width, height and pixels may
      // not be available yet.
      tracker.waitForID(1);
    } catch (InterruptedException e) {
      logger.error("interrupted waiting for image !");
      return;
    }
    int w = image.getWidth(null);
    int h = image.getHeight(null);
    int[] pixels = new int[w * h];
    PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
    try {
      pg.grabPixels();
    } catch (InterruptedException e) {
      logger.error("interrupted waiting for pixels!");
      return;
    }
    // An aborted grab leaves the pixel array incomplete, so no rows are built from it.
    if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
      logger.error("image fetch aborted or errored");
      return;
    }
    // This array runs in parallel with halfLifes: index i of one matches index i of the other.
    // Both must keep the same length and order.
    final Color[] palette = new Color[] {
        new Color(200, 100, 0), Color.red, Color.orange, Color.yellow, Color.green, Color.blue, Color.magenta, Color.black,
        Color.white, Color.lightGray};
    // Black maps to an infinite half life, which is treated as having no decay modes. White and
    // light gray map to NaN. Light gray (index 9) marks an empty position.
    final double[] halfLifes = new double[] {
        0.0005, 0.5, 60, 200, 7200, 172800.0, 4.2336E10, Double.POSITIVE_INFINITY,
        Double.NaN,
        Double.NaN};
    for (int y = 0; y < h; y++) {
      // Image rows are flipped so that Z grows upward. With a 100-pixel-high image, y=0 gives
      // Z=100 and y=99 gives Z=1. N is the pixel column, starting at 0.
      int z = h - y;
      Integer Z = new Integer(z);
      MiniMaterialMatrixRow row = new MiniMaterialMatrixRow(z);
      rows.put(Z, row);
      for (int x = 0; x < w; x++) {
        int n = x;
        int pixel = pixels[y * w + x];
        int alpha = ((pixel >> 24) & 0xff);
        int red = ((pixel >> 16) & 0xff);
        int green = ((pixel >> 8) & 0xff);
        int blue = (pixel & 0xff);
        Color c1 = new Color(red, green, blue);
        double ecart = 2.0;
        int iColor = 0;
        // The search picks the nearest palette color. Because the comparison is strict, a tie
        // keeps the lower palette index.
        ecart = ColorToolbox.computeVariation(c1, palette[0]);
        for (int i = 1; i < palette.length; i++) {
          Color c2 = palette[i];
          if (ColorToolbox.computeVariation(c1, c2) < ecart) {
            ecart = ColorToolbox.computeVariation(c1, c2);
            iColor = i;
          }
        }
        int parity = 0;
        double spin = 0.0;
        double halfLife = halfLifes[iColor];
        double M = 0.0;
        double eEx = 0.0;
        DecayMode[] decayModes = null;
        // Only an infinite half life gets no decay modes. Every other color, including NaN, gets
        // one default mode.
        if (Double.isInfinite(halfLife)) {
          decayModes = null;
        } else {
          try {
            decayModes = new DecayMode[] {
              new DecayMode(1.0, 0., 1., 0., 1., 0.)
            };
          } catch (ENDF_Exception e) {
            // If the mode cannot be built, decayModes stays null and the state is still created.
            logger.error("decayModes", e);
          }
        }
        // Every image position is built as state 0 of the isotope.
        ChartableMaterialId materialId = new IsotopeMaterialId(z, n, 0);
        RadioactiveMiniMaterialState newState = new DecayMiniMaterialState(materialId, parity, spin, halfLife, M, eEx, decayModes);
        // For empty positions, the state built above is discarded and only an empty minimaterial
        // is registered.
        if (iColor == 9) {
          // light gray pixel: empty position
          row.addEmptyMiniMaterials(n, n);
        } else {
          row.setMiniMaterialState(newState);
        }
      }
    }
  }

  /**
   * Creates an empty matrix (no minimaterials but ids filled).
   */
  private void createEmptyMatrix() {
    logger.debug("createEmptyMatrix()");
    min = null;
    max = null;
    rows = new TreeMap();
    // Keys must look like prefix + Z + suffix. The value is a comma-separated list of single N
    // values or "min-max" ranges. For example, "z26.c" = "28-30,32" registers N 28, 29, 30 and 32
    // in row 26. Other keys are ignored.
    ResourceBundle materialsCommonIsotopes = ResourceBundle.getBundle("materials");
    Enumeration keys = materialsCommonIsotopes.getKeys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      if (key.startsWith(RESOURCE_PREFIX) && key.endsWith(RESOURCE_SUFFIX)) {
        // ok, key used
        // get Z
        String strZ = key.substring(RESOURCE_PREFIX.length(), key.indexOf(RESOURCE_SUFFIX));
        try {
          // If Z does not parse, the whole key is skipped (see the outer catch). A bad N token
          // skips only that token.
          int z = Integer.parseInt(strZ);
          // value = list of isotopes states
          String strIsotopes = materialsCommonIsotopes.getString(key);
          // splitting
          StringTokenizer tokenizer = new StringTokenizer(strIsotopes, ",");
          while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Only a dash after the first character counts as a range. A leading minus, as in
            // "-5", is parsed as a single negative N. "-5-3" also takes this single-value path and
            // fails to parse.
            if (token.indexOf("-") > 0) {
              // range of N isotopes
              try {
                int iSeparator = token.indexOf("-");
                String strNMin = token.substring(0, iSeparator);
                String strNMax = token.substring(iSeparator + 1);
                int nMin = Integer.parseInt(strNMin);
                int nMax = Integer.parseInt(strNMax);
                addEmptyMiniMaterials(z, nMin, nMax);
              } catch (IndexOutOfBoundsException e) {
                logger.error("Can't parse range [" + token + "]");
              } catch (NumberFormatException e) {
                logger.error("Can't parse range [" + token + "]");
              }
            } else {
              try {
                int n = Integer.parseInt(token);
                addEmptyMiniMaterials(z, n, n);
              } catch (NumberFormatException e) {
                logger.error("Can't parse isotope N value [" + token + "]");
              }
            }
          }
        } catch (NumberFormatException e) {
          logger.error("Can't parse key [" + key + "]");
        }
      }
    }
  }

  /**
   * Creates a test matrix, with virtual minimaterials (out of chart limit).
   */
  private void createTestMatrix() {
    logger.debug("createTestMatrix()");
    min = null;
    max = null;
    rows = new TreeMap();
    // These four corner positions span Z and N from -5 to 50, which lies outside normal chart
    // limits.
    addEmptyMiniMaterials(-5, -5, -5);
    addEmptyMiniMaterials(50, -5, -5);
    addEmptyMiniMaterials(-5, 50, 50);
    addEmptyMiniMaterials(50, 50, 50);
  }

  /**
   * Returns position in the chart that can be associated with a given material id. Null if not found.
   * @param chartId
   *            Material Id
   * @return position in the chart as a Point (x=N, y=Z)
   */
  public Point getChartPosition(ChartableMaterialId chartId) {
    // Returns null when no row exists for this Z. The row then locates the id by scanning its
    // minimaterials.
    int z = chartId.getZ();
    Integer Z = new Integer(z);
    if (!rows.containsKey(Z)) {
      return null;
    }
    MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(Z);
    return row.getChartPosition(chartId);
  }

  /**
   * Returns Maximum point (N,Z): max N over all rows, and max Z.
   * @return max Point
   */
  public Point getMax() {
    // An empty matrix yields a fresh MIN_VALUE point and nothing is cached. This makes zMin
    // greater than zMax, so the full iterator visits nothing.
    if (rows.isEmpty()) {
      return new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
    if (max == null) {
      // get last row
      MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(rows.lastKey());
      int zMax = row.getZ();
      int nMax = Integer.MIN_VALUE;
      Iterator it = rows.values().iterator();
      while (it.hasNext()) {
        row = (MiniMaterialMatrixRow) it.next();
        if (row.getChartNMax() > nMax) {
          nMax = row.getChartNMax();
        }
      }
      max = new Point(nMax, zMax);
    }
    // The cached Point is shared by all callers. Changing its fields alters the bounds seen by
    // later callers until they are invalidated.
    return max;
  }

  /**
   * Returns minimum point (N,Z): min N over all rows, and min Z.
   * @return minimum Point
   */
  public Point getMin() {
    if (rows.isEmpty()) {
      return new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    if (min == null) {
      // get first row
      MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(rows.firstKey());
      int zMin = row.getZ();
      int nMin = Integer.MAX_VALUE;
      Iterator it = rows.values().iterator();
      while (it.hasNext()) {
        row = (MiniMaterialMatrixRow) it.next();
        if (row.getChartNMin() < nMin) {
          nMin = row.getChartNMin();
        }
      }
      min = new Point(nMin, zMin);
    }
    return min;
  }

  /**
   * Returns MiniMaterial at Z,N.
   * @param chartZ
   *            chart Z
   * @param chartN
   *            chart N
   * @return MiniMaterial or null if Z,N minimaterial not registered
   */
  public MiniMaterial getMiniMaterial(int chartZ, int chartN) {
    logger.debug("getMiniMaterial(chartZ=[" + chartZ + "], chartN=[" + chartN + "])");
    Integer Z = new Integer(chartZ);
    if (!rows.containsKey(Z)) {
      return null;
    }
    MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(Z);
    return row.getMiniMaterial(chartN);
  }

  /**
   * Returns minimaterialstate with the perfect matching id.
   * @param materialId
   *            Material to search
   * @return the minimaterialstate or null if unavailable (can be used to check material existence)
   */
  public MiniMaterialState getMiniMaterialState(MaterialId materialId) {
    logger.debug("getMiniMaterialState(materialId=[" + materialId + "])");
    // Ids that cannot be placed on the chart are never stored, so they report as absent.
    if (!(materialId instanceof ChartableMaterialId)) {
      return null;
    }
    ChartableMaterialId chartMatId = (ChartableMaterialId) materialId;
    int chartZ = chartMatId.getZ();
    Integer Z = new Integer(chartZ);
    MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(Z);
    if (row == null) {
      return null;
    }
    Point chartPoint = row.getChartPosition(chartMatId);
    if (chartPoint == null) {
      return null;
    }
    int chartN = chartPoint.x;
    MiniMaterial minimaterial = row.getMiniMaterial(chartN);
    if (minimaterial == null) {
      return null;
    }
    // A natural position holds its state at index 0. Any other chartable id is handled as an
    // isotope and uses its own state index.
    if (chartMatId instanceof NaturalMaterialId) {
      return minimaterial.getState(0);
    }
    IsotopeMaterialId isotopeId = (IsotopeMaterialId) chartMatId;
    return minimaterial.getState(isotopeId.getState());
  }

  /**
   * Returns maximum N
   * @return N max
   */
  public int getNMax() {
    return getMax().x;
  }

  /**
   * Returns minimum N
   * @return N min
   */
  public int getNMin() {
    return getMin().x;
  }

  /**
   * Returns maximum Z
   * @return Z max
   */
  public int getZMax() {
    return getMax().y;
  }

  /**
   * Returns minimum Z
   * @return Z min
   */
  public int getZMin() {
    return getMin().y;
  }

  public boolean isOpenedForModification() {
    // The matrix always reports itself as not opened for modification.
    return false;
  }

  /**
   * Creates a matrix iterator (full matrix).
   */
  public MatrixIterator iterator() {
    // The bounds are inclusive on both ends.
    return new MatrixIterator(getNMin(), getZMin(), getNMax(), getZMax());
  }

  /**
   * Creates a matrix iterator (zone limited by parameters).
   */
  public MatrixIterator iterator(int nMin, int zMin, int nMax, int zMax) {
    return new MatrixIterator(nMin, zMin, nMax, zMax);
  }

  /**
   * Returns a list of ids that match specified arguments. All args can be null.
   */
  public LinkedList search(String materialName, String materialSymbol, Integer Z, Integer N, Integer A) {
    LinkedList result = new LinkedList();
    // Results come in ascending Z order and, within a row, isotopes before the natural.
    if (rows.isEmpty()) {
      return result;
    }
    Iterator it = rows.values().iterator();
    while (it.hasNext()) {
      MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) it.next();
      result.addAll(row.search(materialName, materialSymbol, Z, N, A));
    }
    return result;
  }

  /**
   * Sets a new minimaterialstate to the matrix.
   * @param miniState
   *            = the MiniMaterialState
   * @throws BaseException
   */
  public void setMiniMaterialState(MiniMaterialState miniState) throws BaseException {
    miniState.getMaterialId();
    // The cached bounds are dropped before inserting, since a new Z or N can extend them.
    min = null;
    max = null;
    // The row is chosen by the id's Z. The row then asserts that the Z matches and the id is
    // chartable.
    Integer Z = new Integer(miniState.getMaterialId().getZ());
    MiniMaterialMatrixRow row;
    if (!rows.containsKey(Z)) {
      row = new MiniMaterialMatrixRow(Z.intValue());
      rows.put(Z, row);
    } else {
      row = (MiniMaterialMatrixRow) rows.get(Z);
    }
    row.setMiniMaterialState(miniState);
  }

  /**
   * Matrix iterator.
   */
  public class MatrixIterator implements Iterator {
    private Iterator listIterator;

    /**
     * Matching minimaterials are copied into a list at construction. Later changes to the matrix
     * are not seen by this iterator. Order is Z ascending, then each row's natural, then N
     * ascending.
     */
    public MatrixIterator(int nMin, int zMin, int nMax, int zMax) {
      LinkedList list = new LinkedList();
      for (int z = zMin; z <= zMax; z++) {
        Integer Z = new Integer(z);
        if (rows.containsKey(Z)) {
          MiniMaterialMatrixRow row = (MiniMaterialMatrixRow) rows.get(Z);
          Iterator it = row.iterator(nMin, nMax);
          while (it.hasNext()) {
            MiniMaterial mini = (MiniMaterial) it.next();
            list.addLast(mini);
          }
        }
      }
      listIterator = list.iterator();
    }

    public Object next() {
      return listIterator.next();
    }

    public boolean hasNext() {
      return listIterator.hasNext();
    }

    /**
     * The iterator is read-only, since removal would only affect the snapshot list.
     */
    public void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException(getClass().toString() + ".remove");
    }
  }
}
