/*
 * Data leaf backed by a function of several variables, with a unit for its Y values. Its query
 * helper marks one variable as requested and carries over whichever other variables the rendering
 * parameters fix. The available values, the preferred value and the X range of that variable are
 * then all answered by the function returned from getFunction, which subclasses provide.
 */
package janus.data;

import janus.data.calculus.MissingOperandException;
import janus.math.DoubleRange;
import janus.math.units.Unit;
import janus.view.RenderingDataParameters;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;

public abstract class DataFunction extends DataLeaf {

    public static final long serialVersionUID = 5350643909130537284L;

    protected Unit yUnit;

    public DataFunction(DataLeafId id, Unit yUnit) {
        super(id);
        this.yUnit = yUnit;
    }

    /**
     * Variables that dataParams does not fix are left unset in the query, so the function sees
     * them as free; a requested variable that is not among the function's variables is never
     * marked.
     */
    protected VariableValuesFunctionQuery buildVariableValuesFunctionQuery(RenderingDataParameters dataParams, Variable requestedVariable) {
        Variable[] variables = getFunction().getVariables();
        VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(variables);
        for (int i = 0; i < variables.length; i++) {
            Variable v = variables[i];
            if (v.equals(requestedVariable)) {
                query.setRequestedVariable(requestedVariable);
            }
            else if (dataParams.isVariableFixed(v)) {
                query.setFixedValue(v, dataParams.getVariableFixedValue(v));
            }
        }
        return query;
    }

    public abstract Function getFunction() throws MissingOperandException;

    public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
        VariableValuesFunctionQuery query = buildVariableValuesFunctionQuery(dataParams, requestedVariable);
        return getFunction().getVariableAvailableValues(query);
    }

    /**
     * Builds the same query as getVariableAvailableValues and lets the returned VariableValues
     * pick one value.
     */
    public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
        VariableValuesFunctionQuery query = buildVariableValuesFunctionQuery(dataParams, requestedVariable);
        VariableValues vv = getFunction().getVariableAvailableValues(query);
        return vv.chooseAValue();
    }

    public Variable[] getVariables() {
        return getFunction().getVariables();
    }

    /**
     * The X variable comes from the plotter parameters, and the range is answered by the function
     * for the current fixed values.
     */
    public DoubleRange getXRange(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
        DoubleRange dr = getFunction().getVariableRange(buildVariableValuesFunctionQuery(dataParams, plotterParams.getXVariable()));
        return dr;
    }

    public Unit getYUnit() {
        return yUnit;
    }
}
