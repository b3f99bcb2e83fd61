/*
 * Specialises RenderingDataParameters for plots without adding state, and overrides clone, equals
 * and hashCode so that copies and comparisons keep the PlottingDataParameters type.
 */
package janus.view.plot;

import janus.data.Variable;
import janus.view.RenderingDataParameters;

public class PlottingDataParameters extends RenderingDataParameters {
    /**
     * Left empty for clonePlottingDataParameters, which fills the new instance through the
     * inherited cloneImpl.
     */
    protected PlottingDataParameters() {
    }
    public PlottingDataParameters(Variable[] xVariables) {
        super(xVariables);
    }
    @Override
   public Object clone() {
        return clonePlottingDataParameters();
    }
    public PlottingDataParameters clonePlottingDataParameters() {
        PlottingDataParameters result = new PlottingDataParameters();
        result.cloneImpl(this);
        return result;
    }
    @Override
   public boolean equals(Object o) {
        // Adds only the type check; the actual comparison is inherited.
        if (! (o instanceof PlottingDataParameters)) {
            return false;
        }
        PlottingDataParameters other = (PlottingDataParameters) o;
        return super.equals(o);
    }
    @Override
   public int hashCode() {
        return super.hashCode();
    }
}
