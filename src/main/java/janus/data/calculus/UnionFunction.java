/*
 * Piecewise function: the value of one discriminating variable picks which sub-function answers,
 * with bounds splitting its axis into bounds.length+1 pieces. Domain queries always ask
 * CompositeFunction for the union of the sub-function domains.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.util.Iterator;

/** This class makes the union of functions, each one used on a range of the discriminating variable<br>
  * for instance :<br>
  * <ul>
  * <li>0 for x in ]-infinite,0]</li>
  * <li>y=f(x) for x >0, if op0 = 0 and op1=f(x)</li>
  * </ul>.
  */
public class UnionFunction extends CompositeFunction {
  
  /** Serial version UID */
  public static final long serialVersionUID = 5350643909130537284L;
  
  private double[] bounds;
  private Variable discriminatingVariable;
  
  /** bounds length must be subFunctions length - 1 */
  public UnionFunction(ComputableFunction[] subFunctions, double[] bounds, Variable discriminatingVariable) {
    super(subFunctions);
    Assertion.verify(subFunctions.length > 0, "UnionFunction : no sub functions !");
    // Bounds are scanned in order, so they are expected to be ascending for piece i to cover
    // (bounds[i-1], bounds[i]].
    Assertion.verify(subFunctions.length == bounds.length+1, "UnionFunction : subFunctions.length != bounds.length+1 !");
    this.bounds = bounds;
    this.discriminatingVariable = discriminatingVariable;
  }
  
  public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query){
    return super.getVariableAvailableValues(query, true);
  }
  
  public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
    return super.getVariableRange(query, true);
  }
  
  public BiPoint getYBiPoint(Parameters params) {
    double value = params.getValue(discriminatingVariable);
    int i=0;
    while (i<bounds.length && value>bounds[i]) i++;
    ComputableFunction concernedFunction = subFunctions[i];
    
    BiPoint result = concernedFunction.getYBiPoint(params);
    return result;
  }
  
  public BiPoint[] getYs(ParametersSet values) {
    // Each combination may land in a different piece, so points are evaluated one at a time
    // instead of through the sub-functions' getYs. The iterator must yield exactly
    // getCombinationsCount() items.
    BiPoint[] result = new BiPoint[values.getCombinationsCount()];
    
    int iResult = 0;
    Iterator it = values.iterator();
    while (it.hasNext()) {
      Parameters p = (Parameters) it.next();
      double concernedVariableValue = p.getValue(discriminatingVariable);
      int i=0;
      while (i<bounds.length && concernedVariableValue>bounds[i]) i++;
      ComputableFunction concernedFunction = subFunctions[i];
      result[iResult++] = concernedFunction.getYBiPoint(p);
    }
    
    return result;
  }
  
}
