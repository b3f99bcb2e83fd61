package janus.view.plot;

import janus.view.RenderingViewer2DParameters;

/**
 * Viewer settings for a plot: the scale of each axis, the x variable and the sqrtXMult flag.
 */
public class PlottingPlotterParameters extends RenderingViewer2DParameters {
    private Scale xScale;
    private Scale yScale;
    private boolean sqrtXMult;

    /**
     * Both scales start null; clone, equals, hashCode and toString dereference them, so both must
     * be set before any of those is called.
     */
    public PlottingPlotterParameters() {
        xScale = null;
        yScale = null;
        sqrtXMult = false;
    }
    @Override
   public Object clone() {
        return clonePlottingPlotterParameters();
    }
    /**
     * Copies the scales through cloneScale, plus the flag and the x variable; other parent fields
     * keep the values of a new instance.
     */
    public PlottingPlotterParameters clonePlottingPlotterParameters() {
        PlottingPlotterParameters result = new PlottingPlotterParameters();
        result.setXScale(xScale.cloneScale());
        result.setYScale(yScale.cloneScale());
        result.setSqrtXMult(sqrtXMult);
        result.setXVariable(getXVariable());
        return result;
    }
    @Override
   public boolean equals(Object o) {
        if (! (o instanceof PlottingPlotterParameters)) {
            return false;
        }
        PlottingPlotterParameters other = (PlottingPlotterParameters) o;
        return super.equals(o) && sqrtXMult == other.sqrtXMult &&
               xScale.equals(other.xScale) && yScale.equals(other.yScale);
    }
    /**
     * Returns this plotter xScale.
     *
     * @return Scale the scale used for the plotter abscissa values, the returned scale is the effective
     * scale used by this plotter, no copy is done.
     */
    public Scale getXScale() {
        return xScale;
    }
    /**
     * Returns this plotter yScale.
     *
     * @return Scale the scale used for the plotter ordinate values, the returned scale is the effective
     * scale used by this plotter, no copy is done.
     */
    public Scale getYScale() {
        return yScale;
    }
    @Override
   public int hashCode() {
        // The parent hash is scaled by 27 and the flag adds 27. The two scale hashes are summed,
        // so swapping the x and y scales gives the same hash.
        int result = 27 * super.hashCode();
        result += sqrtXMult ? 27 : 0;
        result += xScale.hashCode();
        result += yScale.hashCode();
        return result;
    }
    public boolean isSqrtXMult() {
        return sqrtXMult;
    }
    public void setSqrtXMult(boolean newSqrtXMult) {
        sqrtXMult = newSqrtXMult;
    }
    public void setXScale(Scale newXScale) {
        xScale = newXScale;
    }
    public void setYScale(Scale newYScale) {
        yScale = newYScale;
    }
    @Override
   public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("xVariableScale=");
        sb.append(getXVariable().toString());
        sb.append(" xScale=");
        sb.append(xScale.toString());
        sb.append(" yScale=");
        sb.append(yScale.toString());
        if (sqrtXMult) sb.append(" SQRT");
        return sb.toString();
    }
}
