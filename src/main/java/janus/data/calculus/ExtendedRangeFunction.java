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

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** This class extends the range of definition of a function to an other function.<br>
  * Mathematically : B included in A<br>
  * En: function on A->R<br>
  * f: function from B to R (restriction of En on B)<br>
  * De: delta of A/B<br>
  * which def nothing but 0 out of A.
  * Then for all x real, En(x) = f(x) + De(x)<br>
  */
public class ExtendedRangeFunction extends ComputableFunction implements Serializable {
  
  /** Serial version UID */
  public static final long serialVersionUID = 5350643909130537284L;
  
  private HashMap globalRangesMap;
  private ComputableFunction underFunction;
  private double defaultValue;
  
  public ExtendedRangeFunction(Map newRangesMap, ComputableFunction toExtend, double newDefaultValue) {
    super(toExtend.getVariables());
    // The ranges map must hold exactly one range per variable of the wrapped function, keyed by
    // Variable.
    Assertion.verify(newRangesMap.size() == toExtend.getNbVariables(), "newRanges.length != toExtend.nbVariables");
    this.underFunction = toExtend;
    // The map is copied, so later changes to the caller's map do not alter this function's ranges.
    this.globalRangesMap = new HashMap(newRangesMap);
    this.defaultValue = newDefaultValue;
  }
  
  public double[] getNeededXs(VariableValuesFunctionQuery query, DoubleRange globalRange) {
    return underFunction.getNeededXs(query, globalRange);
  }
  
  /**
   * A variable this function does not have gives FULL; otherwise the global range is intersected
   * with what the wrapped function offers.
   */
  public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
    // this function give the value of y in every case
    if (!hasVariable(query.getRequestedVariable())) return VariableValues.FULL;
    
    DoubleRange globalRange = (DoubleRange) this.globalRangesMap.get(query.getRequestedVariable());
    VariableValues boundsVariableValues = new VariableValues(globalRange.getMin(), globalRange.getMax());
    VariableValues underVariableValues = this.underFunction.getVariableAvailableValues(query);
    
    VariableValues result = boundsVariableValues.intersection(underVariableValues);
    return result;
  }
  
  public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
    // this function give the value of y in every case
    if (!hasVariable(query.getRequestedVariable())) return new DoubleRange(-Double.MAX_VALUE, Double.MAX_VALUE);
    
    DoubleRange globalRange = (DoubleRange) this.globalRangesMap.get(query.getRequestedVariable());
    return globalRange;
  }
  
  /**
   * Only the BiPoint form is supported, since at a boundary the left and right values differ.
   */
  public double getY(Parameters params) {
    throw new RuntimeException(getClass().toString()+".getY : no sense !");
  }
  
  /**
   * Outside the global range the result is NaN; inside but outside the wrapped function's domain
   * it is defaultValue.
   */
  public BiPoint getYBiPoint(Parameters params) {
    // if contained in global range
    for (int i=0; i<this.variables.length; i++) {
      Variable v = this.variables[i];
      DoubleRange dr = (DoubleRange) this.globalRangesMap.get(v);
      if (!dr.isInRange(params.getValue(v))) return new BiPoint(Double.NaN);
    }
    
    BiPoint bp = this.underFunction.getYBiPoint(params);
    if (bp.isEmpty()) return new BiPoint(this.defaultValue);
    
    // verify boundaries
    for (int iVar=0; iVar<this.variables.length; iVar++) {
      double vIVarValue = Double.NaN;
      // Each pass fixes every variable but one, so the domain is read along that one variable at
      // the current point.
      VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(this.variables);
      for (int i=0; i<this.variables.length; i++) {
        Variable v = this.variables[i];
        if (i != iVar) query.setFixedValue(v, params.getValue(v)); // fix all but v
        else {
          query.setRequestedVariable(v);
          vIVarValue = params.getValue(v);
        }
      }
      DoubleRange underFunctionDefinitionRange = this.underFunction.getVariableRange(query);
      if (underFunctionDefinitionRange.getMin() == vIVarValue) return new BiPoint(this.defaultValue, bp.getYRight());
      if (underFunctionDefinitionRange.getMax() == vIVarValue) return new BiPoint(bp.getYLeft(), this.defaultValue);
    }
    
    return bp;
  }
  
  public BiPoint[] getYs(ParametersSet values) {
    return super.getYs(values);
  }
  
}
