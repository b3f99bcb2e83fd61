/*
 * Evaluates y = constant + the sum of coefs[i]·f_i(x) over the CompositeFunction sub-functions. It
 * does so either only where every sub-function is defined or, with an outside value, wherever at
 * least one is. The mode is fixed by which constructor is used, and the same flag steers the
 * domain queries passed to CompositeFunction. getYBiPoint works on one parameter point, while
 * getYs first evaluates each sub-function over the whole set and then combines them index by
 * index.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.math.BiPoint;
import janus.math.DoubleRange;

/** This class apply the general transform : y = c + (a*f(x)) + (b*g(x)) + .... for instance<br>
  * c may be 0 (simple tranform)
  */
public class LinearCombinationFunction extends CompositeFunction {
  
  /** Serial version UID */
  public static final long serialVersionUID = 5350643909130537284L;
  
  private double constant;
  private double[] coefs;
  
  // true : computed on the union of the sub functions domains, undefined values replaced by outsideValue
  // false : computed only where all sub functions are defined
  private boolean performOnUnion;
  private double outsideValue;
  
  /**
   * Intersection mode: a point where any sub-function is undefined yields NaN. coefs[i] pairs with
   * subFunctions[i], so both arrays must be the same non-empty length.
   */
  public LinearCombinationFunction(double constant, ComputableFunction[] subFunctions, double[] coefs) {
    super(subFunctions);
    Assertion.verify(subFunctions.length > 0, "LinearCombinationFunction : no sub functions !");
    Assertion.verify(subFunctions.length == coefs.length, "LinearCombinationFunction : subFunctions.length != coefs.length !");
    this.constant = constant;
    this.coefs = coefs;
    this.performOnUnion = false;
    this.outsideValue = Double.NaN;
  }
  
  /** Outside functions range, outsideValue is entered */
  public LinearCombinationFunction(double constant, ComputableFunction[] subFunctions, double[] coefs, double outsideValue) {
    super(subFunctions);
    Assertion.verify(subFunctions.length > 0, "LinearCombinationFunction : no sub functions !");
    Assertion.verify(subFunctions.length == coefs.length, "LinearCombinationFunction : subFunctions.length != coefs.length !");
    this.constant = constant;
    this.coefs = coefs;
    // Union mode: an undefined operand contributes outsideValue instead of making the whole result
    // undefined.
    this.performOnUnion = true;
    this.outsideValue = outsideValue;
  }
  
  public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
    return super.getVariableAvailableValues(query, this.performOnUnion);
  }
  
  public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
    return super.getVariableRange(query, this.performOnUnion);
  }
  
  public BiPoint getYBiPoint(Parameters params) {
    // This first pass only classifies the operands; nothing is combined until the mode is known.
    boolean atLeastOneDefined = false, allDefined = true;
    BiPoint[] fY = new BiPoint[subFunctions.length];
    for (int iOp=0; iOp<subFunctions.length; iOp++) {
      fY[iOp] = subFunctions[iOp].getYBiPoint(params);
      if (fY[iOp].isEmpty()) allDefined=false;
      else atLeastOneDefined = true;
    }
    if (performOnUnion) {
      if (atLeastOneDefined) {
        // The first operand's BiPoint is reused as the running sum, scaled and added to through
        // its own mult/add calls. Example: constant 1, coefs {2,3}, f=4, g undefined and
        // outsideValue 0 give 1 + 2·4 + 3·0 = 9.
        fY[0].replaceNaNWith(outsideValue);
        BiPoint result = fY[0];
        result.mult(coefs[0]);
        for (int iOp=1; iOp<subFunctions.length; iOp++) {
          fY[iOp].replaceNaNWith(outsideValue);
          fY[iOp].mult(coefs[iOp]);
          result.add(fY[iOp]);
        }
        result.add(constant);
        return result;
      }
      else return new BiPoint(Double.NaN);
    } else {
      // With constant 1, coefs {2,3}, f=4 and g=5 this yields 1 + 8 + 15 = 24, while one undefined
      // operand gives NaN.
      if (allDefined) {
        BiPoint result = fY[0];
        result.mult(coefs[0]);
        for (int iOp=1; iOp<subFunctions.length; iOp++) {
          fY[iOp].mult(coefs[iOp]);
          result.add(fY[iOp]);
        }
        result.add(constant);
        return result;
      } else return new BiPoint(Double.NaN);
    }
  }
  
  public BiPoint[] getYs(ParametersSet values) {
    BiPoint[][] fYs = new BiPoint[subFunctions.length][];
    for (int iOp=0; iOp<subFunctions.length; iOp++)
      fYs[iOp] = subFunctions[iOp].getYs(values);
    
    // The row count comes from the first sub-function, so every sub-function is expected to return
    // one BiPoint per combination, in the same order.
    for (int i=0; i<fYs[0].length; i++) {
      boolean atLeastOneDefined = false, allDefined = true;
      for (int iOp=0; iOp<subFunctions.length; iOp++)
        if (fYs[iOp][i].isEmpty()) allDefined=false;
        else atLeastOneDefined = true;
      if (performOnUnion) {
        if (atLeastOneDefined) {
          fYs[0][i].replaceNaNWith(outsideValue);
          // Adding the constant before the other terms gives the same sum as the order used in
          // getYBiPoint.
          fYs[0][i].mult(coefs[0]); fYs[0][i].add(constant);
          for (int iOp=1; iOp<subFunctions.length; iOp++) {
            fYs[iOp][i].replaceNaNWith(outsideValue);
            fYs[iOp][i].mult(coefs[iOp]);
            fYs[0][i].add(fYs[iOp][i]);
          }
        }
        else fYs[0][i] = new BiPoint(Double.NaN);
      } else {
        if (allDefined) {
          fYs[0][i].mult(coefs[0]); fYs[0][i].add(constant);
          for (int iOp=1; iOp<subFunctions.length; iOp++) {
            fYs[iOp][i].mult(coefs[iOp]);
            fYs[0][i].add(fYs[iOp][i]);
          }
        } else fYs[0][i] = new BiPoint(Double.NaN);
      }
    }
    // The first sub-function's array doubles as the output, holding the combined value at each
    // index.
    return fYs[0];
  }
  
}
