package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.util.Arrays;
import java.util.Vector;

/**
 * encapsulates TAB1 ENDF/B objects
 */
public class ENDF_Tabulated1 extends ENDF_TabulableFunction {
	public static final long serialVersionUID =  5350643909130537284L;

  private int[] NBT;
  private int[] INT;
  private double[] X;
  private double[] Y;
  private DoubleRange variationRange;
  /**
   *
   * @param v Variables
   */
  public ENDF_Tabulated1(Variable[] v)  {
    super(v);
    Assertion.verify(v.length == 1, v.length + " variables");
  }
  /**
   * Creates a new Tabulated1 copied from original, with all X multiplied by xCoef
   * (ENDF reduced units support...)
   *
   * @param v Variables
   * @param original Tabulated1 to copy
   * @param xCoef factor applied to each X
   */
  private ENDF_Tabulated1(Variable[] v, ENDF_Tabulated1 original, double xCoef) {
    super(v);
    Assertion.verify(v.length == 1, v.length + " variables");
    Assertion.verify(
      original.INT.length == original.NBT.length,
      getClass() + " : malformed object to copy : INT.length != NBT.length");
    Assertion.verify(
      original.X.length == original.Y.length,
      getClass() + " : malformed object to copy : X.length != Y.length");

    // Interpolation ranges are copied unchanged; only X is scaled, so NBT indexes still address
    // the same points.
    int NR = original.INT.length;
    INT = new int[NR];
    NBT = new int[NR];
    for (int i = 0; i < NR; i++) {
      INT[i] = original.INT[i];
      NBT[i] = original.NBT[i];
    }

    int NP = original.X.length;
    X = new double[NP];
    Y = new double[NP];
    for (int i = 0; i < NP; i++) {
      // With xCoef = 1/Xmax, X is mapped onto [0, 1]; for example X = {2, 4} with xCoef 0.25 gives
      // {0.5, 1}.
      X[i] = original.X[i] * xCoef;
      Y[i] = original.Y[i];
    }

    // variationRange follows Y, which is not scaled.
    variationRange = new DoubleRange();
    for (int i = 0; i < Y.length; i++)
      variationRange.addInRange(Y[i]);
  }
  /**
   *
   * @param v Variables
   * @param newData TAB1
   */
  public ENDF_Tabulated1(Variable[] v, ENDF_TAB1 newData)  {
    super(v);
    Assertion.verify(v.length == 1, v.length + " variables");
    // The arrays from newData are kept as given, not duplicated.
    INT = newData.getINT();
    NBT = newData.getNBT();
    X = newData.getX();
    Y = newData.getY();

    variationRange = new DoubleRange();
    for (int i = 0; i < Y.length; i++)
      variationRange.addInRange(Y[i]);
  }
  /**
   *
   * @param z1 z1
   * @param t1 tab1
   * @param z2 z2
   * @param t2 tab2
   * @param z z
   * @param interpolationScheme int
   */
  private void cartesian(
     double                      z1,
     janus.format.endf.data.ENDF_Tabulated1 t1,
     double                      z2,
     janus.format.endf.data.ENDF_Tabulated1 t2,
     double                      z,
     int                         interpolationScheme) {
    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);

    int i1 = 0; // index dans t1
    int i2 = 0; // index dans t2

    // When the two grids start at different X, skip each one's leading points that lie below the
    // other's first X, so that the merge only covers the common start.
    if (t1.X[0] != t2.X[0]) {
      // Progression
      while (t1.X[i1] < t2.X[0])
        i1++;
      while (t2.X[i2] < t1.X[0])
        i2++;
    }

    // Calcul arbitrairement de l'allocation... tab1.length+tab2.length...
    int t1l     = t1.X.length;
    int t2l     = t2.X.length;
    // Upper bound on the merged grid size: at most one point per source point, fewer when X values
    // coincide.
    double[] Xtmp = new double
      [t1l + t2l];
    int[] INTtmp = new int[t1l + t2l];
    int i        = 0;

    // Merges the two sorted X grids; equal X values are emitted once. The loop stops when either
    // table is exhausted, so the result ends at the shorter table's last X.
    while ((i1 < t1l) && (i2 < t2l)) {
      if (t1.X[i1] < t2.X[i2]) {
        // On dépile t1[i1];
        Xtmp[i] = t1.X[i1];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        // Both tables must use the same interpolation law at the merged point, or the verification
        // fails.
        Assertion.verify(
          INTt1 == INTt2, "ENDF_Tabulated1.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i1++;
      } else if (t1.X[i1] > t2.X[i2]) {
        // On dépile t2[i2];
        Xtmp[i] = t2.X[i2];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        Assertion.verify(
          INTt1 == INTt2, "ENDF_Tabulated1.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i2++;
      } else if (t1.X[i1] == t2.X[i2])
        // t1.X[i1] == t2.X[i2]
      {
        // . On dépile t1[i1] et t2[i2];
        Xtmp[i] = t1.X[i1];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        Assertion.verify(
          INTt1 == INTt2, "ENDF_Tabulated1.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i1++;
        i2++;
      }
    }

    // On recopie Xtmp dans X et Y
    X = new double[i];
    Y = new double[i];
    for (int j = 0; j < i; j++) {
      X[j] = Xtmp[j];
      BiPoint bp1 = t1.getYBiPoint(X[j]);
      BiPoint bp2 = t2.getYBiPoint(X[j]);
      // Each merged X is evaluated on both tables and the two ordinates are interpolated in z
      // between z1 and z2.
      Y[j] = interpolator.interpolate(z1, bp1.getYLeft(), z2, bp2.getYLeft(), z);
      // At a discontinuity the following merged slot is assumed to hold the same X again, and is
      // filled with the right-hand value, taken from whichever table has the jump.
      if (bp1.isDiscontinuity() && bp2.isDiscontinuity()) {
        j++;
        X[j] = Xtmp[j];
        Y[j] = interpolator.interpolate(z1, bp1.getYRight(), z2, bp2.getYRight(), z);
      } else if (
         (! bp1.isDiscontinuity())
          && bp2.isDiscontinuity()) {
        j++;
        X[j] = Xtmp[j];
       Y[j] = interpolator.interpolate(z1, bp1.getYLeft(), z2, bp2.getYRight(), z);
      } else if (
         bp1.isDiscontinuity()
          && (! bp2.isDiscontinuity())) {
        j++;
        X[j] = Xtmp[j];
        Y[j] = interpolator.interpolate(z1, bp1.getYRight(), z2, bp2.getYLeft(), z);
      }
    }

    // Recherche des Intervales
    Vector vINT = new Vector();
    Vector vNBT = new Vector();

    int  currentINT = - 1;
    int  currentNBT = - 1;
    // Builds NBT/INT by starting a new range each time the law changes. vNBT holds the start of
    // each range plus the final count, so the shift by one below turns starts into exclusive ends.
    // Example: INTtmp = 2,2,5 gives INT = {2,5} and NBT = {2,3}.
    for (int j = 0; j < i; j++) {
      if (currentINT != INTtmp[j]) {
        vINT.add(new Integer(INTtmp[j]));
        currentINT = INTtmp[j];
        vNBT.add(new Integer(j));
      }
    }
    // Closing bound: the last range ends at the number of merged points.
    vNBT.add(new Integer(i));

    INT = new int[vINT.size()];
    NBT = new int[vINT.size()];
    for (int j = 0; j < INT.length; j++) {
      INT[j] = ((Integer) vINT.get(j)).intValue();
      NBT[j] = ((Integer) vNBT.get(j + 1)).intValue();
    }
  }
  /**
   *
   * @param y y
   * @param x1 x1
   * @param t1 tab1
   * @param x2 x2
   * @param t2 tab2
   * @param x x
   * @param interpolationScheme int
   * @return BiPoint
   */
  private BiPoint cartesianGetYBiPoint(
     double                      y,
     double                      x1,
     ENDF_Tabulated1 t1,
     double                      x2,
     ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for cartesian points");

    // At either end of the outer interval the matching table is returned directly, with no
    // interpolation.
    if (x == x1)
      return t1.getYBiPoint(y);
    else if (x == x2)
      return t2.getYBiPoint(y);

    // .. 1.0 Renvoi de l'ordonnée du plan cartesien

    double resultLeft, resultRight;
    BiPoint bp1 = t1.getYBiPoint(y);
    BiPoint bp2 = t2.getYBiPoint(y);
    // If either table is undefined at y, the result is a NaN point.
    if ((! bp1.isEmpty()  ) && (! bp2.isEmpty())) {
      ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);

      resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
      resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);
      return new BiPoint(resultLeft, resultRight);
    } else {
      return new BiPoint(Double.NaN);
    }
  }
  /**
   *
   * @param paramsSet pset
   * @param x1 x1
   * @param t1 t1
   * @param x2 x2
   * @param t2 t2
   * @param x x
   * @param interpolationScheme int
   * @return Bi[]
   */
  private BiPoint[] cartesianGetYs(
     ParametersSet               paramsSet,
    double x1, ENDF_Tabulated1 t1,
     double                      x2,
     ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for cartesian");

    if (x == x1)
      return t1.getYs(paramsSet);
    else if (x == x2)
      return t2.getYs(paramsSet);

    // .. 1.0 Renvoi de l'ordonnée du plan cartesien

    double resultLeft, resultRight;
    BiPoint[] bp1 = t1.getYs(paramsSet);
    BiPoint[] bp2 = t2.getYs(paramsSet);

    ENDF_Interpolator interpolator
      = ENDF_InterpolatorChooser.choose(interpolationScheme);
    // Results are taken index by index, so both getYs calls must return one entry per combination,
    // in the same order.
    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];
    for (int i = 0; i < result.length; i++) {
      if ((! bp1[i].isEmpty()) && (! bp2[i].isEmpty())) {
        resultLeft = interpolator.interpolate
          (x1, bp1[i].getYLeft(), x2, bp2[i].getYLeft(), x);
        resultRight = interpolator.interpolate
          (x1, bp1[i].getYRight(), x2, bp2[i].getYRight(), x);
        result[i] = new BiPoint(resultLeft, resultRight);
      } else
        result[i] = new BiPoint(Double.NaN);
    }
    return result;
  }
  /**
   *
   * @param x1 x1
   * @param t1 t1
   * @param x2 x2
   * @param t2 t2
   * @param x x
   * @param interpolationScheme int
   */
  private void correspondingPoints(
     double                      x1,
     janus.format.endf.data.ENDF_Tabulated1 t1,
     double                      x2,
     janus.format.endf.data.ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    // Corresponding points pair the i-th point of t1 with the i-th point of t2, so both tables
    // need the same point count and the same range layout.
    Assertion.verify(
      (t1.X.length == t2.X.length),
      "correspondingPoints : tab1 have not the same size");
    Assertion.verify(
      (t1.INT.length == t2.INT.length),
      "correspondingPoints : tab2 have not the same interpolation scheme");
    Assertion.verify(
      (t1.NBT.length == t2.NBT.length),
      "correspondingPoints : tab2 have not the same interpolation scheme");
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for corresponding points");

    int nbPoints = t1.X.length;
    X = new double[nbPoints];
    Y = new double[nbPoints];

    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);

    INT = new int[t1.INT.length];
    NBT = new int[t1.NBT.length];
    for (int i = 0; i < t1.INT.length; i++) {
      Assertion.verify(
        t1.INT[i] == t2.INT[i],
        "correspondingPoints : tab2 have not the same interpolation scheme");
      Assertion.verify(
        t1.NBT[i] == t2.NBT[i],
        "correspondingPoints : tab2 have not the same interpolation scheme");

      INT[i] = t1.INT[i];
      NBT[i] = t1.NBT[i];
    }

    // Calcul de la gamme de valeur
    variationRange = new DoubleRange();

    // Linear weights of x between x1 and x2; for example x1=0, x2=10, x=4 gives bary1=0.6 and
    // bary2=0.4.
    double bary1 = ((x2 - x) / (x2 - x1));
    double bary2 = ((x - x1) / (x2 - x1));

    for (int i = 0; i < nbPoints; i++) {
      // . Calcul de X[i]
      X[i] = ((t1.X[i] * bary1) + (t2.X[i] * bary2));
      // . Calcul de Y[i]
      Y[i] = interpolator.interpolate(x1, t1.Y[i], x2, t2.Y[i], x);

      variationRange.addInRange(Y[i]);
    }
  }
  /**
   *
   * @param y y
   * @param x1 x1
   * @param t1 tab1
   * @param x2 x2
   * @param t2 ta2
   * @param x x
   * @param interpolationScheme int
   * @return bi
   */
  private BiPoint correspondingPointsGetYBiPoint(
    double                      y,
    double                      x1,
    ENDF_Tabulated1             t1,
    double                      x2,
    ENDF_Tabulated1             t2,
    double                      x,
    int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for corresponding points");

    double bary1 = ((x2 - x) / (x2 - x1));
    double bary2 = ((x - x1) / (x2 - x1));

    // Finds the first blended abscissa at or above y. None found means y is past the end; a first
    // one already above y means y is before the start. Both give NaN.
    int kMax = Math.min(t1.X.length, t2.X.length);
    int k = -1;
    int ik;
    double yk = Double.NaN;
    // . Recherche à partir de quel Y trouver la valeur de X
    for (ik = 0; ik < kMax; ik++) {
      yk = (bary1 * t1.X[ik]) + (bary2 * t2.X[ik]);
      if (yk >= y) {
        k = ik;
        break;
      }
    }
    if (k < 0)
      return new BiPoint(Double.NaN);
    else if ((k == 0) && (yk > y))
      return new BiPoint(Double.NaN);

    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);

    if (y == yk) {
      BiPoint bp1 = t1.getYBiPoint(t1.X[k]);
      BiPoint bp2 = t2.getYBiPoint(t2.X[k]);
      double resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
      double resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);
      return new BiPoint(resultLeft, resultRight);
    } else {
      // On a trouvé une valeur k tel que yk > y
      Assertion.verify(k > 0, "k <= 0 !");

      double yk_m1 = (bary1 * t1.X[k - 1]) + (bary2 * t2.X[k - 1]);

      // Locates y between blended points k-1 and k, then maps the same fraction back onto each
      // table's own abscissas. Example: yk_m1=2, yk=6, y=3 gives baryK=0.25.
      double baryK = ((y - yk_m1) / (yk - yk_m1));
      double baryK_m1 = ((yk - y) / (yk - yk_m1));

      double y_x1 = (baryK * t1.X[k]) + (baryK_m1 * t1.X[k - 1]);
      double y_x2 = (baryK * t2.X[k]) + (baryK_m1 * t2.X[k - 1]);

      BiPoint bp1 = t1.getYBiPoint(y_x1);
      BiPoint bp2 = t2.getYBiPoint(y_x2);
      double resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
      double resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);
      return new BiPoint(resultLeft, resultRight);
    }
  }
  /**
   *
   * @param paramsSet pset
   * @param x1 x1
   * @param t1 tab1
   * @param x2 x2
   * @param t2 tab2
   * @param x x
   * @param interpolationScheme int
   * @return BiPoint[]
   */
  private BiPoint[] correspondingPointsGetYs(
     ParametersSet               paramsSet,
     double                      x1,
    ENDF_Tabulated1 t1,
    double                      x2,
    ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for corresponding points");

    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];
    int i = 0;
    for (ParametersSet.ParametersSetIterator it=paramsSet.iteratorParameters() ; it.hasNext() ;) {
      Parameters params = it.nextParameters();
      // Each parameter combination is resolved separately, in iterator order, matching the
      // combination count.
      result[i++] = correspondingPointsGetYBiPoint
        (params.getValue(variables[0]), x1, t1, x2, t2, x, interpolationScheme);
    }
    return result;
  }
  /**
   *
   * @return Interpolation scheme of each interpolation "range"
   */
  public int[] getINT() {
    return INT;
  }
  /**
   *
   * @param iX int
   * @return Interpolation coupled with x[iX]
   */
  private int getINTforIndex(int iX) {
    // iX must lie in [0, NBT[last]]; NBT holds the exclusive upper index of each range, so the
    // first NBT greater than iX selects the range and its INT.
    Assertion.verifyIndex(iX, 0, NBT[NBT.length-1], "iX in getINTforIndex");

    int result = 0;
    while (NBT[result] <= iX) result++;
    return INT[result];
  }
  /**
   *
   * @return Index of TAB1s that are cuting Y in Interpolation "ranges"
   */
  public int[] getNBT() {
    return NBT;
  }
  /**
   * Retourn les X nécéssaires pour le calcul de Y, sachant que l'on a déja les
   * valeurs de variables fixées
   * @param f VariableValuesFunctionQuery
   * @param xRange DoubleRange
   * @return double[]
   */
  public double[] getNeededXs(
    VariableValuesFunctionQuery f, DoubleRange xRange) {
    if (! hasVariable(f.getRequestedVariable()))
      return new double[0];

    int i;
    // Skips points before xRange, then takes the contiguous run inside it; points after the first
    // gap are ignored.
    for (i = 0; (i < X.length) && (! xRange.isInRange(X[i])); i++);
    int iBegin = i;
    for (; (i < X.length) && xRange.isInRange(X[i]); i++);
    int iEnd = i - 1;

    if (iEnd < iBegin)
      return new double[0];

    double[] result = new double[iEnd - iBegin + 1];
    System.arraycopy(X, iBegin, result, 0, result.length);
    return result;
  }
  /**
   *
   * @return TableCells
   */
  public Object[][] getTableCells() {
    Double[][] cells = new Double[X.length][2];
    for (int i = 0; i < X.length; i++) {
      cells[i][0] = new Double(X[i]);
      cells[i][1] = new Double(Y[i]);
    }
    return cells;
  }
  /**
   * Retourn la gamme de valeurs de la variable correspondant à l'axe X d'une TAB1
   *
   * Exemple : Soit une TAB1 à deux variables Z et E, où l'axe X est l'énergie
   * de la particule incidente.
   *
   * f(Z = z1, E).getPossibleValues(f, Z) renvoit [0 + inf[
   * f(Z, E = e).getPossibleValues(f, Z) renvoit ℜ-{e}
   * f(Z = z1, E = e).getPossibleValues(f, Z) renvoit [0 + inf[ (meme si e dans [0+ inf[...)
   * @param f VariableValuesFunctionQuery
   * @return VariableValues
   */
  public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery f) {
    Variable v = variables[0];
    // When the X variable is fixed but not requested, a value outside the table range makes the
    // query unavailable.
    if (! f.getRequestedVariable().equals(v)) {
      if (f.isFixed(v)) {
        double fixedValue = f.getFixedValue(v);
        DoubleRange dr = new DoubleRange(X[0], X[X.length - 1]);
        if (!dr.isInRange(fixedValue))
          return VariableValues.EMPTY;
      }
    }

    if (! hasVariable(f.getRequestedVariable()))
      return VariableValues.FULL;
   // Les valeurs de z ne sont pas disponibles pour ce type de f

    return getVariableAvailableValues(true);
  }
  /**
   *
   * @param firstValueAvailable boolean
   * @return VariableValues
   */
  public VariableValues getVariableAvailableValues(boolean firstValueAvailable) {
    if (!firstValueAvailable) {
      // . On renvoit [min X[1] + inf [ - {min - max}
      double[] X1 = new double[X.length - 1];
      System.arraycopy(X, 1, X1, 0, X.length - 1);
      return new VariableValues(X[0], X[X.length - 1], X1);
    } else {
      // . On renvoit [min X[0] + inf [ - {min - max}
      return new VariableValues(X[0], X[X.length - 1], X);
    }
  }
  /**
   * getVariableRange
   *
   * @param f VariableValuesFunctionQuery
   * @return DoubleRange
   */
  public DoubleRange getVariableRange(VariableValuesFunctionQuery f) {
     Variable v = variables[0];
     if (! f.getRequestedVariable().equals(v)) {
       if (f.isFixed(v)) {
         double fixedValue = f.getFixedValue(v);
         DoubleRange dr = new DoubleRange(X[0], X[X.length - 1]);
         if (!dr.isInRange(fixedValue))
           return new DoubleRange();
       }
     }

     if (! hasVariable(f.getRequestedVariable()))
          return new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
              // Les valeurs de z ne sont pas disponibles pour ce type de f

      return new DoubleRange(X[0], X[X.length - 1]);
  }
  /**
   *
   * @return return double[]
   */
  public double[] getX() {
    return X;
  }
  /**
   *
   * @return DoubleRange
   */
  public DoubleRange getXRange() {
    return new DoubleRange(X[0], X[X.length - 1]);
  }
  /**
   * Get values of Y
   *
   * @return double[]
   */
  public double[] getY() {
    return Y;
  }
  /**
   * getY
   *
   * @param params Parameters
   * @return double
   */
  public double getY(Parameters params) {
    // A single value is not defined for this type; use getYBiPoint, which can return a left/right
    // pair.
    throw new RuntimeException(getClass().toString() + ".getY() : no sense !");
  }
  /**
   *
   * @param y double
   * @return BiPoint of ordinates of Y abscisse, if y is outside the X range, return a NaN BiPoint
   */
  public BiPoint getYBiPoint(double y) {
    // Outside [X[0], X[last]] nothing is interpolated and a NaN point is returned.
    if (y<X[0] || y>X[X.length-1])
    	return new BiPoint(Double.NaN);

    int i = Arrays.binarySearch(X, y);
    // Remarque 1: si y n'est pas dans la liste, binarySearch renvoit
    //             -(point d'insertion) - 1
    if (i >= 0) {
    	// Remarque 2: Si les X ont des discontinuités en Y,
    	//             binarySearch renvoit un indice quelquonque
    	//             dans la plage concernée...
    	// quand X[i-1] de change pas, on dégonfle et
    	// on va s'arreter sur le premier X[i]
    	while (i>0 && X[i-1]==y) i--;
    	// Two equal consecutive X give a left/right pair; a single X gives one value for both
    	// sides.
    	if (i<X.length-1 && X[i+1]==y)
    		return new BiPoint(Y[i], Y[i+1]);
    	else
    		return new BiPoint (Y[i]);
     }
    // binarySearch returned -(insertion point) - 1, so i becomes the index of the first X greater
    // than y. The range check above guarantees 1 <= i <= X.length-1, so X[i-1] and X[i] both
    // exist.
    i = -i - 1;

    double x1  = X[i-1];
    double y1  = Y[i-1];
    double x2  = X[i];
    double y2  = Y[i];
    // The interval [X[i-1], X[i]] belongs to the interpolation range of its left point, hence the
    // lookup on i-1 rather than i.
    int    INTvalue = getINTforIndex(i-1); // -1 des deux coté...

    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(INTvalue);

    return new BiPoint(interpolator.interpolate(x1, y1, x2, y2, y));
  }
  /**
   *
   * @param params Parameters
   * @return BiPoint
   */
  public BiPoint getYBiPoint(Parameters params) {
    double d = params.getValue(variables[0]);
    return this.getYBiPoint(d);
  }
  /**
   * getYRange
   *
   * @return DoubleRange
   */
  public DoubleRange getYRange() {
    DoubleRange result = new DoubleRange();
    for (int i = 0; i < Y.length; i++)
      result.addInRange(Y[i]);
    return result;
  }
  /**
   *
   * @param xValuesDouble double[]
   * @return BiPoint[]
   */
  public BiPoint[] getYs(double[] xValuesDouble) {
    // la liste des Xs est ordonnée

    int lastINTvalue = -1;

  BiPoint[] result = new BiPoint[xValuesDouble.length];

    ENDF_Interpolator interpolator = null;
    int iValues = 0;
    // xValuesDouble must be ascending: the pointer into X only moves forward. Inputs below X[0]
    // give NaN.
    for (; (iValues < result.length) && (xValuesDouble[iValues] < X[0]); iValues++)
      result[iValues] = new BiPoint(Double.NaN);

    int iX = 0;
    while ((iX < X.length) && (iValues < result.length)) {
      double x = xValuesDouble[iValues];
      while ((iX < X.length) && (X[iX] < x)) iX++;      // avance iX
      // When iX passes the end the outer loop exits; the remaining inputs are filled with NaN
      // below.
      if (iX >= X.length)
        continue;

      if (x == X[iX]) {
      	// On s'occupe de la hors echelle supérieure plus haut (et inférieure)
      	// On est donc dans l'echelle
      	// On vérifie qu'il n'y a pas de replicat
      	if (iX < X.length-1 && X[iX]==X[iX+1])
   	      result[iValues] = new BiPoint(Y[iX], Y[iX + 1]);
   	    else
    		result[iValues] = new BiPoint(Y[iX]);
      }
	  else { // Cas relativement courant qui peut etre optimisé...
        // X[iX] is the first point above x, and x >= X[0], so iX-1 is the left point of the
        // interval.
        iX--;
        double x1 = X[iX];
        double y1 = Y[iX];
        double x2 = X[iX + 1];
        double y2 = Y[iX + 1];
        int    INTvalue = getINTforIndex(iX);

        // On ne refait pas l'interpolateur à chaque fois
        // Sauvegarde GC
        if ((INTvalue != lastINTvalue) || (interpolator == null)) {
          interpolator = ENDF_InterpolatorChooser.choose(INTvalue);
          lastINTvalue = INTvalue;
        }

        double y = interpolator.interpolate(x1, y1, x2, y2, x);
        result[iValues] = new BiPoint(y);
      }
      iValues++;
    }
    for (; iValues < result.length; iValues++)
      result[iValues] = new BiPoint(Double.NaN);
    return result;
  }
  /**
   * Fait l'interpolation entre deux TabulableFunctions selon le schéma d'interpolation
   *
   * @param d1 double
   * @param f1 ENDF_TabulableFunction
   * @param d2 double
   * @param f2 ENDF_TabulableFunction
   * @param d double
   * @param interpolationType int
   */
  public void interpolate(
    double                d1,
    janus.format.endf.data.ENDF_TabulableFunction f1,
    double                d2,
    janus.format.endf.data.ENDF_TabulableFunction f2,
    double                d,
    int                   interpolationType) {
    Assertion.verify(
      d >= d1,
      getClass().toString() + ".interpolate : x < x1");
    Assertion.verify(
      d <= d2,
      getClass().toString() + ".interpolate : x > x2");
    // The exact class is required, not a subclass, since the private arrays of both functions are
    // read.
    Assertion.verify(
      f1.getClass() == getClass(), "ENDF_Tabulated1.Interpolate : bad class for f1");
    Assertion.verify(
      f2.getClass() == getClass(), "ENDF_Tabulated1.Interpolate : bad class for f2");

    janus.format.endf.data.ENDF_Tabulated1 TAB1p1 = (janus.format.endf.data.ENDF_Tabulated1) f1;
    janus.format.endf.data.ENDF_Tabulated1 TAB1p2 = (janus.format.endf.data.ENDF_Tabulated1) f2;

    // Type codes: 1-5 cartesian, 11-15 corresponding points, 21-25 unit base; the tens digit is
    // removed before dispatch. Any other code leaves this object unchanged.
    if ((interpolationType >= 1) && (interpolationType <= 5))
      cartesian(d1, TAB1p1, d2, TAB1p2, d, interpolationType);
    else if ((interpolationType >= 11) && (interpolationType <= 15))
      correspondingPoints(d1, TAB1p1, d2, TAB1p2, d, interpolationType - 10);
    else if ((interpolationType >= 21) && (interpolationType <= 25))
      unitBase(d1, TAB1p1, d2, TAB1p2, d, interpolationType - 20);
  }
  /**
   *
   * @param params parameters
   * @param d1 double
   * @param f1 ENDF_TabulableFunction
   * @param d2 double
   * @param f2 ENDF_TabulableFunction
   * @param d double
   * @param interpolationType int
   * @return BiPoint
   */
  public BiPoint interpolatedGetYBiPoint(
    Parameters            params,
    double                d1,
    janus.format.endf.data.ENDF_TabulableFunction f1,
    double                d2,
    janus.format.endf.data.ENDF_TabulableFunction f2,
    double                d,
    int                   interpolationType) {
    Assertion.verify(
      d >= d1,
      getClass().toString() + ".interpolatedGetYBiPoint : x < x1");
    Assertion.verify(
      d <= d2,
      getClass().toString() + ".interpolatedGetYBiPoint : x > x2");
    Assertion.verify(
      f1 instanceof ENDF_Tabulated1, "ENDF_Tabulated1.interpolatedGetYBiPoint : bad class for tf1");
    Assertion.verify(
      f2 instanceof ENDF_Tabulated1, "ENDF_Tabulated1.interpolatedGetYBiPoint : bad class for tf2");

    double y = params.getValue(variables[0]);
    ENDF_Tabulated1 TAB1p1 = (ENDF_Tabulated1) f1;
    ENDF_Tabulated1 TAB1p2 = (ENDF_Tabulated1) f2;

    if ((interpolationType >= 1) && (interpolationType <= 5))
      return cartesianGetYBiPoint(y, d1, TAB1p1, d2, TAB1p2, d, interpolationType);
    else if ((interpolationType >= 11) && (interpolationType <= 15))
      return correspondingPointsGetYBiPoint(y, d1, TAB1p1, d2, TAB1p2, d, interpolationType - 10);
    else if ((interpolationType >= 21) && (interpolationType <= 25))
      return unitBaseGetYBiPoint(y, d1, TAB1p1, d2, TAB1p2, d, interpolationType - 20);
    else
      throw new RuntimeException("Unexpected INT : " + interpolationType);
  }
  /**
   *
   * @param paramsSet pset
   * @param d1 d1
   * @param f1 f1
   * @param d2 d2
   * @param f2 f2
   * @param d d
   * @param interpolationType int
   * @return BiPoint[]
   */
  public BiPoint[] interpolatedGetYs(
    ParametersSet         paramsSet,
    double                d1,
    janus.format.endf.data.ENDF_TabulableFunction f1,
    double                d2,
    janus.format.endf.data.ENDF_TabulableFunction f2,
    double                d,
    int                   interpolationType) {
    Assertion.verify(
      d >= d1,
      getClass().toString() + ".interpolatedGetYs : x < x1");
    Assertion.verify(
      d <= d2,
      getClass().toString() + ".interpolatedGetYs : x > x2");
    Assertion.verify(
      f1 instanceof ENDF_Tabulated1, "interpolatedGetYs : bad class for tf1");
    Assertion.verify(
      f2 instanceof ENDF_Tabulated1, "interpolatedGetYs : bad class for tf2");

    ENDF_Tabulated1 TAB1p1 = (ENDF_Tabulated1) f1;
    ENDF_Tabulated1 TAB1p2 = (ENDF_Tabulated1) f2;

    if ((interpolationType >= 1) && (interpolationType <= 5))
      return cartesianGetYs(paramsSet, d1, TAB1p1, d2, TAB1p2, d, interpolationType);
    else if ((interpolationType >= 11) && (interpolationType <= 15))
      return correspondingPointsGetYs(paramsSet, d1, TAB1p1, d2, TAB1p2, d, interpolationType - 10);
    else if ((interpolationType >= 21) && (interpolationType <= 25))
      return unitBaseGetYs(paramsSet, d1, TAB1p1, d2, TAB1p2, d, interpolationType - 20);
    else
      throw new RuntimeException("Unexpected INT : " + interpolationType);
  }
  /**
   *
   * @param variablesValues double[]
   * @return boolean true if an Y can be retruned for those variablesValues
   */
  public boolean isPointDefined(double[] variablesValues) {
    Assertion.verify(variablesValues.length == 1, "Bad point");

    // Both ends are included, matching the range check in getYBiPoint.
    return
      (X[0] <= variablesValues[0])
       && (variablesValues[0] <= X[X.length - 1]);
  }
  /**
   *
   * @return String
   */
  public String toString() {
    return ("ENDF_Tabulated1\n");
  }

  /**
   *
   * @param x1 x1
   * @param t1 tab1
   * @param x2 x2
   * @param t2 tab2
   * @param x x
   * @param interpolationScheme int
   *
   * Calcul des valeurs de t1 et t2 au point interpolé sur une échelle de 0 à 1
   */
  private void unitBase(
     double                      x1,
     janus.format.endf.data.ENDF_Tabulated1 t1,
     double                      x2,
     janus.format.endf.data.ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    double t1XMax = t1.X[t1.X.length - 1];
    double t2XMax = t2.X[t2.X.length - 1];
    // Each table is scaled to [0, 1] by its own last X, the scaled tables are merged, and the
    // result is rescaled by the interpolated maximum. Example: maxima 10 and 20 at halfway give
    // 15.
    ENDF_Tabulated1 t1Unit = new ENDF_Tabulated1(variables, t1, 1. / t1XMax);
    ENDF_Tabulated1 t2Unit = new ENDF_Tabulated1(variables, t2, 1. / t2XMax);

    cartesian(x1, t1Unit, x2, t2Unit, x, interpolationScheme);

    double bary1 = ((x2 - x) / (x2 - x1));
    double bary2 = ((x - x1) / (x2 - x1));
    // The last X must not be zero, or the scaling above divides by zero.
    double resultXMax = (t1XMax * bary1) + (t2XMax * bary2);
    for (int i = 0; i < X.length; i++)
      X[i] *= resultXMax;
  }
  /**
   * Renvoi les ordonnées correspondant à la valeur de y. Si la valeur de y
   * est hors limite, renvoi une valeur NaN
   *
   * @param y double
   * @param x1 x1
   * @param t1 t1
   * @param x2 x2
   * @param t2 t2
   * @param x x
   * @param interpolationScheme int
   *
   * @return BiPoint
   */
  private BiPoint unitBaseGetYBiPoint(
   double                      y,
    double                      x1,
    janus.format.endf.data.ENDF_Tabulated1 t1,
    double                      x2,
    janus.format.endf.data.ENDF_Tabulated1 t2,
    double                      x,
    int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for corresponding points");

    if (x == x1)
      return t1.getYBiPoint(y);
    else if (x == x2)
      return t2.getYBiPoint(y);

    double bary1 = ((x2 - x) / (x2 - x1));
    double bary2 = ((x - x1) / (x2 - x1));

    Assertion.verify(bary1 >= 0., "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1., "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0., "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1., "bary2 > 1.0 !");

    double t1XMax = t1.getXRange().getMax();
    double t2XMax = t2.getXRange().getMax();
    double tInterpXMax = (t1XMax * bary1) + (t2XMax * bary2);

    // Converts y from the interpolated base to each table's base. Example: y=6, t1XMax=10,
    // tInterpXMax=15 gives y_t1=4.
    double y_t1 = y * t1XMax / tInterpXMax;
    double y_t2 = y * t2XMax / tInterpXMax;

    BiPoint bp1 = t1.getYBiPoint(y_t1);
    BiPoint bp2 = t2.getYBiPoint(y_t2);
    if ((! bp1.isEmpty()  ) && (! bp2.isEmpty())) {
      ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);
      double resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
      double resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);
      return new BiPoint(resultLeft, resultRight);
    } else
      return new BiPoint(Double.NaN);
  }
  /**
   *
   * @param paramsSet pset
   * @param x1 x1
   * @param t1 t1
   * @param x2 x2
   * @param t2 t2
   * @param x x
   * @param interpolationScheme int
   * @return BiPoint[]
   */
  private BiPoint[] unitBaseGetYs(
    ParametersSet               paramsSet,
     double                      x1,
    ENDF_Tabulated1 t1,
    double                      x2,
    ENDF_Tabulated1 t2,
     double                      x,
     int                         interpolationScheme) {
    Assertion.verify(
      (interpolationScheme >= 1) && (interpolationScheme <= 5),
      "Bad interpolation for unit-base");

    if (x == x1)
      return t1.getYs(paramsSet);
    else if (x == x2)
      return t2.getYs(paramsSet);

    double bary1 = ((x2 - x) / (x2 - x1));
    double bary2 = ((x - x1) / (x2 - x1));

    Assertion.verify(bary1 >= 0., "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1., "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0., "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1., "bary2 > 1.0 !");

    double t1XMax = t1.getXRange().getMax();
    double t2XMax = t2.getXRange().getMax();
    double tInterpXMax = (t1XMax * bary1) + (t2XMax * bary2);

    // Same rescaling as the single-point case, applied to every parameter combination through
    // multVariable.
    ParametersSet paramsSet_t1 =
      paramsSet.multVariable(variables[0], t1XMax/tInterpXMax);
    ParametersSet paramsSet_t2 =
      paramsSet.multVariable(variables[0], t2XMax/tInterpXMax);

    BiPoint[] bp1 = t1.getYs(paramsSet_t1);
    BiPoint[] bp2 = t2.getYs(paramsSet_t2);

    ENDF_Interpolator interpolator
      = ENDF_InterpolatorChooser.choose(interpolationScheme);
    double resultLeft, resultRight;
    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];
    for (int i = 0; i < result.length; i++) {
      if ((! bp1[i].isEmpty()) && (! bp2[i].isEmpty())) {
        resultLeft = interpolator.interpolate
          (x1, bp1[i].getYLeft(), x2, bp2[i].getYLeft(), x);
        resultRight = interpolator.interpolate
          (x1, bp1[i].getYRight(), x2, bp2[i].getYRight(), x);
        result[i] = new BiPoint(resultLeft, resultRight);
      } else
        result[i] = new BiPoint(Double.NaN);
    }
    return result;
  }
}
