/*
 * Tabulable function that is defined nowhere. Every variable maps to a DoubleRange built by the
 * no-argument constructor. getY and the interpolated lookups give NaN, isPointDefined returns
 * false, and interpolate leaves the object unchanged. The range queries give the stored range for
 * the function's own variables, and the widest finite range for any other variable.
 * getDefinitionRanges always throws.
 */
package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.util.HashMap;

/**
* Class for a function which points are never defined.<br>
*/

public class ENDF_NullFunction
extends ENDF_TabulableFunction {

    /**
    * Constructor.
    */
    public ENDF_NullFunction(Variable[] variables) {

        super(variables);
        
        // Each variable gets its own new DoubleRange, filled once here and only read afterwards.
        this.definitionRangesMap = new HashMap();

        for (int i = 0 ; i < variables.length ; i++) {
            this.definitionRangesMap.put(
                variables[i],
                new DoubleRange()
            );
        }
    }

    /** 
    * @throws RuntimeException always, this method is deprecated.
    */
    public DoubleRange[] getDefinitionRanges() {
        
        throw new RuntimeException("deprecated");
    }
    
    /**
    * @see janus.data.Function#getVariableAvailableValues
    * Code is redundant with constant function class.
    */
    public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {

        // Unlike ENDF_ConstantFunction, fixed values in the query are not checked here; the stored
        // range is reported directly.
        if (!this.hasVariable(query.getRequestedVariable())) {

            return VariableValues.FULL;
        }

        DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(query.getRequestedVariable());

        return new VariableValues(
            dr.getMin(),
            dr.getMax()
        );
    }
	
    /**
    * @see janus.data.Function#getVariableRange
    * Code is redundant with constant function class.
    */
    public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
        
        if (!this.hasVariable(query.getRequestedVariable())) {
		
            // Unknown variables get plus and minus Double.MAX_VALUE here rather than the
            // infinities ENDF_ConstantFunction uses, so both bounds stay finite.
            return new DoubleRange(
                -Double.MAX_VALUE,
                Double.MAX_VALUE
            );
        }
        
        DoubleRange dr = (DoubleRange)this.definitionRangesMap.get(query.getRequestedVariable());

        return dr;
    }
    
    /** @see ENDF_TabulableFunction#getXRange */
    public DoubleRange getXRange(boolean withoutNegatives) {
        return new DoubleRange();
    }    

    /** @see ComputableFunction#getY */
    public double getY(Parameters params) {
        return Double.NaN;
    }

    /** @see ENDF_TabulableFunction#interpolate */
    public void interpolate(
        double min,
        ENDF_TabulableFunction minFct,
        double max,
        ENDF_TabulableFunction maxFct,
        double x,
        int interpolationType) {

        // No points exist, so there is nothing to interpolate and no state changes.
        return;
    }

    /** @see ENDF_TabulableFunction#interpolatedGetYBiPoint */
    public BiPoint interpolatedGetYBiPoint(
        Parameters params,
        double min,
        ENDF_TabulableFunction minFct,
        double max,
        ENDF_TabulableFunction maxFct,
        double x,
        int interpolationType) {

        // One BiPoint holding NaN stands for the single parameter set asked for.
        return new BiPoint(Double.NaN);
    }

    /** @see ENDF_TabulableFunction#interpolatedGetYs */
    public BiPoint[] interpolatedGetYs(
        ParametersSet paramsSet,
        double min,
        ENDF_TabulableFunction minFct,
        double max,
        ENDF_TabulableFunction maxFct,
        double x,
        int interpolationType) {

        // One NaN point is made for each parameter combination, so every combination in paramsSet
        // has its own entry.
        BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];

        for (int i = 0 ; i < result.length ; i++) {
            result[i] = new BiPoint(Double.NaN);
        }

        return result;
    }

    /** @see ENDF_TabulableFunction#isPointDefined */
    public boolean isPointDefined(double[] variablesValues) {
        return false;
    }
        
    /**
     * Per-variable ranges read by getVariableAvailableValues and getVariableRange.
     */
    private HashMap definitionRangesMap;
}
