/*
 * Gives one fixed value wherever every variable lies in its own definition range, and NaN
 * elsewhere. The constructor pairs each variable with the range at the same index in a map.
 * getVariableAvailableValues and getVariableRange first reject queries whose fixed variables fall
 * outside their ranges. They then report the requested variable's range, or an unbounded answer
 * when the function has no such variable.
 */
package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.math.DoubleRange;

import java.util.HashMap;

/**
* Class for a constant function of several varibales.
*/

public class ENDF_ConstantFunction
extends ENDF_Function {

    /**
    * Constructor.
    */
    public ENDF_ConstantFunction(
        Variable[] variables,
        DoubleRange[] newDefinitionsRanges,
        double newConstant) {

        super(variables);

        // The two arrays must match index for index, since the loop below pairs them by position.
        Assertion.verify(variables.length == newDefinitionsRanges.length, "variables.length != newDefinitionsRanges.length");

        this.definitionRangesMap = new HashMap();

        for (int i = 0 ; i < variables.length ; i++) {
            this.definitionRangesMap.put(variables[i], newDefinitionsRanges[i]);
        }

        this.constant = newConstant;
    }

    /**
    * @see janus.data.Function#getHeaders
    */
    public String[] getHeaders() {
        return null;
    }

    /**
    * @see janus.data.Function#getShortDescription
    */
    public String getShortDescription() {
        return null;
    }

    /**
    * @see janus.data.Function#getVariableAvailableValues
    */
    public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {

        // check values fixed ; 
        for (int i = 0; i < this.variables.length; i++) {

            Variable v = this.variables[i];

            // The requested variable is skipped because its value is the one being asked for; only
            // other variables fixed in the query limit the answer.
            if (!query.getRequestedVariable().equals(v) && query.isFixed(v)) {

                double fixedValue = query.getFixedValue(v);

                DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(v);

                if (! dr.isInRange(fixedValue)) {
                    // One fixed value outside its range leaves the function undefined there, so no
                    // value of the requested variable is available.
                    return VariableValues.EMPTY;
                }
            }
        }

        // check requested variable ;
        if (! this.hasVariable(query.getRequestedVariable())) {

            // A variable the function does not have can take any value.
            return VariableValues.FULL;
        }

        DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(query.getRequestedVariable());

        return new VariableValues(
            dr.getMin(),
            dr.getMax()
        );
    }

    public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {

        // check values fixed ;
        for (int i = 0; i < this.variables.length; i++) {

            Variable v = this.variables[i];

            if (!query.getRequestedVariable().equals(v) && query.isFixed(v)) {

                double fixedValue = query.getFixedValue(v);

                DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(v);

                if (! dr.isInRange(fixedValue)) {
                    // Same check as in getVariableAvailableValues, answered with a DoubleRange
                    // from the no-argument constructor instead of VariableValues.EMPTY.
                    return new DoubleRange();
                }
            }
        }

        // check requested variable ;
        if (! this.hasVariable(query.getRequestedVariable())) {

            return new DoubleRange(
                Double.NEGATIVE_INFINITY,
                Double.POSITIVE_INFINITY
            );
        }

        DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(query.getRequestedVariable());

        // The stored range object is returned as is.
        return dr;
    }

    /**
    * @see janus.data.ComputableFunction#getY
    */
    public double getY(Parameters params) {

        // Every variable must be inside its range; e.g. with x in [0,10] and constant 3, x=4 gives
        // 3 and x=12 gives NaN.
        for (int i = 0 ; i < this.variables.length ; i++) {

            Variable v = this.variables[i];
            DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(v);

            if (!dr.isInRange(params.getValue(v))) {
                return Double.NaN;
            }
        }

        return this.constant;
    }

    /** Constant double. */
    private double constant;	

    /** Ranges of variables. */
    private HashMap definitionRangesMap;
    
    /** Serial version UID. */
    public static final long serialVersionUID = 5350643909130537284L;
}
