/*
 * Evaluates y = coef · f_1(x) · f_2(x) · … for its CompositeFunction sub-functions. A flag chosen
 * by the constructor decides whether a point needs every factor defined or just one, with
 * outsideValue standing in for undefined factors. The same flag is handed to the domain queries.
 * getYs first evaluates all sub-functions over the parameter set, then multiplies index by index.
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

/** This class calculate the product of many functions mutliplied by a constant : y = b * f(x)*g(x) * ...
  */
public class ProductFunction extends CompositeFunction {
  
  /** Serial version UID */
  public static final long serialVersionUID = 5350643909130537284L;
  
  private double coef;
  
  /* scheme if two composites don't have same ranges/vars :
   *      _______________________________
   *          0/      dom(f) U dom(g)     1/  dom(f) inter dom(g)
   * f or g |   f or g   outOfRange    f x g
   *--------|--------------------------------
   *  f x g |   outB       -         y=f*g
   * f and g|     -        -         y=f*g
   */
  private boolean performOnUnion;
  private double outsideValue;
  
  /** Just one parameter, it is called a valued function */
  public ProductFunction(ComputableFunction f, double coef) {
    // Single factor: y = coef · f(x), defined exactly where f is.
    super(new ComputableFunction[] {f});
    this.coef = coef;
    this.performOnUnion = false;
    this.outsideValue = Double.NaN;
  }
  
  /**
   * Intersection mode with any number of factors; an empty array fails the assertion.
   */
  public ProductFunction(ComputableFunction[] subFunctions, double coef) {
    super(subFunctions);
    Assertion.verify(subFunctions.length > 0, "ProductFunction : no sub functions !");
    this.coef = coef;
    this.performOnUnion = false;
    this.outsideValue = Double.NaN;
  }
  
  /** Outside functions range, outsideValue is entered */
  public ProductFunction(ComputableFunction[] subFunctions, double coef, double outsideValue) {
    super(subFunctions);
    Assertion.verify(subFunctions.length > 0, "ProductFunction : no sub functions !");
    this.coef = coef;
    // Union mode: an undefined factor is replaced by outsideValue. An outsideValue of 0 zeroes the
    // product there, and 1 leaves the other factors unchanged.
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
    boolean atLeastOneDefined = false, allDefined = true;
    BiPoint[] fY = new BiPoint[subFunctions.length];
    for (int iOp=0; iOp<subFunctions.length; iOp++) {
      fY[iOp] = subFunctions[iOp].getYBiPoint(params);
      if (fY[iOp].isEmpty()) allDefined=false;
      else atLeastOneDefined = true;
    }
    if (performOnUnion) {
      if (atLeastOneDefined) {
        // fY[0] becomes the running product. Example: coef 2, f=3, g undefined and outsideValue 1
        // give 2·3·1 = 6. If no factor is defined, the result is NaN.
        fY[0].replaceNaNWith(outsideValue);
        BiPoint result = fY[0];
        result.mult(coef);
        for (int iOp=1; iOp<subFunctions.length; iOp++) {
          fY[iOp].replaceNaNWith(outsideValue);
          result.mult(fY[iOp]);
        }
        return result;
      }
      else return new BiPoint(Double.NaN);
    } else {
      // Intersection mode: coef 2, f=3 and g=4 give 24, while any undefined factor makes the point
      // NaN.
      if (allDefined) {
        BiPoint result = fY[0];
        result.mult(coef);
        for (int iOp=1; iOp<subFunctions.length; iOp++) {
          result.mult(fY[iOp]);
        }
        return result;
      } else return new BiPoint(Double.NaN);
    }
  }
  
  public BiPoint[] getYs(ParametersSet values) {
    BiPoint[][] fYs = new BiPoint[subFunctions.length][];
    for (int iOp=0; iOp<subFunctions.length; iOp++)
      fYs[iOp] = subFunctions[iOp].getYs(values);
    
    // The row count comes from the first factor's array, so all factors must return one BiPoint
    // per combination, in the same order.
    for (int i=0; i<fYs[0].length; i++) {
      boolean atLeastOneDefined = false, allDefined = true;
      for (int iOp=0; iOp<subFunctions.length; iOp++)
        if (fYs[iOp][i].isEmpty()) allDefined=false;
        else atLeastOneDefined = true;
      if (performOnUnion) {
        if (atLeastOneDefined) {
          fYs[0][i].replaceNaNWith(outsideValue);
          fYs[0][i].mult(coef);
          for (int iOp=1; iOp<subFunctions.length; iOp++) {
            fYs[iOp][i].replaceNaNWith(outsideValue);
            fYs[0][i].mult(fYs[iOp][i]);
          }
        }
        else fYs[0][i] = new BiPoint(Double.NaN);
      } else {
        if (allDefined) {
          fYs[0][i].mult(coef);
          for (int iOp=1; iOp<subFunctions.length; iOp++)
            fYs[0][i].mult(fYs[iOp][i]);
        } else fYs[0][i] = new BiPoint(Double.NaN);
      }
    }
    // The first factor's array is overwritten in place and returned as the products.
    return fYs[0];
  }
  
}
