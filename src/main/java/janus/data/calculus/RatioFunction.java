package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.math.BiPoint;
import janus.math.DoubleRange;

/** This class calculate the ratio of two functions multiplied by a constant, or a constant divided by a function.<br> 
  * Warning : for the moment only the ratio of two positives numbers has a sens
  */
public class RatioFunction extends CompositeFunction {
  
  /** Serial version UID */
  public static final long serialVersionUID = 5350643909130537284L;
  
  private double coef;
  
  /* scheme if two composites don't have same ranges/vars :
    *       	_______________________________
    *           	0/      dom(f) U dom(g)     1/  dom(f) inter dom(g)
    *         |   f or g   outOfRange    f / g 
    *   n/d   |   - or -     outB        y=f/g
    *   n/nd  |   outB       outB        y=f/g
    *  nd/n/d |     -           -        y=f/g
    */
  private boolean performOnUnion;
  private double outsideValue;

  /** Just one parameter, it is called a valued function / b */
  public RatioFunction(double b, ComputableFunction f) {
    super(new ComputableFunction[] {f});
    this.coef = b;
    this.performOnUnion = false;
    this.outsideValue = Double.NaN;
  }
  
  public RatioFunction(ComputableFunction f1, ComputableFunction f2, double coef) {
    super(new ComputableFunction[] {f1, f2});
    this.coef = coef;
    this.performOnUnion = false;
    this.outsideValue = Double.NaN;
  }
  
  /** Outside functions range, outsideValue is entered */
  public RatioFunction(ComputableFunction f1, ComputableFunction f2, double coef, double outsideValue) {
    super(new ComputableFunction[] {f1, f2});
    this.coef = coef;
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
    if (subFunctions.length == 2) {
      BiPoint n = subFunctions[0].getYBiPoint(params);
      BiPoint d = subFunctions[1].getYBiPoint(params);
      // Union mode replaces a missing numerator or denominator with outsideValue before dividing,
      // so a NaN stays only when both are missing.
      boolean atLeastOneDefined = !n.isEmpty() || !d.isEmpty();
      boolean allDefined = !n.isEmpty() && !d.isEmpty();
      // return n/d ?
      if (performOnUnion) {
        if (atLeastOneDefined) {
          n.replaceNaNWith(outsideValue); d.replaceNaNWith(outsideValue);
          n.div(d); n.mult(coef);
        } else n = new BiPoint(Double.NaN);
      } else {
        if (allDefined) { n.div(d); n.mult(coef); }
        else n = new BiPoint(Double.NaN);
      }
      return n;
    } else if (subFunctions.length == 1) {
      // With a single operand there is no domain check; the division by an empty value is left to
      // BiPoint.div.
      BiPoint n = new BiPoint(coef);
      BiPoint d = subFunctions[0].getYBiPoint(params);
      n.div(d);
      return n;
    } else throw new RuntimeException(subFunctions.length+" operands");
  }
  
  public BiPoint[] getYs(ParametersSet values) {
    if (subFunctions.length == 2) {
      BiPoint[] n = subFunctions[0].getYs(values);
      BiPoint[] d = subFunctions[1].getYs(values);
      // Numerator and denominator must be sampled over the same set of points.
      Assertion.verify(n.length == d.length, "RatioFunction.getYs : n.length != d.length");
      // a/b
      for (int i=0; i<n.length; i++) {
        boolean atLeastOneDefined = !n[i].isEmpty() || !d[i].isEmpty();
        boolean allDefined = !n[i].isEmpty() && !d[i].isEmpty();
        if (performOnUnion) {
          // if at least one defined...
          if (atLeastOneDefined) {
            n[i].replaceNaNWith(outsideValue); d[i].replaceNaNWith(outsideValue);
            n[i].div(d[i]); n[i].mult(coef);
          } else n[i] = new BiPoint(Double.NaN);
        } else {
          // if both defined...
          if (allDefined) { n[i].div(d[i]); n[i].mult(coef); }
          else n[i] = new BiPoint(Double.NaN);
        }
      }
      return n;
    } else if (subFunctions.length == 1) {
      BiPoint[] d = subFunctions[0].getYs(values);
      BiPoint[] n = new BiPoint[d.length];
      for (int i=0; i<n.length; i++) n[i] = new BiPoint(coef);
      for (int i=0; i<n.length; i++)
        n[i].div(d[i]);
      return n;
    } else throw new RuntimeException(subFunctions.length+" operands");
  }

}
