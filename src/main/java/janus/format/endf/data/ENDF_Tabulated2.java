/*
 * Represents a function of several variables whose first variable runs over the grid Z. Each grid
 * point carries a sub-function over the remaining variables, built by reflection from one
 * distribution of a TAB2 record. Queries binary-search Z: an exact hit delegates to that point's
 * sub-function, and a value between two points is interpolated from its neighbours with the scheme
 * that NBT and INT assign to the interval. interpolate() rebuilds Z, functions, INT and NBT in
 * place from two other instances, picking cartesian, corresponding-points or unit-base blending
 * from the scheme number's range. Instances created with the one-argument constructor stay empty
 * until interpolate() fills them.
 */
package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.error.JanisError;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_TAB2;
import janus.format.endf.records.ENDF_TabulableRecord;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A function built from a TAB2 record : one sub-function per Z value,
 * interpolated between consecutive Z values.
 * 
 * @see ENDF_TAB2
 * @see ENDF_TabulableRecord
 */
public class ENDF_Tabulated2 extends ENDF_TabulableFunction {

  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger(ENDF_Tabulated2.class);

  /**
   * Grid of first-variable values, filled from each record's C2, one per entry of functions;
   * Arrays.binarySearch below needs it ascending, and equal neighbours are allowed.
   */
  protected double[] Z;

  /**
   * functions[i] is the sub-function over the remaining variables at Z[i]; both arrays always keep
   * the same length.
   */
  private ENDF_TabulableFunction[] functions;

  /**
   * Exclusive end index of each interpolation region, cumulative, so the last entry bounds the
   * valid point indices (see getINTforIndex).
   */
  private int[] NBT;

  /**
   * Scheme number of each region, paired index by index with NBT.
   */
  private int[] INT;

  /**
   * Filled on each call of getDefinitionRanges, one entry per variable.
   */
  private VariableValues[] definitionRanges;

  /**
   * Leaves the tables null; cartesian and constructVerticalUnderFonction reach this constructor by
   * reflection and then call interpolate to fill the new object.
   */
  public ENDF_Tabulated2(Variable[] variables) {
    super(variables);
  }

  /**
   * underFunctionClasses[0] is the class built for every distribution; any further classes and the
   * specific parameters are passed down when that class is itself ENDF_Tabulated2.
   */
  public ENDF_Tabulated2(Variable[] variables, ENDF_TAB2 tab2, Class[] underFunctionClasses,
      Object[] specificFunctionsConstructorParams) throws ENDF_Exception {
    super(variables);

    // An empty distributions array makes the distributions[0] access below throw
    // ArrayIndexOutOfBoundsException.
    ENDF_TabulableRecord[] distributions = tab2.getDistributions();
    int nz = distributions.length;
    Z = new double[nz];
    functions = new ENDF_TabulableFunction[nz];

    // Built once from the first record; the loop below reuses the same array and only swaps slot
    // 1, so every record is passed to the constructor picked for the first one.
    Object[] functionsConstructorParams = getSubFunctionConstructorParameters(getUnderVariables(),
        distributions[0], underFunctionClasses, specificFunctionsConstructorParams);
    // Polynomial bases are looked up through their common parent class
    Class[] paramsClasses = new Class[functionsConstructorParams.length];
    // getConstructor matches declared parameter types exactly, so a LegendreBase or CanonicalBase
    // argument would find no match unless its class is replaced by PolynomialBase; a null
    // parameter would throw on getClass.
    for (int i = 0; i < functionsConstructorParams.length; i++) {
      Class cl = functionsConstructorParams[i].getClass();
      paramsClasses[i] = cl;
      if (cl == LegendreBase.class || cl == CanonicalBase.class) {
        paramsClasses[i] = PolynomialBase.class;
      }
    }
    Constructor functionsConstructor;
    try {
      functionsConstructor = underFunctionClasses[0].getConstructor(paramsClasses);
    } catch (NoSuchMethodException e) {
      throw new ENDF_Exception("ENDF_Tabulated2 : NoSuchMethodException : " + e.getMessage());
    }
    try {
      for (int i = 0; i < nz; i++) {
        ENDF_TabulableRecord record = distributions[i];
        // Slot 1 holds the record, matching the order built by getSubFunctionConstructorParameters
        // (variables, record, then the rest).
        functionsConstructorParams[1] = record;
        ENDF_TabulableFunction newFunction = (ENDF_TabulableFunction) functionsConstructor.newInstance(functionsConstructorParams);

        functions[i] = newFunction;
        // Grid values come from each record's C2 in record order; nothing here sorts them.
        Z[i] = record.getC2();
      }
    } catch (InstantiationException e) {
      throw new ENDF_Exception("ENDF_Tabulated2 : " + e);
    } catch (IllegalAccessException e) {
      throw new ENDF_Exception("ENDF_Tabulated2 : " + e);
    } catch (InvocationTargetException e) {
      // Reports the exception thrown inside the sub-function constructor, not the reflective
      // wrapper.
      throw new ENDF_Exception("ENDF_Tabulated2 : InvocationTargetException : "
          + e.getTargetException());
    }

    // Region tables are taken as tab2 returns them; getINTforIndex reads them as cumulative
    // exclusive ends.
    INT = tab2.getINT();
    NBT = tab2.getNBT();
  }

  /**
   * Copy that shares the sub-function objects and multiplies each grid value by zCoef. unitBase
   * passes 1/max so the last point becomes 1: Z={2,4,8} with zCoef=1/8 gives {0.25,0.5,1}.
   */
  private ENDF_Tabulated2(ENDF_Tabulated2 original, double zCoef) {
    super(original.getVariables());

    // A copy with mismatched array lengths would make the loops below index past an end.
    Assertion.verify(original.INT.length == original.NBT.length, getClass()
        + " : malformed object to copy : INT.length != NBT.length");
    Assertion.verify(original.Z.length == original.functions.length, getClass()
        + " : malformed object to copy : X.length != Y.length");

    int NR = original.INT.length;
    INT = new int[NR];
    NBT = new int[NR];

    for (int i = 0; i < NR; i++) {
      INT[i] = original.INT[i];
      NBT[i] = original.NBT[i];
    }

    int NP = original.Z.length;
    Z = new double[NP];
    functions = new ENDF_TabulableFunction[NP];

    for (int i = 0; i < NP; i++) {
      Z[i] = original.Z[i] * zCoef;
      functions[i] = original.functions[i];
    }
  }

  /**
   * Merges the Z grids of t1 and t2 and interpolates the sub-functions at each merged Z.
   */
  private void cartesian(double z1, ENDF_Tabulated2 t1, double z2, ENDF_Tabulated2 t2, double z, int interpolationScheme) {
    // Skips the leading points of whichever table starts lower, so the merge begins at the larger
    // first value. For t1.Z={1,2,3} and t2.Z={2,4} this gives i1=1, i2=0.
    int i1 = 0;
    int i2 = 0;
    if (t1.Z[0] != t2.Z[0]) {
      for (; t1.Z[i1] < t2.Z[0]; i1++) {
        // This loop has the only purpose to set i1 to correct index
      }

      for (; t2.Z[i2] < t1.Z[0]; i2++) {
        // This loop has the only purpose to set i2 to correct index
      }
    }

    int t1l = t1.Z.length;
    int t2l = t2.Z.length;
    // Sized for the case where the two grids share no values.
    double[] Ztmp = new double[t1l + t2l];
    int[] INTtmp = new int[t1l + t2l];

    int i = 0;
    // Stops as soon as either table runs out, so later points of the other table are dropped.
    // Continuing the example: 2 (equal, both advance), then 3 from t1, then t1 is exhausted and 4
    // is never taken, so the merged grid is {2,3}.
    while (i1 < t1l && i2 < t2l) {
      if (t1.Z[i1] < t2.Z[i2]) {
        Ztmp[i] = t1.Z[i1];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        // The merged point takes t1's scheme, and the two tables must agree at their current
        // indices.
        Assertion.verify(INTt1 == INTt2, "ENDF_Tabulated2.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i1++;
      } else if (t1.Z[i1] > t2.Z[i2]) {
        Ztmp[i] = t2.Z[i2];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        Assertion.verify(INTt1 == INTt2, "ENDF_Tabulated2.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i2++;
      } else if (t1.Z[i1] == t2.Z[i2]) {
        Ztmp[i] = t1.Z[i1];
        int INTt1 = t1.getINTforIndex(i1);
        int INTt2 = t2.getINTforIndex(i2);
        Assertion.verify(INTt1 == INTt2, "ENDF_Tabulated2.cartesian : interpolation schemes differs");
        INTtmp[i] = INTt1;
        i++;
        i1++;
        i2++;
      }/* else : NaN ! */
    }

    // Replaces this object's grid with exactly the i merged points.
    Z = new double[i];
    functions = new ENDF_TabulableFunction[i];

    for (int j = 0; j < i; j++) {
      Z[j] = Ztmp[j];
      // Each table yields its stored sub-function, an interpolated one, or an ENDF_NullFunction
      // when Z[j] lies outside its grid.
      ENDF_TabulableFunction if1 = t1.constructVerticalUnderFonction(Z[j]);
      ENDF_TabulableFunction if2 = t2.constructVerticalUnderFonction(Z[j]);
      try {
        Class underClass = if1.getClass();
        // The new sub-function has the runtime class of if1 and is built through a Variable[]
        // constructor, then filled by interpolating between if1 and if2 at z.
        Constructor constructor = underClass.getConstructor(new Class[] {
          Variable[].class
        });
        functions[j] = (ENDF_TabulableFunction) constructor.newInstance(new Object[] {
          getUnderVariables()
        });
      } catch (Exception e) {
        throw new JanisError("ENDF_Tabulated2.cartesian : " + e.getClass() + ":" + e.getMessage());
      }
      functions[j].interpolate(z1, if1, z2, if2, z, interpolationScheme);
    }

    // Compresses the per-point schemes into regions. vNBT records the start index of each region
    // and finally the count i, so NBT[j] is the start of the next region. INTtmp={2,2,5} gives
    // INT={2,5} and vNBT={0,2,3}, so NBT={2,3}.
    Vector vINT = new Vector();
    Vector vNBT = new Vector();

    // Starting from -1 makes the first point always open a region; with no merged points INT and
    // NBT end up empty.
    int currentINT = -1;
    for (int j = 0; j < i; j++) {
      if (currentINT != INTtmp[j]) {
        vINT.add(new Integer(INTtmp[j]));
        currentINT = INTtmp[j];
        vNBT.add(new Integer(j));
      }
    }
    vNBT.add(new Integer(i));

    INT = new int[vINT.size()];
    NBT = new int[vINT.size()];

    for (int j = 0; j < INT.length; j++) {
      INT[j] = ((Integer) vINT.get(j)).intValue();
      NBT[j] = ((Integer) vNBT.get(j + 1)).intValue();
    }
  }

  /**
   * Evaluates both tables at params and blends the left and right values between x1 and x2 with
   * the scheme; at an exact endpoint the table's own value is returned unchanged.
   */
  private BiPoint cartesianGetYBiPoint(Parameters params, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2,
      double x, int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for cartesian points");

    if (x == x1) return t1.getYBiPoint(params);
    if (x == x2) return t2.getYBiPoint(params);

    // These weights only feed the checks that x lies between x1 and x2; for x1=1, x2=3, x=2 both
    // are 0.5.
    double bary1 = (x2 - x) / (x2 - x1);
    double bary2 = (x - x1) / (x2 - x1);
    Assertion.verify(bary1 >= 0, "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1, "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0, "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1, "bary2 > 1.0 !");

    BiPoint bp1 = t1.getYBiPoint(params);
    BiPoint bp2 = t2.getYBiPoint(params);

    // An empty value on either side gives NaN rather than a partial blend.
    if (bp1.isEmpty() || bp2.isEmpty()) {
      return new BiPoint(Double.NaN);
    }

    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);
    double resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
    double resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);

    return new BiPoint(resultLeft, resultRight);
  }

  /**
   * Same as cartesianGetYBiPoint for every parameter combination; both tables must return their
   * arrays in the order and count of paramsSet.
   */
  private BiPoint[] cartesianGetYs(ParametersSet paramsSet, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2, double x,
      int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for cartesian");

    if (x == x1) return t1.getYs(paramsSet);
    if (x == x2) return t2.getYs(paramsSet);

    double bary1 = (x2 - x) / (x2 - x1);
    double bary2 = (x - x1) / (x2 - x1);
    Assertion.verify(bary1 >= 0, "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1, "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0, "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1, "bary2 > 1.0 !");

    BiPoint[] bp1 = t1.getYs(paramsSet);
    BiPoint[] bp2 = t2.getYs(paramsSet);
    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);
    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];

    for (int i = 0; i < result.length; i++) {
      if (bp1[i].isEmpty() || bp2[i].isEmpty()) {
        result[i] = new BiPoint(Double.NaN);
      } else {
        double yLeft = interpolator.interpolate(x1, bp1[i].getYLeft(), x2, bp2[i].getYLeft(), x);
        double yRight = interpolator.interpolate(x1, bp1[i].getYRight(), x2, bp2[i].getYRight(), x);
        result[i] = new BiPoint(yLeft, yRight);
      }
    }
    return result;
  }

  /**
   * Always throws UnsupportedOperationException.
   */
  private ENDF_TabulableFunction constructHorizontalUnderFonction(double yValue) {
    throw new UnsupportedOperationException(getClass() + ".constructHorizontalUnderFonction");
  }

  /**
   * Returns the sub-function at zValue. A grid point returns the stored object itself, not a copy,
   * and a value between two points returns a new interpolated object. A value off the grid, or any
   * value other than the only point, gives an ENDF_NullFunction.
   */
  private ENDF_TabulableFunction constructVerticalUnderFonction(double zValue) {
    logger.info("constructVerticalUnderFonction(" + zValue + ")");
    ENDF_TabulableFunction result;

    if (Z.length == 1) {
      if (zValue != Z[0]) {
        result = new ENDF_NullFunction(getUnderVariables());
        return result;
      }
      result = functions[0];

    } else if ((zValue < Z[0]) || (zValue > Z[Z.length - 1])) {
      result = new ENDF_NullFunction(getUnderVariables());
      return result;
    } else {
      // Linear search of the enclosing interval
      int i;
      // The scan stops at the first Z[i] >= zValue, then steps back one so the interval is [Z[i],
      // Z[i+1]]. For Z={1,2,4} and zValue=3, the scan stops at i=2 and the interval becomes [2,4].
      // For zValue=Z[0], i stays 0.
      for (i = 0; i < Z.length; i++) {
        if (zValue <= Z[i]) {
          break;
        }
      }
      if (i > 0) {
        i--;
      }

      // The upper point is checked first. For zValue=2 in {1,2,4}, i becomes 0 and Z[1] matches,
      // so functions[1] is returned.
      if ((Z[i + 1] == zValue) || (Z[i] == zValue)) {
        if (Z[i + 1] == zValue) {
          result = functions[i + 1];
        } else {
          result = functions[i];
        }
      } else {
        // Find the interpolation scheme of the interval. NBT holds cumulative bounds, read through
        // getINTforIndex.
        int interpolationType = getINTforIndex(i);

        int j = i + 1;

        Assertion.verify(j < Z.length, "Bug dans constructVerticalUnderFonction : j>=z.length");
        try {
          // The result takes the class of functions[0], so sub-function classes need a public
          // Variable[] constructor.
          Class underClass = functions[0].getClass();
          Constructor constructor = underClass.getConstructor(new Class[] {
            Variable[].class
          });
          result = (ENDF_TabulableFunction) constructor.newInstance(new Object[] {
            getUnderVariables()
          });
        } catch (Exception e) {
          throw new JanisError("ENDF_Tabulated2.constructVerticalUnderFonction : " + e.getClass() + ":" + e.getMessage());
        }

        // Fills the new object from the two bracketing sub-functions with the interval's scheme.
        result.interpolate(Z[i], functions[i], Z[j], functions[j], zValue, interpolationType);
      }
    }

    return result;
  }

  /**
   * Pairs the points of t1 and t2 by index, so both tables must match in size and regions, and
   * this object copies their INT and NBT.
   */
  private void correspondingPoints(double z1, ENDF_Tabulated2 t1, double z2, ENDF_Tabulated2 t2, double z, int interpolationScheme) {
    logger.info("correspondingPoints");

    Assertion.verify(t1.Z.length == t2.Z.length, "correspondingPoints : tab2 have not the same size");
    Assertion.verify(t1.INT.length == t2.INT.length, "correspondingPoints : tab2 have not the same interpolation scheme");
    Assertion.verify(t1.NBT.length == t2.NBT.length, "correspondingPoints : tab2 have not the same interpolation scheme");

    // The result is discarded. The call only makes the chooser act on the scheme number before any
    // table is built.
    ENDF_InterpolatorChooser.choose(interpolationScheme);

    INT = new int[t1.INT.length];
    NBT = new int[t1.NBT.length];
    for (int i = 0; i < t1.INT.length; i++) {
      Assertion.verify(t1.INT[i] == t2.INT[i], "correspondingPoints : tab2 have not the same interpolation scheme");
      Assertion.verify(t1.NBT[i] == t2.NBT[i], "correspondingPoints : tab2 have not the same interpolation scheme");
      INT[i] = t1.INT[i];
      NBT[i] = t1.NBT[i];
    }

    int nbDistrib = t1.Z.length;
    Z = new double[nbDistrib];
    functions = new ENDF_TabulableFunction[nbDistrib];

    // For z1=0, z2=10, z=2.5 the weights are 0.75 and 0.25, so points 4 and 8 blend to 5.
    double bary1 = (z2 - z) / (z2 - z1);
    double bary2 = (z - z1) / (z2 - z1);
    for (int i = 0; i < t1.Z.length; i++) {
      // Mixes the two grids point by point with the barycentric weights of z between z1 and z2.
      // Both tables must therefore have the same number of points and the same INT and NBT, as
      // checked above.
      Z[i] = t1.Z[i] * bary1 + t2.Z[i] * bary2;
      ENDF_TabulableFunction if1 = t1.constructVerticalUnderFonction(Z[i]);
      ENDF_TabulableFunction if2 = t2.constructVerticalUnderFonction(Z[i]);
      try {
        Class underClass = if1.getClass();
        // This path needs a public no-argument constructor on the sub-function class, unlike the
        // Variable[] constructor used elsewhere; without one a JanisError is thrown.
        Constructor constructor = underClass.getConstructor();
        functions[i] = (ENDF_TabulableFunction) constructor.newInstance();
      } catch (Exception e) {
        throw new JanisError("ENDF_Tabulated2.correspondingPoints : " + e.getClass() + ":" + e.getMessage());
      }
      // Each new sub-function interpolates between the two tables' sub-functions taken at the
      // blended grid value.
      functions[i].interpolate(z1, if1, z2, if2, z, interpolationScheme);
    }
  }

  private BiPoint correspondingPointsGetYBiPoint(Parameters params, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2,
      double x, int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for corresponding points");
    throw new RuntimeException("TODO");
  }

  private BiPoint[] correspondingPointsGetYs(ParametersSet paramsSet, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2,
      double x, int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for corresponding points");
    throw new RuntimeException("TODO");
  }

  private void DEVEL_CheckInterpolations(Integer nbVariables, ENDF_TAB2 tab2, Class[] underFunctionClasses,
      Object[] specificFunctionsConstructorParams) {
  }

  /**
   * The stored ranges, one per variable, are the available values of each variable with nothing
   * fixed, taken again at each call since interpolate changes Z and the sub-functions in place.
   * Returns new DoubleRange objects, so callers cannot change the stored ranges.
   */
  public DoubleRange[] getDefinitionRanges() {
    definitionRanges = new VariableValues[variables.length];
    DoubleRange[] result = new DoubleRange[definitionRanges.length];

    for (int i = 0; i < definitionRanges.length; i++) {
      // Each query asks for one variable with nothing fixed, so the first variable gets the whole
      // grid and the others get the union over all sub-functions.
      VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(variables);
      query.setRequestedVariable(variables[i]);
      definitionRanges[i] = getVariableAvailableValues(query);
      result[i] = new DoubleRange(definitionRanges[i].getMin(), definitionRanges[i].getMax());
    }

    return result;
  }

  /**
   * Scans NBT for the first end above iX. With NBT={3,5} and INT={2,5}, indices 0 to 2 use scheme
   * 2 and indices 3 to 4 use scheme 5.
   */
  private int getINTforIndex(int iX) {
    Assertion.verifyIndex(iX, 0, NBT[NBT.length - 1], "iX in getINTforIndex");
    int result = 0;
    while (NBT[result] <= iX) {
      result++;
    }
    return INT[result];
  }

  /**
   * For the first variable, returns the first contiguous run of grid values inside xRange. With
   * Z={1,2,4,8} and a range from 1.5 to 5 it returns {2,4}. Any other variable returns an empty
   * array.
   */
  public double[] getNeededXs(VariableValuesFunctionQuery query, DoubleRange xRange) {
    if (query.getRequestedVariable().equals(variables[0])) {
      int i;
      for (i = 0; i < Z.length; i++) {
        if (xRange.isInRange(Z[i])) break;
      }
      int iBegin = i;

      for (; i < Z.length; i++) {
        if (!xRange.isInRange(Z[i])) break;
      }
      int iEnd = i - 1;

      if (iEnd < iBegin) {
        return new double[0];
      }

      double[] result = new double[iEnd - iBegin + 1];
      System.arraycopy(Z, iBegin, result, 0, result.length);

      return result;
    } else {
      return new double[0];
    }
  }

  /**
   * The order (variables, record, ...) fixes slot 1 for the record swap in the constructor.
   */
  private Object[] getSubFunctionConstructorParameters(Variable[] underVariables, ENDF_TabulableRecord subRecord, Class[] subfunctionClasses,
      Object[] specificParameters) {
    Vector constructorParameters = new Vector();
    constructorParameters.add(underVariables);
    constructorParameters.add(subRecord);

    // A nested ENDF_Tabulated2 receives the remaining classes and the specific parameters as one
    // array, matching this class's own four-argument constructor. Classes {ENDF_Tabulated2, C}
    // pass {C} down one level.
    if (subfunctionClasses[0] == ENDF_Tabulated2.class) {
      // New level of recursion : same specific parameters, but new subfunctionClasses
      Class[] subsubFunctionClasses = new Class[subfunctionClasses.length - 1];
      for (int i = 0; i < subsubFunctionClasses.length; i++) {
        subsubFunctionClasses[i] = subfunctionClasses[i + 1];
      }
      constructorParameters.add(subsubFunctionClasses);
      constructorParameters.add(specificParameters);
    } else {
      // A leaf class receives each specific parameter as its own constructor argument.
      for (int i = 0; i < specificParameters.length; i++) {
        constructorParameters.add(specificParameters[i]);
      }
    }

    return constructorParameters.toArray();
  }

  /**
   * New array without the first variable: {a,b,c} gives {b,c}.
   */
  private Variable[] getUnderVariables() {
    Variable[] result = new Variable[variables.length - 1];
    System.arraycopy(variables, 1, result, 0, result.length);

    return result;
  }

  /**
   * The first variable is answered from the grid itself; any other variable is answered from the
   * sub-functions.
   */
  public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
    if (query.getRequestedVariable().equals(variables[0])) {
      return getVariableAvailableValuesFirstVariable(query);
    } else {
      return getVariableAvailableValuesAnotherVariable(query);
    }
  }

  /**
   * With the first variable fixed, the answer comes from one grid point, from a blend of two, or
   * is EMPTY off the grid. Without it, the answer is the union over all sub-functions.
   */
  private VariableValues getVariableAvailableValuesAnotherVariable(VariableValuesFunctionQuery query) {
    Assertion.verify(!(query.getRequestedVariable() == variables[0]), "query.getRequestedVariable() == variables[0]");
    VariableValuesFunctionQuery underQuery = query.constructUnder(variables[0]);

    if (query.isFixed(variables[0])) {
      double zValue = query.getFixedValue(variables[0]);
      int index = Arrays.binarySearch(Z, zValue);

      // direct index
      if (index >= 0) {
        // We could have identical consecutive values ; we must choose the first one
        while ((index > 0) && (Z[index - 1] == zValue)) {
          index--;
        }
        return functions[index].getVariableAvailableValues(underQuery);
      }

      // interpolate
      int insertionPoint = -index - 1;

      if (insertionPoint == 0) return VariableValues.EMPTY;
      if (insertionPoint >= Z.length) return VariableValues.EMPTY;

      double zLeft = Z[insertionPoint - 1];
      double zRight = Z[insertionPoint];

      DoubleRange drLeft = functions[insertionPoint - 1].getVariableRange(underQuery);
      DoubleRange drRight = functions[insertionPoint].getVariableRange(underQuery);

      if (drLeft.isEmpty()) return VariableValues.EMPTY;
      if (drRight.isEmpty()) return VariableValues.EMPTY;

      // We calculate the new range
      int INT = getINTforIndex(insertionPoint - 1);

      DoubleRange dr;
      // Category 1 keeps only the overlap of the two ranges; categories 2 and 3 blend each end
      // linearly by position. With zLeft=2, zRight=4, zValue=3, [0,10] and [2,20] give [1,15]. Any
      // other category throws.
      switch (ENDF_InterpolatorChooser.getType(INT)) {
        case 1:
          dr = drLeft.intersection(drRight);
          break;
        case 2: {
          double min = ((zRight - zValue) * drLeft.getMin() + (zValue - zLeft) * drRight.getMin()) / (zRight - zLeft);
          double max = ((zRight - zValue) * drLeft.getMax() + (zValue - zLeft) * drRight.getMax()) / (zRight - zLeft);
          dr = new DoubleRange(min, max);
          break;
        }
        case 3: {
          double min = ((zRight - zValue) * drLeft.getMin() + (zValue - zLeft) * drRight.getMin()) / (zRight - zLeft);
          double max = ((zRight - zValue) * drLeft.getMax() + (zValue - zLeft) * drRight.getMax()) / (zRight - zLeft);
          dr = new DoubleRange(min, max);
          break;
        }
        default:
          throw new RuntimeException("getVariableRangeAnotherVariable : unexpected INT = " + INT);
      }

      return new VariableValues(dr.getMin(), dr.getMax());
    }

    // Without a fixed first value, the sub-functions' values are combined by union.
    VariableValues unionPossibleValues = functions[0].getVariableAvailableValues(underQuery);
    for (int i = 1; i < Z.length; i++) {
      VariableValues vv = functions[i].getVariableAvailableValues(underQuery);
      unionPossibleValues = unionPossibleValues.union(vv);
    }
    return unionPossibleValues;
  }

  /**
   * When every other variable is fixed, returns the grid points whose sub-function defines that
   * point. Otherwise it returns the whole grid, whether some or none are fixed.
   */
  private VariableValues getVariableAvailableValuesFirstVariable(VariableValuesFunctionQuery query) {
    Assertion.verify(query.getRequestedVariable().equals(variables[0]), "query.getRequestedVariable() != variables[0]");
    double[] fixedValues = new double[variables.length - 1];

    boolean allOtherFixed = true;
    boolean anotherFixed = false;

    for (int i = 0; i < fixedValues.length; i++) {
      if (query.isFixed(variables[i + 1])) {
        fixedValues[i] = query.getFixedValue(variables[i + 1]);
        anotherFixed = true;
      } else {
        fixedValues[i] = Double.NaN;
        allOtherFixed = false;
      }
    }

    if (allOtherFixed) {
      // This is a point function
      double[] retainedPoints = new double[Z.length];
      int iRetainedPoints = 0;

      boolean previousDefined = false;
      double previousZ = Double.NaN;
      for (int i = 0; i < Z.length; i++) {
        // Only grid points are tested; values between them are not checked.
        if (functions[i].isPointDefined(fixedValues)) {
          retainedPoints[iRetainedPoints++] = Z[i];
        }
      }
      if (iRetainedPoints > 0) {
        double[] points = new double[iRetainedPoints];
        System.arraycopy(retainedPoints, 0, points, 0, iRetainedPoints);
        return new VariableValues(points[0], points[points.length - 1], points);
      } else {
        return VariableValues.EMPTY;
      }
    } else if (anotherFixed) {
      return new VariableValues(Z[0], Z[Z.length - 1], Z);
    } else {
      return new VariableValues(Z[0], Z[Z.length - 1], Z);
    }
  }

  /**
   * Same split as getVariableAvailableValues, returning a plain range.
   */
  public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
    if (query.getRequestedVariable().equals(variables[0])) {
      return getVariableRangeFirstVariable(query);
    } else {
      return getVariableRangeAnotherVariable(query);
    }
  }

  /**
   * Mirrors getVariableAvailableValuesAnotherVariable. The blend here skips the empty-range
   * checks, and off the grid it returns a DoubleRange built with no arguments.
   */
  private DoubleRange getVariableRangeAnotherVariable(VariableValuesFunctionQuery query) {
    Assertion.verify(!query.getRequestedVariable().equals(variables[0]), "query.getRequestedVariable() == variables[0] !");
    VariableValuesFunctionQuery underQuery = query.constructUnder(variables[0]);

    if (query.isFixed(variables[0])) {
      double zValue = query.getFixedValue(variables[0]);
      int index = Arrays.binarySearch(Z, zValue);

      // direct index
      if (index >= 0) {
        // We could have identical consecutive values ; we must choose the first one
        while ((index > 0) && (Z[index - 1] == zValue)) {
          index--;
        }
        DoubleRange result = functions[index].getVariableRange(underQuery);
        return result;
      }

      // interpolate
      int insertionPoint = -index - 1;

      if (insertionPoint == 0) return new DoubleRange();
      if (insertionPoint >= Z.length) return new DoubleRange();

      double zLeft = Z[insertionPoint - 1];
      double zRight = Z[insertionPoint];

      DoubleRange drLeft = functions[insertionPoint - 1].getVariableRange(underQuery);
      DoubleRange drRight = functions[insertionPoint].getVariableRange(underQuery);

      // We calculate the new range
      int INT = getINTforIndex(insertionPoint - 1);

      switch (ENDF_InterpolatorChooser.getType(INT)) {
        case 1:
          return drLeft.intersection(drRight);
        case 2: {
          double min = ((zRight - zValue) * drLeft.getMin() + (zValue - zLeft) * drRight.getMin()) / (zRight - zLeft);
          double max = ((zRight - zValue) * drLeft.getMax() + (zValue - zLeft) * drRight.getMax()) / (zRight - zLeft);
          return new DoubleRange(min, max);
        }
        case 3: {
          double min = ((zRight - zValue) * drLeft.getMin() + (zValue - zLeft) * drRight.getMin()) / (zRight - zLeft);
          double max = ((zRight - zValue) * drLeft.getMax() + (zValue - zLeft) * drRight.getMax()) / (zRight - zLeft);
          return new DoubleRange(min, max);
        }
        default:
          throw new RuntimeException("getVariableRangeAnotherVariable : unexpected INT = " + INT);
      }
    } else {
      // The union of every sub-function's range.
      DoubleRange result = functions[0].getVariableRange(underQuery);
      for (int i = 1; i < Z.length; i++) {
        DoubleRange dr = functions[i].getVariableRange(underQuery);
        result = result.union(dr);
      }
      return result;
    }
  }

  /**
   * The range counterpart of getVariableAvailableValuesFirstVariable; with all others fixed it
   * widens an argument-less DoubleRange by each grid point that defines the point.
   */
  private DoubleRange getVariableRangeFirstVariable(VariableValuesFunctionQuery query) {
    Assertion.verify(query.getRequestedVariable().equals(variables[0]), "query.getRequestedVariable() != variables[0]");
    double[] fixedValues = new double[variables.length - 1];

    boolean allOtherFixed = true;
    boolean anotherFixed = false;

    for (int i = 0; i < fixedValues.length; i++) {
      if (query.isFixed(variables[i + 1])) {
        fixedValues[i] = query.getFixedValue(variables[i + 1]);
        anotherFixed = true;
      } else {
        fixedValues[i] = Double.NaN;
        allOtherFixed = false;
      }
    }

    if (allOtherFixed) {
      // This is a point function
      DoubleRange result = new DoubleRange();

      boolean previousDefined = false;
      double previousZ = Double.NaN;
      for (int i = 0; i < Z.length; i++) {
        if (functions[i].isPointDefined(fixedValues)) {
          result.addInRange(Z[i]);
        }
      }

      return result;
    } else if (anotherFixed) {
      DoubleRange result = new DoubleRange(Z[0], Z[Z.length - 1]);
      return result;
    } else {
      DoubleRange result = new DoubleRange(Z[0], Z[Z.length - 1]);
      return result;
    }
  }

  /**
   * Always throws; values are read through getYBiPoint or getYs.
   */
  public double getY(Parameters params) {
    throw new RuntimeException(getClass().toString() + ".getY() : no sense !");
  }

  /**
   * Returns left and right values at params. A grid point delegates to its sub-function, and a
   * value between points asks the sub-function class to interpolate. A value off the grid, or any
   * value other than the only point, gives NaN.
   */
  public BiPoint getYBiPoint(Parameters params) {
    double zValue = params.getValue(variables[0]);
    Parameters underParams = params.constructUnder(variables[0]);

    if (Z.length == 1) {
      if (zValue != Z[0]) {
        return new BiPoint(Double.NaN);
      } else {
        return functions[0].getYBiPoint(underParams);
      }
    }

    if ((zValue < Z[0]) || (zValue > Z[Z.length - 1])) {
      return new BiPoint(Double.NaN);
    }

    int index = Arrays.binarySearch(Z, zValue);

    // direct index
    if (index >= 0) {
      // We could have identical consecutive values ; we must choose the first one
      while ((index > 0) && (Z[index - 1] == zValue)) {
        index--;
      }
      BiPoint bp = functions[index].getYBiPoint(underParams);

      return bp;
    }

    // interpolate
    int insertionPoint = -index - 1;

    if (insertionPoint == 0) return new BiPoint(Double.NaN);
    if (insertionPoint >= Z.length) return new BiPoint(Double.NaN);

    double zLeft = Z[insertionPoint - 1];
    double zRight = Z[insertionPoint];

    // Interpolation scheme of the enclosing interval
    int INT = getINTforIndex(insertionPoint - 1);

    // Called on functions[0] so the sub-function class decides how two of its instances blend;
    // params is already reduced to the remaining variables.
    return functions[0].interpolatedGetYBiPoint(underParams, zLeft, functions[insertionPoint - 1], zRight, functions[insertionPoint], zValue,
        INT);
  }

  /**
   * Results are laid out per first-variable value, each followed by all remaining combinations.
   * Two values with three combinations each give 6 entries, and an off-grid first value fills its
   * 3 entries with NaN.
   */
  public BiPoint[] getYs(ParametersSet paramsSet) {
    Variable firstVariable = variables[0];

    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];
    int iResult = 0;

    ParametersSet underParamsSet = paramsSet.constructUnder(firstVariable);
    for (int i = 0; i < paramsSet.getValuesCount(firstVariable); i++) {
      double zValue = paramsSet.getValue(firstVariable, i);

      // A single-point grid needs no special case here: in range means equal to Z[0], which
      // binarySearch finds.
      if ((zValue < Z[0]) || (zValue > Z[Z.length - 1])) {
        // Add NaN immediately
        int nbNaNs = underParamsSet.getCombinationsCount();
        for (int j = 0; j < nbNaNs; j++) {
          result[iResult++] = new BiPoint(Double.NaN);
        }

      } else {
        int index = Arrays.binarySearch(Z, zValue);

        // direct index
        if (index >= 0) {
          // We could have identical consecutive values ; we must choose the first one
          while ((index > 0) && (Z[index - 1] == zValue)) {
            index--;
          }
          BiPoint[] resultPart = functions[index].getYs(underParamsSet);
          System.arraycopy(resultPart, 0, result, iResult, resultPart.length);
          iResult += resultPart.length;
        } else {
          int insertionPoint = -index - 1;

          double zLeft = Z[insertionPoint - 1];
          double zRight = Z[insertionPoint];

          // Interpolation scheme of the enclosing interval
          int INT = getINTforIndex(insertionPoint - 1);

          // The interpolated block comes back in the same combination order as the direct-hit
          // branch.
          BiPoint[] resultPart = functions[0].interpolatedGetYs(underParamsSet, zLeft, functions[insertionPoint - 1], zRight,
              functions[insertionPoint], zValue, INT);
          System.arraycopy(resultPart, 0, result, iResult, resultPart.length);
          iResult += resultPart.length;
        }
      }
    }

    // Confirms that the per-value blocks exactly filled paramsSet's combination count.
    Assertion.verify(iResult == result.length, "getYs : iResult != result.length");
    return result;
  }

  /**
   * Rebuilds this object from f1 at x1 and f2 at x2, and both must have exactly this object's
   * class. The tens digit picks the method and is stripped: 12 runs correspondingPoints with 2,
   * and 23 runs unitBase with 3.
   */
  public void interpolate(double x1, ENDF_TabulableFunction tf1, double x2, ENDF_TabulableFunction tf2, double x, int interpolationType) {
    Assertion.verify(x >= x1, getClass().toString() + ".interpolate : x < x1");
    Assertion.verify(x <= x2, getClass().toString() + ".interpolate : x > x2");
    Assertion.verify(tf1.getClass() == this.getClass(), "ENDF_Tabulated2.Interpolate : bad class for f1");
    Assertion.verify(tf2.getClass() == this.getClass(), "ENDF_Tabulated2.Interpolate : bad class for f2");

    ENDF_Tabulated2 f1 = (ENDF_Tabulated2) tf1;
    ENDF_Tabulated2 f2 = (ENDF_Tabulated2) tf2;

    if ((interpolationType >= 1) && (interpolationType <= 5)) {
      /* Cartesian interpolation */
      cartesian(x1, f1, x2, f2, x, interpolationType);
    } else if ((interpolationType >= 11) && (interpolationType <= 15)) {
      /* Corresponding-points interpolation */
      correspondingPoints(x1, f1, x2, f2, x, interpolationType - 10);
    } else if ((interpolationType >= 21) && (interpolationType <= 25)) {
      /* Unit-base interpolation */
      unitBase(x1, f1, x2, f2, x, interpolationType - 20);
    } else {
      throw new RuntimeException("Unkown interpolation !");
    }
  }

  /**
   * Same dispatch as interpolate, but computes values directly from f1 and f2 without building a
   * table, and accepts subclasses through instanceof.
   */
  public BiPoint interpolatedGetYBiPoint(Parameters params, double x1, ENDF_TabulableFunction tf1, double x2, ENDF_TabulableFunction tf2,
      double x, int interpolationType) {
    Assertion.verify(x >= x1, getClass().toString() + ".interpolatedGetYBiPoint : x < x1");
    Assertion.verify(x <= x2, getClass().toString() + ".interpolatedGetYBiPoint : x > x2");
    Assertion.verify((tf1 instanceof ENDF_Tabulated2), "interpolatedGetYBiPoint : bad class for tf1");
    Assertion.verify((tf2 instanceof ENDF_Tabulated2), "interpolatedGetYBiPoint : bad class for tf2");

    ENDF_Tabulated2 f1 = (ENDF_Tabulated2) tf1;
    ENDF_Tabulated2 f2 = (ENDF_Tabulated2) tf2;

    if ((interpolationType >= 1) && (interpolationType <= 5)) {
      /* Cartesian interpolation */
      return cartesianGetYBiPoint(params, x1, f1, x2, f2, x, interpolationType);
    } else if ((interpolationType >= 11) && (interpolationType <= 15)) {
      /* Corresponding-points interpolation */
      return correspondingPointsGetYBiPoint(params, x1, f1, x2, f2, x, interpolationType - 10);
    } else if ((interpolationType >= 21) && (interpolationType <= 25)) {
      /* Unit-base interpolation */
      return unitBaseGetYBiPoint(params, x1, f1, x2, f2, x, interpolationType - 20);
    } else {
      throw new RuntimeException("Unexpected INT : " + interpolationType);
    }
  }

  /**
   * List version of interpolatedGetYBiPoint, one value per combination of paramsSet.
   */
  public BiPoint[] interpolatedGetYs(ParametersSet paramsSet, double x1, ENDF_TabulableFunction tf1, double x2, ENDF_TabulableFunction tf2,
      double x, int interpolationType) {
    Assertion.verify(x >= x1, getClass().toString() + ".interpolatedGetYs : x < x1");
    Assertion.verify(x <= x2, getClass().toString() + ".interpolatedGetYs : x > x2");
    Assertion.verify((tf1 instanceof ENDF_Tabulated2), "interpolatedGetYs : bad class for tf1");
    Assertion.verify((tf2 instanceof ENDF_Tabulated2), "interpolatedGetYs : bad class for tf2");

    ENDF_Tabulated2 f1 = (ENDF_Tabulated2) tf1;
    ENDF_Tabulated2 f2 = (ENDF_Tabulated2) tf2;

    if ((interpolationType >= 1) && (interpolationType <= 5)) {
      /* Cartesian interpolation */
      return cartesianGetYs(paramsSet, x1, f1, x2, f2, x, interpolationType);
    } else if ((interpolationType >= 11) && (interpolationType <= 15)) {
      /* Corresponding-points interpolation */
      return correspondingPointsGetYs(paramsSet, x1, f1, x2, f2, x, interpolationType - 10);
    } else if ((interpolationType >= 21) && (interpolationType <= 25)) {
      /* Unit-base interpolation */
      return unitBaseGetYs(paramsSet, x1, f1, x2, f2, x, interpolationType - 20);
    } else {
      throw new RuntimeException("Unexpected INT : " + interpolationType);
    }
  }

  /**
   * The first entry is the first variable's value. An off-grid value is undefined; otherwise the
   * sub-function at that value, possibly a new interpolated one, checks the remaining entries.
   */
  public boolean isPointDefined(double[] variablesValues) {
    Assertion.verify(variablesValues.length >= 2, "Bad point");

    if (variablesValues[0] < Z[0]) return false;
    if (Z[Z.length - 1] < variablesValues[0]) return false;

    ENDF_TabulableFunction underFunction = constructVerticalUnderFonction(variablesValues[0]);
    double[] underVariablesValues = new double[variablesValues.length - 1];
    for (int i = 1; i < variablesValues.length; i++) {
      underVariablesValues[i - 1] = variablesValues[i];
    }
    return underFunction.isPointDefined(underVariablesValues);
  }

  /**
   * Prints only the class header, not the grid or sub-functions.
   */
  public String toString() {
    String result = "ENDF_Tabulated2:\n";

    return result;
  }

  /**
   * Scales both grids so each ends at 1, merges them with cartesian into this object, and then
   * scales back by a linearly blended maximum. With maxima 10 and 20 and x halfway, resultZMax is
   * 15, so unit value 0.5 becomes 7.5. A zero maximum makes the scale factor infinite.
   */
  private void unitBase(double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2, double x, int interpolationScheme) {
    double t1ZMax = t1.Z[t1.Z.length - 1];
    double t2ZMax = t2.Z[t2.Z.length - 1];

    ENDF_Tabulated2 t1Unit = new ENDF_Tabulated2(t1, 1 / t1ZMax);
    ENDF_Tabulated2 t2Unit = new ENDF_Tabulated2(t2, 1 / t2ZMax);

    this.cartesian(x1, t1Unit, x2, t2Unit, x, interpolationScheme);

    // The maximum is always blended linearly, whatever interpolationScheme is.
    double bary1 = (x2 - x) / (x2 - x1);
    double bary2 = (x - x1) / (x2 - x1);
    double resultZMax = t1ZMax * bary1 + t2ZMax * bary2;
    for (int i = 0; i < this.Z.length; i++) {
      this.Z[i] = this.Z[i] * resultZMax;
    }
  }

  /**
   * Instead of building scaled tables, scales the query point. A point z in the blended table maps
   * to z*t1ZMax/tInterpZMax in t1. With maxima 10 and 20 and a blend of 15, z=7.5 reads t1 at 5
   * and t2 at 10, and the two results are then interpolated.
   */
  private BiPoint unitBaseGetYBiPoint(Parameters params, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2, double x,
      int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for unit-base");

    if (x == x1) return t1.getYBiPoint(params);
    if (x == x2) return t2.getYBiPoint(params);

    double bary1 = (x2 - x) / (x2 - x1);
    double bary2 = (x - x1) / (x2 - x1);
    Assertion.verify(bary1 >= 0, "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1, "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0, "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1, "bary2 > 1.0 !");

    double t1ZMax = t1.Z[t1.Z.length - 1];
    double t2ZMax = t2.Z[t2.Z.length - 1];

    double tInterpZMax = t1ZMax * bary1 + t2ZMax * bary2;

    Parameters params_t1 = params.multVariable(variables[0], t1ZMax / tInterpZMax);
    Parameters params_t2 = params.multVariable(variables[0], t2ZMax / tInterpZMax);
    BiPoint bp1 = t1.getYBiPoint(params_t1);
    BiPoint bp2 = t2.getYBiPoint(params_t2);
    if (bp1.isEmpty() || bp2.isEmpty()) {
      return new BiPoint(Double.NaN);
    }

    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);
    double resultLeft = interpolator.interpolate(x1, bp1.getYLeft(), x2, bp2.getYLeft(), x);
    double resultRight = interpolator.interpolate(x1, bp1.getYRight(), x2, bp2.getYRight(), x);

    return new BiPoint(resultLeft, resultRight);
  }

  /**
   * Same scaling as unitBaseGetYBiPoint, applied to every combination of paramsSet; both result
   * arrays must follow that combination order.
   */
  private BiPoint[] unitBaseGetYs(ParametersSet paramsSet, double x1, ENDF_Tabulated2 t1, double x2, ENDF_Tabulated2 t2, double x,
      int interpolationScheme) {
    Assertion.verify((interpolationScheme >= 1) && (interpolationScheme <= 5), "Bad interpolation for unit-base");

    if (x == x1) return t1.getYs(paramsSet);
    if (x == x2) return t2.getYs(paramsSet);

    double bary1 = (x2 - x) / (x2 - x1);
    double bary2 = (x - x1) / (x2 - x1);
    Assertion.verify(bary1 >= 0, "bary1 < 0.0 !");
    Assertion.verify(bary1 <= 1, "bary1 > 1.0 !");
    Assertion.verify(bary2 >= 0, "bary2 < 0.0 !");
    Assertion.verify(bary2 <= 1, "bary2 > 1.0 !");

    double t1ZMax = t1.Z[t1.Z.length - 1];
    double t2ZMax = t2.Z[t2.Z.length - 1];

    double tInterpZMax = t1ZMax * bary1 + t2ZMax * bary2;

    ParametersSet paramsSet_t1 = paramsSet.multVariable(variables[0], t1ZMax / tInterpZMax);
    ParametersSet paramsSet_t2 = paramsSet.multVariable(variables[0], t2ZMax / tInterpZMax);
    BiPoint[] bp1 = t1.getYs(paramsSet_t1);
    BiPoint[] bp2 = t2.getYs(paramsSet_t2);
    ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationScheme);
    BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];

    for (int i = 0; i < result.length; i++) {
      if (bp1[i].isEmpty() || bp2[i].isEmpty()) {
        result[i] = new BiPoint(Double.NaN);
      } else {
        double yLeft = interpolator.interpolate(x1, bp1[i].getYLeft(), x2, bp2[i].getYLeft(), x);
        double yRight = interpolator.interpolate(x1, bp1[i].getYRight(), x2, bp2[i].getYRight(), x);
        result[i] = new BiPoint(yLeft, yRight);
      }
    }
    return result;
  }
}
