package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.util.HashMap;

/** This class is able to compute a integral, thanks to successive trapezoidal refinements.
  */
public class Integral {
  
  /** Default precision */
  public static final double DEFAULT_PRECISION = 0.005;
  
  /** Compute the integral of 'function' (operand of the integral) over the range 'integrationRange' (either open or closed)
    * a numerical integration is used, the trapezoidal rule with the step halved at each iteration,
    * until the change is less than 'precision' times the integral of |function|
    */
  public static double getValue(ComputableFunction function, VariableValuesFunctionQuery query, DoubleRange integrationRange, double precision) throws NonConvergentIntegralException {
    // A degenerate range integrates to 0 before the emptiness check.
    if (integrationRange.isPoint()) return 0;
    Assertion.verify(!integrationRange.isEmpty(), "Integration range empty");
    
    Variable integrationVariable = query.getRequestedVariable();
    HashMap map = new HashMap(); Variable[] functionVariables = function.getVariables();
    for (int i=0; i<functionVariables.length; i++) {
      Variable v = functionVariables[i];
      // The integration variable gets a null placeholder; every other variable is fixed from the
      // query.
      if (v.equals(integrationVariable)) map.put(v, null);
      else map.put(v, new Double(query.getFixedValue(v)));
    }
    Parameters p = new Parameters(map);

    // some initializations
    int n=1; double a=integrationRange.getMin(), b=integrationRange.getMax(), h=b-a;
    p.setValue(integrationVariable, a); BiPoint ya = function.getYBiPoint(p);
    p.setValue(integrationVariable, b); BiPoint yb = function.getYBiPoint(p);
    // Start from one trapezoid. The inner sides of the end points are used, so the jumps at a and
    // b stay out of the sum.
    double result = h * ((ya.getYRight() + yb.getYLeft()) / 2d);
    // The same sum over |f| is the scale of the change, so an integral of 0 or near it converges
    // too; where f keeps its sign it equals |result|.
    double absResult = h * ((Math.abs(ya.getYRight()) + Math.abs(yb.getYLeft())) / 2d);
    
    int nbIterations = 0, MAX_ITERATIONS = Integer.SIZE - 3; double lastValue, lastAbs;
    do {
      lastValue = result; lastAbs = absResult;
      double toAdd = 0, absToAdd = 0;
      // Each pass adds the n midpoints of the current step; halving gives T(h/2) = T(h)/2 +
      // (h/2)·sum. For example, on [0,2] the first pass samples x=1 and the next x=0.5 and 1.5.
      double nextH = h/2;
      double x = a+nextH;
      for (int i=0; i<n; i++, x+=h) {
        p.setValue(integrationVariable, x);
        BiPoint ys = function.getYBiPoint(p);
        // The average of the left and right values smooths a jump at a sample point.
        toAdd += (ys.getYLeft() + ys.getYRight()) / 2d;
        absToAdd += Math.abs(ys.getYLeft() + ys.getYRight()) / 2d;
      }
      result = (lastValue/2) + (toAdd * nextH);
      absResult = (lastAbs/2) + (absToAdd * nextH);
      
      n *= 2; h = nextH; nbIterations++;
    } while (Math.abs(result - lastValue) > precision * lastAbs && nbIterations <= MAX_ITERATIONS);
    
    // too much iterations
    if (Math.abs(result - lastValue) > precision * lastAbs)
      throw new NonConvergentIntegralException(
          "Integral of "+function.toString()+"\n"+
          "on "+integrationRange+" don't converge after "+nbIterations+" iterations");
    
    return result;
  }
  
}
